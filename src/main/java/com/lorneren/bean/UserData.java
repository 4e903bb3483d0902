/*
 * Holds the logged-in user's session: open id, channel user id, username, timestamp, sign, token,
 * area id and an extra string. DataManager reaches it through GlobalData. It treats a user as
 * logged in only when this object exists and openId is non-empty, and clearUserData drops the
 * object entirely. It is Serializable because it is stored inside GlobalData.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class UserData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String openId;
	private String channelUid;
	private String username;
	/**
	 * A long that defaults to 0; this class fixes no unit for it.
	 */
	private long timestamp;
	private String sign;
	private String token;
	private String areaId;
	private String extra;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		// Labels channelUid as channelUID in the output.
		return "UserData{" +
				"openId='" + openId + '\'' +
				", channelUID='" + channelUid + '\'' +
				", username='" + username + '\'' +
				", timestamp=" + timestamp +
				", sign='" + sign + '\'' +
				", token='" + token + '\'' +
				", areaId='" + areaId + '\'' +
				", extra='" + extra + '\'' +
				'}';
	}
}
