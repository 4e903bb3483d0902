package com.ew.intl.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment request, Parcelable so it can travel in an Intent. All fields are strings and may be
 * null. writeString and readString carry null across unchanged.
 */
public class PayConfig implements Parcelable {


  private String price;
  private String currency;
  private String productId;
  private String productName;
  private String serverId;
  private String serverName;
  private String roleId;
  private String roleName;
  private String order;
  private String extra;
  private String mark;

  public PayConfig() {
  }

  //# region Parcelable

  protected PayConfig(Parcel in) {
    price = in.readString();
    currency = in.readString();
    productId = in.readString();
    productName = in.readString();
    serverId = in.readString();
    serverName = in.readString();
    roleId = in.readString();
    roleName = in.readString();
    order = in.readString();
    extra = in.readString();
    mark = in.readString();
  }

  /**
   * Parcelable requires this CREATOR so Android can rebuild instances from a Parcel.
   */
  public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
    @Override
    public PayConfig createFromParcel(Parcel in) {
      return new PayConfig(in);
    }

    @Override
    public PayConfig[] newArray(int size) {
      return new PayConfig[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero, because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(price);
    dest.writeString(currency);
    dest.writeString(productId);
    dest.writeString(productName);
    dest.writeString(serverId);
    dest.writeString(serverName);
    dest.writeString(roleId);
    dest.writeString(roleName);
    dest.writeString(order);
    dest.writeString(extra);
    dest.writeString(mark);
  }

  //# endregion

  /**
   * the price of product
   *
   * @return price
   */
  public String getPrice() {
    return price;
  }

  /**
   * the price of product
   *
   * @param price price
   */
  public void setPrice(String price) {
    this.price = price;
  }

  /**
   * the currency type of product
   *
   * @return currency
   */
  public String getCurrency() {
    return currency;
  }

  /**
   * the currency type of product
   *
   * @param currency currency
   */
  public void setCurrency(String currency) {
    this.currency = currency;
  }

  /**
   * the product id
   *
   * @return productId
   */
  public String getProductId() {
    return productId;
  }

  /**
   * the product id
   *
   * @param productId productId
   */
  public void setProductId(String productId) {
    this.productId = productId;
  }

  /**
   * the product name
   *
   * @return productName
   */
  public String getProductName() {
    return productName;
  }

  /**
   * the product name
   *
   * @param productName productName
   */
  public void setProductName(String productName) {
    this.productName = productName;
  }

  /**
   * the server id
   *
   * @return serverId
   */
  public String getServerId() {
    return serverId;
  }

  /**
   * the server id
   *
   * @param serverId serverId
   */
  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  /**
   * the server name
   *
   * @return serverName
   */
  public String getServerName() {
    return serverName;
  }

  /**
   * the server name
   *
   * @param serverName serverName
   */
  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  /**
   * the role id
   *
   * @return roleId
   */
  public String getRoleId() {
    return roleId;
  }

  /**
   * the role id
   *
   * @param roleId roleId
   */
  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  /**
   * the role name
   *
   * @return roleName
   */
  public String getRoleName() {
    return roleName;
  }

  /**
   * the role name
   *
   * @param roleName roleName
   */
  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  /**
   * Order identifier passed through with the payment. It is written to and read from the parcel
   * between roleName and extra.
   */
  public String getOrder() {
    return order;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  /**
   * the extra
   *
   * @return extra
   */
  public String getExtra() {
    return extra;
  }

  /**
   * the extra
   *
   * @param extra extra
   */
  public void setExtra(String extra) {
    this.extra = extra;
  }

  /**
   * Last field in the parcel order.
   */
  public String getMark() {
    return mark;
  }

  public void setMark(String mark) {
    this.mark = mark;
  }

  @Override
  public String toString() {
    return "PayConfig{" +
        "price='" + price + '\'' +
        ", currency='" + currency + '\'' +
        ", productId='" + productId + '\'' +
        ", productName='" + productName + '\'' +
        ", serverId='" + serverId + '\'' +
        ", serverName='" + serverName + '\'' +
        ", roleId='" + roleId + '\'' +
        ", roleName='" + roleName + '\'' +
        ", order='" + order + '\'' +
        ", extra='" + extra + '\'' +
        ", mark='" + mark + '\'' +
        '}';
  }
}
