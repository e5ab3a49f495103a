package com.kp.base.sdk.model;

/**
 * Envelope fields of every SDK server reply.
 */
public class KPCombineBaseModel {
    public boolean success;
    public int status;
    public String msg;
    public int errorCode;
    public String errorMessage;
}
