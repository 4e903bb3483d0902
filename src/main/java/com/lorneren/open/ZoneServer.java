/*
 * Immutable pair of a zone string and a server string, set in the constructor and read through two
 * getters; toString renders both, for example zone='1', server='s2'.
 */
package com.lorneren.open;

/**
 * 分区服务器信息类
 */
public class ZoneServer {
    private String zone;
    private String server;

    public ZoneServer(String zone, String server) {
        this.zone = zone;
        this.server = server;
    }

    public String getZone() {
        return zone;
    }

    public String getServer() {
        return server;
    }

    @Override
    public String toString() {
        return "ZoneServer{" +
                "zone='" + zone + '\'' +
                ", server='" + server + '\'' +
                '}';
    }
}
