/*
 * Immutable record of one channel sign-in, filled once by the constructor and read through
 * getters. The token reaches callers only through getToken. toString prints the other five fields.
 */
package aaa.bbb.ccc.ddd.eee.fff.hhh;

/**
 * A signed-in channel user. The token is left out of {@link #toString()}, which the game logs.
 */
public final class SFOnlineUser {
	private final long id;
	private final String userName;
	private final String productCode;
	private final String channelId;
	private final String channelUserId;
	private final String token;

	public SFOnlineUser(long id, String userName, String productCode, String channelId, String channelUserId,
			String token) {
		this.id = id;
		this.userName = userName;
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		// Fields are concatenated as they are, so a null userName prints as the text null.
		return "SFOnlineUser [id=" + id + ", userName=" + userName + ", productCode=" + productCode
				+ ", channelId=" + channelId + ", channelUserId=" + channelUserId + "]";
	}
}
