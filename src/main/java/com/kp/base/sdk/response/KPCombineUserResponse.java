/*
 * Login result: the inherited status and msg plus the user model.
 */
package com.kp.base.sdk.response;

import com.kp.base.sdk.model.KPCombineUserModel;

public class KPCombineUserResponse extends KPCombineResponse {
    public KPCombineUserModel userModel;
}
