/*
 * Mutable settings object handed to a channel's doInit. Every field is set through its setter, and
 * string fields stay null until set. debug starts as false. toString lists every field, appKey
 * included, and is what doInit's debug log line prints.
 */
package com.lorneren.channel.open;

public class ChannelInitConfig {
	private String appId;
	private String appKey;
	private String merId;
	private String packetId;
	private String extra;
	/**
	 * Explicitly false, which matches the boolean default, so debug stays off unless
	 * setDebug(true) is called.
	 */
	private boolean debug = false;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public String toString() {
		return "ChannelInitConfig{" +
			"appId='" + appId + '\'' +
			", appKey='" + appKey + '\'' +
			", merId='" + merId + '\'' +
			", packetId='" + packetId + '\'' +
			", extra='" + extra + '\'' +
			", debug=" + debug +
			'}';
	}
}
