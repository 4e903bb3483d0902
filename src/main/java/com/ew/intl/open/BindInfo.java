package com.ew.intl.open;

/**
 * Flags for the third-party accounts linked to the current user. Every flag starts as false, so a
 * new instance means nothing is bound until the setters are called.
 */
public class BindInfo {

  private boolean boundFacebook;
  private boolean boundGoogle;
  private boolean boundTwitter;
  private boolean boundLINE;
  private boolean boundNaver;
  private boolean boundApple;
  private boolean boundOneStore;

  /**
   * the account bound to facebook or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundFacebook() {
    return boundFacebook;
  }

  /**
   * Setters only store the flag. Nothing else is kept in sync, so the caller fills in all seven.
   */
  public void setBoundFacebook(boolean boundFacebook) {
    this.boundFacebook = boundFacebook;
  }

  /**
   * the account bound to google or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundGoogle() {
    return boundGoogle;
  }

  public void setBoundGoogle(boolean boundGoogle) {
    this.boundGoogle = boundGoogle;
  }

  /**
   * the account bound to twitter or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundTwitter() {
    return boundTwitter;
  }

  public void setBoundTwitter(boolean boundTwitter) {
    this.boundTwitter = boundTwitter;
  }

  /**
   * the account bound to LINE or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundLINE() {
    return boundLINE;
  }

  public void setBoundLINE(boolean boundLINE) {
    this.boundLINE = boundLINE;
  }

  /**
   * the account bound to naver or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundNaver() {
    return boundNaver;
  }

  public void setBoundNaver(boolean boundNaver) {
    this.boundNaver = boundNaver;
  }

  /**
   * the account bound to apple or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundApple() {
    return boundApple;
  }

  public void setBoundApple(boolean boundApple) {
    this.boundApple = boundApple;
  }

  /**
   * the account bound to onestore or not
   *
   * @return true if bound,otherwise false
   */
  public boolean isBoundOneStore() {
    return boundOneStore;
  }

  public void setBoundOneStore(boolean boundOneStore) {
    this.boundOneStore = boundOneStore;
  }

  /**
   * Lists all seven flags. Keep it in step when a platform is added.
   */
  @Override
  public String toString() {
    return "BindInfo{" +
        "boundFacebook=" + boundFacebook +
        ", boundGoogle=" + boundGoogle +
        ", boundTwitter=" + boundTwitter +
        ", boundLINE=" + boundLINE +
        ", boundNaver=" + boundNaver +
        ", boundApple=" + boundApple +
        ", boundOneStore=" + boundOneStore +
        '}';
  }
}
