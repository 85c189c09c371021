package com.zawsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zawsdk.model.LoginMessageinfo;
import com.zawsdk.model.PaymentInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK, a sign-in and billing service that can't be had here. Each call
 * logs what it received under TAG; it answers as a signed-in player who has not paid.
 */
public class ZAWSDK
{
    public static final String TAG = "ZAWSDK";
    /** The signed-in player's uid; a run may set it. */
    public static String uid = "player1";
    /** Payment answers onSuccess only once a test's own call has set this. */
    public static boolean paid = false;
    /** The listener setUserListener got, so a run can call its onLogout as the SDK's logout button would. */
    public static UserApiListenerInfo userListener = null;

    public static void initInterface(Activity context, int appId, String appKey, InitListener listener)
    {
        Log.i(TAG, "initInterface appId=" + appId + " appKey=" + appKey);
        listener.Success("init success");
    }

    public static void login(Activity context, int appId, String appKey, ApiListenerInfo listener)
    {
        Log.i(TAG, "login appId=" + appId + " appKey=" + appKey);
        listener.onSuccess(new LoginMessageinfo("1", "login success", uid, UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000)));
    }

    public static void payment(Activity context, PaymentInfo info, ApiListenerInfo listener)
    {
        Log.i(TAG, "payment " + info + (paid ? " paid" : " unpaid"));
        if (paid) listener.onSuccess(info);
    }

    /** The exit dialog, answered as if the player confirmed it. */
    public static void exit(Activity context, ExitListener listener)
    {
        Log.i(TAG, "exit");
        listener.ExitSuccess("exit");
    }

    public static void setUserListener(UserApiListenerInfo listener)
    {
        Log.i(TAG, "setUserListener");
        userListener = listener;
    }

    public static void setExtData(Activity context, String event, String roleId, String roleName, String roleLevel,
            String serverId, String serverName, String vipName, String vipLevel, String balance, String createTime,
            String partyId)
    {
        Log.i(TAG, "setExtData " + event + " roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName + " vipName=" + vipName + " vipLevel=" + vipLevel
                + " balance=" + balance + " createTime=" + createTime + " partyId=" + partyId);
    }

    public static void onCreate(Activity context) { Log.i(TAG, "onCreate"); }
    public static void onStart(Activity context) { Log.i(TAG, "onStart"); }
    public static void onRestart(Activity context) { Log.i(TAG, "onRestart"); }
    public static void onResume(Activity context) { Log.i(TAG, "onResume"); }
    public static void onPause(Activity context) { Log.i(TAG, "onPause"); }
    public static void onStop(Activity context) { Log.i(TAG, "onStop"); }
    public static void onDestroy(Activity context) { Log.i(TAG, "onDestroy"); }
    public static void onNewIntent(Intent data) { Log.i(TAG, "onNewIntent " + data); }

    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
