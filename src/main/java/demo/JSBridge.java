/*
 * Carries calls both ways between game script and Java. The first two methods build script calls
 * and hand them to LayaEngine.runJS. The rest are entry points the script calls; they parse its
 * JSON text and pass it on to SDKManager.
 */
package demo;

import layaair.game.LayaEngine;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SDKManager;

/**
 * js层与java层的桥：游戏脚本调用下面的入口方法，java层通过脚本调用回调游戏
 */
public class JSBridge
{
    //~~~java -> js
    public static void onSDKLoginedSucess(String uid, String username, String token, int channelId, int internalChannelId)
    {
        // JSONObject.quote wraps each string in double quotes and escapes it, so a quote inside a
        // name cannot break the call; the ints go in bare.
        LayaEngine.runJS("onSDKLoginedSucess(" + JSONObject.quote(uid) + "," + JSONObject.quote(username) + ","
                + JSONObject.quote(token) + "," + channelId + "," + internalChannelId + ")");
    }

    public static void onSDKloginOutSucess()
    {
        LayaEngine.runJS("onSDKloginOutSucess()");
    }

    //~~~js -> java
    public static void showLoginUI()
    {
        SDKManager.showLoginUI();
    }

    public static void pay(String json)
    {
        try
        {
            SDKManager.pay(new JSONObject(json));
        }
        catch (JSONException e)
        {
            // Malformed JSON is only printed: SDKManager is not called and nothing is sent back to
            // the script from here.
            e.printStackTrace();
        }
    }

    public static void sdkRoleInfo(String json)
    {
        try
        {
            SDKManager.sdkRoleInfo(new JSONObject(json));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
