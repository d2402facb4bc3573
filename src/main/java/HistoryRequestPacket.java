/*
 * Builds the type-65 request: the operation history of the logged-in account. The reply is read
 * by ContactListReader.
 * It is 44 bytes, laid out as RequestBuilder lays them out.
 */

public final class HistoryRequestPacket extends RequestBuilder {
	public HistoryRequestPacket() {
		super(65);
	}
}
