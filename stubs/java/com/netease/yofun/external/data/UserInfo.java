// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external.data;

/**
 * The hub's signed-in user, handed to HubAction.onLogin.
 */
public class UserInfo {
    private final String uid;
    private final String token;
    private final String nickName;
    private final String avatarUrl;

    public UserInfo(String uid, String token, String nickName, String avatarUrl) {
        this.uid = uid;
        this.token = token;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", token=" + token + ", nickName=" + nickName + ", avatarUrl=" + avatarUrl + "}";
    }
}
