/*
 * Builds the type-53 request of a restore download: the next stored contact. The reply
 * (ConfigResponse) is [0][serialized ConfigRecord]; the server keeps the place, set back by the
 * restore start (PacketHeaderBuilder, type 52).
 * It is 44 bytes, laid out as RequestBuilder lays them out.
 */

public final class StatusPacketBuilder extends RequestBuilder {
	public StatusPacketBuilder() {
		super(53);
	}
}
