// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external;

/**
 * A game event reported with Api.uploadGameEventInfo; made by GameEventInfoBuilder.
 */
public class GameEventInfo {
    private final GameEventType eventType;
    private final String roleId;
    private final String roleName;
    private final long roleLevel;
    private final String serverId;
    private final String serverName;
    private final String roleType;
    private final String partyName;
    private final long powerNum;
    private final long gameVipLevel;
    private final long gameMoney;

    private GameEventInfo(GameEventInfoBuilder b) {
        eventType = b.eventType;
        roleId = b.roleId;
        roleName = b.roleName;
        roleLevel = b.roleLevel;
        serverId = b.serverId;
        serverName = b.serverName;
        roleType = b.roleType;
        partyName = b.partyName;
        powerNum = b.powerNum;
        gameVipLevel = b.gameVipLevel;
        gameMoney = b.gameMoney;
    }

    public GameEventType getEventType() {
        return eventType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public long getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getPowerNum() {
        return powerNum;
    }

    public long getGameVipLevel() {
        return gameVipLevel;
    }

    public long getGameMoney() {
        return gameMoney;
    }

    @Override
    public String toString() {
        return "GameEventInfo{eventType=" + eventType
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleType=" + roleType
                + ", partyName=" + partyName
                + ", powerNum=" + powerNum
                + ", gameVipLevel=" + gameVipLevel
                + ", gameMoney=" + gameMoney + "}";
    }

    public static class GameEventInfoBuilder {
        private GameEventType eventType;
        private String roleId;
        private String roleName;
        private long roleLevel;
        private String serverId;
        private String serverName;
        private String roleType;
        private String partyName;
        private long powerNum;
        private long gameVipLevel;
        private long gameMoney;

        public GameEventInfoBuilder eventType(GameEventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public GameEventInfoBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameEventInfoBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameEventInfoBuilder roleLevel(long roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameEventInfoBuilder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameEventInfoBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameEventInfoBuilder roleType(String roleType) {
            this.roleType = roleType;
            return this;
        }

        public GameEventInfoBuilder partyName(String partyName) {
            this.partyName = partyName;
            return this;
        }

        public GameEventInfoBuilder powerNum(long powerNum) {
            this.powerNum = powerNum;
            return this;
        }

        public GameEventInfoBuilder gameVipLevel(long gameVipLevel) {
            this.gameVipLevel = gameVipLevel;
            return this;
        }

        public GameEventInfoBuilder gameMoney(long gameMoney) {
            this.gameMoney = gameMoney;
            return this;
        }

        public GameEventInfo build() {
            return new GameEventInfo(this);
        }
    }
}
