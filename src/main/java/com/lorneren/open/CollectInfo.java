/*
 * Carries one game event: an int type, a free-form extra string and the GameInfo of the role
 * concerned, each stored as given.
 */
package com.lorneren.open;

/**
 * A game event to report (e.g. role created, entered the game), with the role it concerns.
 */
public class CollectInfo {

    /**
     * Unset, it stays 0; no event values are defined here.
     */
    private int eventType;
    private String extra;
    private GameInfo gameInfo;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // Nests GameInfo's own toString, or prints null when no role was set.
        return "CollectInfo{" +
                "eventType=" + eventType +
                ", extra='" + extra + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
