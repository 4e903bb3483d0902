/*
 * Groups four device identifier strings that are set together through the constructor and can be
 * changed one at a time through setters; toString prints all four in quotes, so a null field
 * appears as 'null'.
 */
package com.lorneren.bean;

public class DeviceId {
    private String oaId;
    private String udId;
    private String vaId;
    private String aaId;

    /**
     * Takes the identifiers in field order (oaId, udId, vaId, aaId) and checks none of them, so
     * nulls are stored as given.
     */
    public DeviceId(String oaId, String udId, String vaId, String aaId) {
        this.oaId = oaId;
        this.udId = udId;
        this.vaId = vaId;
        this.aaId = aaId;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    public String getVaId() {
        return vaId;
    }

    public void setVaId(String vaId) {
        this.vaId = vaId;
    }

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @Override
    public String toString() {
        return "DeviceId{" +
                "oaId='" + oaId + '\'' +
                ", udId='" + udId + '\'' +
                ", vaId='" + vaId + '\'' +
                ", aaId='" + aaId + '\'' +
                '}';
    }
}
