/*
 * Carries one analytics event for EwSDK.collectData: an event type code, a free-form extra string
 * and the game info it refers to. The type constants fall into two ranges, 0 to 3 for role events
 * such as create and login, and 101 to 108 for other tracked events.
 */
package com.ew.intl.open;

import com.ew.intl.bean.EwGameInfo;

public class CollectInfo {
  /**
   * Tutorial finished event.
   */
  public static final int EVENT_TYPE_TUTORIAL_FINISHED = 101;
  /**
   * Achievement unlocked event.
   */
  public static final int EVENT_TYPE_ACHIEVEMENT_UNLOCKED = 102;
  /**
   * Check point event.
   */
  public static final int EVENT_TYPE_CHECK_POINT = 103;
  /**
   * FTUE event
   */
  public static final int EVENT_TYPE_FTUE = 104;
  /**
   * Adjust event.
   */
  public static final int EVENT_TYPE_ADJUST = 105;
  /**
   * AppsFlyer event.
   */
  @Deprecated
  public static final int EVENT_TYPE_APPSFLYER = 108;
  /**
   * iap event.
   */
  public static final int EVENT_TYPE_IAP = 106;
  /**
   * game state.
   */
  public static final int EVENT_TYPE_GAME_STATE = 107;

  /**
   * Create event
   */
  public static final int EVENT_TYPE_CREATE = 0;
  /**
   * Login event
   */
  public static final int EVENT_TYPE_LOGIN = 1;
  /**
   * Level up event
   */
  public static final int EVENT_TYPE_LEVEL_UP = 2;
  /**
   * Role exit event
   */
  public static final int EVENT_TYPE_ROLE_EXIT = 3;
  /**
   * Other event
   */
  public static final int EVENT_TYPE_OTHER = 108;

  /**
   * Expected to hold one of the EVENT_TYPE_ constants, but the setter accepts any int without a
   * check. When it is never set, it stays 0, which equals EVENT_TYPE_CREATE.
   */
  private int eventType;
  private String extra;
  private EwGameInfo gameInfo;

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

  public EwGameInfo getGameInfo() {
    return gameInfo;
  }

  public void setGameInfo(EwGameInfo gameInfo) {
    this.gameInfo = gameInfo;
  }

  @Override
  public String toString() {
    return "CollectInfo{" +
            "eventType=" + eventType +
            ", extra='" + extra + '\'' +
            ", gameInfo=" + gameInfo +
            '}';
  }
}
