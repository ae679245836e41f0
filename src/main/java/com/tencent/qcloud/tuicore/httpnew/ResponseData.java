/*
 * Gson target for the probe reply. chooseServer reads only result, whose domainNameGroup must be
 * non-empty for the reply to count as valid.
 */
package com.tencent.qcloud.tuicore.httpnew;

public class ResponseData {
    public String code;
    public String message;
    public String msg;
    public String status;
    public String succ;
    public String success;

    public String commonSuccessCode = "0";
    public String commonSuccessCode2 = "true";
    public String commonSuccessCode3 = "ok";

    public String errorDesc;

    public PinBody result;
}
