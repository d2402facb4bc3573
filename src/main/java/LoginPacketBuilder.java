/*
 * Builds the type-48 request sent after login: how many contacts of this account are stored on
 * the server. The reply (CountResponseReader) is [0][count]; the names follow in pages of 20
 * (HeartbeatPacket, type 49).
 * It is 44 bytes, laid out as RequestBuilder lays them out.
 */

public final class LoginPacketBuilder extends RequestBuilder {
	public LoginPacketBuilder() {
		super(48);
	}
}
