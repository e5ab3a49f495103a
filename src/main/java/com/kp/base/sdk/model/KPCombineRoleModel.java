/*
 * Role details that KPCombine.roleInfo passes, together with the current activity, to the
 * channel's roleInfo. All fields are strings. Each field except vipLevel starts null and has a
 * setter, while vipLevel has only a getter.
 */
package com.kp.base.sdk.model;

public class KPCombineRoleModel {
    /**
     * KPCombine.roleInfo forwards the model without any check, so a field left unset reaches the
     * channel as null.
     */
    private String roleId;
    private String serverId;
    private String roleName;
    private String roleLevel;
    private String serverName;
    // nothing sets it; the channel parses it as a number, so it starts as "0"
    private String vipLevel = "0";

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
