/*
 * Builds the type-64 request: the profile of the logged-in account. The reply is read by
 * ContactRecordReader.
 * It is 44 bytes, laid out as RequestBuilder lays them out.
 */

public final class StoreRequestBuilder extends RequestBuilder {
	public StoreRequestBuilder() {
		super(64);
	}
}
