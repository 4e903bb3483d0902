package com.lorneren.open;

/**
 * The game's app id, sign key and packet id for SDK init.
 */
public class InitConfig {

    private String appId;
    private String signKey;
    private String packetId;
    /**
     * Off: no caller switches the SDK's debug servers on.
     */
    private boolean debug;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        return "InitConfig{" +
                "appId='" + appId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                '}';
    }
}
