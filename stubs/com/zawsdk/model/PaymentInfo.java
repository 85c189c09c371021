package com.zawsdk.model;

/** Stand-in for the channel SDK's payment order (the SDK itself can't be had here). */
public class PaymentInfo
{
    private int appid;
    private String appKey, agent, billno, amount, extrainfo, subject, istest, roleid, rolename, rolelevel, serverid, uid;

    public void setAppid(int appid) { this.appid = appid; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setAgent(String agent) { this.agent = agent; }
    public void setBillno(String billno) { this.billno = billno; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setIstest(String istest) { this.istest = istest; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
    public void setServerid(String serverid) { this.serverid = serverid; }
    public void setUid(String uid) { this.uid = uid; }

    /** The order's values, as the stand-in logs them. */
    @Override
    public String toString()
    {
        return "appid=" + appid + " appKey=" + appKey + " agent=" + agent + " billno=" + billno + " amount=" + amount
                + " extrainfo=" + extrainfo + " subject=" + subject + " istest=" + istest + " roleid=" + roleid
                + " rolename=" + rolename + " rolelevel=" + rolelevel + " serverid=" + serverid + " uid=" + uid;
    }
}
