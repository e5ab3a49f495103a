// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external;

/**
 * A game event reported with Api.uploadGameEventInfo; made by GameEventInfoBuilder.
 */
public class GameEventInfo {
    private final GameEventInfoBuilder b;

    private GameEventInfo(GameEventInfoBuilder b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "GameEventInfo{eventType=" + b.eventType
                + ", roleId=" + b.roleId
                + ", roleName=" + b.roleName
                + ", roleLevel=" + b.roleLevel
                + ", serverId=" + b.serverId
                + ", serverName=" + b.serverName
                + ", roleType=" + b.roleType
                + ", partyName=" + b.partyName
                + ", powerNum=" + b.powerNum
                + ", gameVipLevel=" + b.gameVipLevel
                + ", gameMoney=" + b.gameMoney + "}";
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
