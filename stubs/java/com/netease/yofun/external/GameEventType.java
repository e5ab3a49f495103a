// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external;

public enum GameEventType {
    LOGIN_SUCCESS
}
