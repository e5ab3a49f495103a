/*
 * Privacy result carrying only the inherited status, msg and data.
 */
package com.kp.base.sdk.response;

public class KPCombinePrivacyResponse extends KPCombineResponse {
}
