/*
 * Holds the values passed to EwSDK.init: app id, signing key, packet id and a debug switch. It can
 * be built empty and filled through setters, or built with the three-argument constructor, which
 * leaves debug false.
 */
package com.ew.intl.open;

public class InitConfig {

  private String appId;
  private String signKey;
  private String packetId;
  private boolean debug;

  public InitConfig() {
  }

  public InitConfig(String appId, String signKey, String packetId) {
    this.appId = appId;
    this.signKey = signKey;
    this.packetId = packetId;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getSignKey() {
    return signKey;
  }

  public void setSignKey(String signKey) {
    this.signKey = signKey;
  }

  public String getPacketId() {
    return packetId;
  }

  public void setPacketId(String packetId) {
    this.packetId = packetId;
  }

  public boolean isDebug() {
    return debug;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  @Override
  public String toString() {
    return "InitConfig{" +
        "appId='" + appId + '\'' +
        ", signKey='" + signKey + '\'' +
        ", packetId='" + packetId + '\'' +
        ", debug=" + debug +
        '}';
  }
}
