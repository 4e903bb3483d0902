/*
 * Mutable holder for the outcome of a purchase. Its fields mirror PayConfig (price, currency,
 * product id, server, role and mark), and it adds two order ids, cpOrder and googleOrder. There is
 * only the implicit no-argument constructor, so each field stays null until its setter is called.
 */
package com.ew.intl.open;

public class PayResult {


  private String price;
  private String currency;
  private String cpOrder;
  private String googleOrder;
  private String productId;
  private String serverId;
  private String serverName;
  private String roleId;
  private String roleName;
  private String mark;

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getCpOrder() {
    return cpOrder;
  }

  public void setCpOrder(String cpOrder) {
    this.cpOrder = cpOrder;
  }

  public String getGoogleOrder() {
    return googleOrder;
  }

  public void setGoogleOrder(String googleOrder) {
    this.googleOrder = googleOrder;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getMark() {
    return mark;
  }

  public void setMark(String mark) {
    this.mark = mark;
  }

  /**
   * Prints every field for logging; unset fields appear as null.
   */
  @Override
  public String toString() {
    return "PayResult{" +
        "price='" + price + '\'' +
        ", currency='" + currency + '\'' +
        ", cpOrder='" + cpOrder + '\'' +
        ", googleOrder='" + googleOrder + '\'' +
        ", productId='" + productId + '\'' +
        ", serverId='" + serverId + '\'' +
        ", serverName='" + serverName + '\'' +
        ", roleId='" + roleId + '\'' +
        ", roleName='" + roleName + '\'' +
        ", mark='" + mark + '\'' +
        '}';
  }
}
