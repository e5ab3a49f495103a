/*
 * Mutable set of purchase details, all kept as strings. KPCombine.pay stores the model in
 * PayOrderMgr and passes it unchanged to the channel's pay. Each field starts null and is set only
 * through its setter; price and currencyCode have setters but no getters in this class.
 */
package com.kp.base.sdk.model;

/**
 * What the game gives for one purchase.
 */
public class KPCombinePayModel {
    private String serverId;
    private String roleId;
    private String productId;
    /**
     * KPCombinePayVerifyModel and KPCombinePayResponse carry fields with the same names as
     * orderExtra, gameOrderId and productId.
     */
    private String orderExtra;
    private String productName;
    /**
     * The price is text rather than a number, so nothing here parses it or checks its range;
     * whatever format the caller supplies is kept as given.
     */
    private String price;
    private String currencyCode;
    private String serverName;
    private String roleName;
    private String roleLevel;
    private String notifyURL;
    private String gameOrderId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderExtra() {
        return orderExtra;
    }

    public void setOrderExtra(String orderExtra) {
        this.orderExtra = orderExtra;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
}
