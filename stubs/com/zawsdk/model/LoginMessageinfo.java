package com.zawsdk.model;

/** Stand-in for the channel SDK's login result (the SDK itself can't be had here). */
public class LoginMessageinfo
{
    private final String result, msg, uid, gametoken, sessid, time;

    public LoginMessageinfo(String result, String msg, String uid, String gametoken, String sessid, String time)
    {
        this.result = result;
        this.msg = msg;
        this.uid = uid;
        this.gametoken = gametoken;
        this.sessid = sessid;
        this.time = time;
    }

    public String getResult() { return result; }
    public String getMsg() { return msg; }
    public String getUid() { return uid; }
    public String getGametoken() { return gametoken; }
    public String getSessid() { return sessid; }
    public String getTime() { return time; }
}
