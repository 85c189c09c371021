/*
 * Holds the SDK configuration values and one static SDKBase, and forwards the app's login, pay,
 * role-report and lifecycle calls to it. init must run first, because each wrapper checks sdk for
 * null and does nothing until it is set.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SDKManager
{
    //!!!!!!!!!!!!!!!!!【重要】SDK选择
    public static String SDK_TAG = "Zaw";
    //!!!!!!!!!!!!!!!!!【重要】SDK参数
    public static String SDK_APPID  = "YOUR_APP_ID";
    public static String SDK_Channel = "101";
    public static String SDK_PlatformId = "0";
    /**
     * Sent URL-encoded as productId in both the login verification and order requests.
     */
    public static String SDK_ProductID  = "166138";
    public static String SDK_ProductName = "ljcsmb";

    private static Activity mContext = null;
    public  static SDKBase sdk = null;

    public static void init(Activity _context)
    {
        mContext = _context;
        // For the Zaw tag, the MyZawSDK instance is created once and reused, but its init, with
        // the permission check, runs again on every call.
        if(SDK_TAG == "Zaw")
        {
            if(sdk == null) sdk = new MyZawSDK();
            sdk.init(mContext);
        }
    }

    /**
     * 显示登陆界面
     */
    public static void showLoginUI()
    {
        if(sdk!=null) sdk.showLoginUI();
    }

    /**
     * 切换帐号
     */
    public static void loginOut()
    {
        if(sdk!=null) sdk.loginOut();
    }

    /**
     * 充值界面
     */
    public static void pay(JSONObject data)
    {
        if(sdk!=null) sdk.pay(data);
    }

    /**
     * 角色信息
     */
    public static void sdkRoleInfo(JSONObject data)
    {
        if(sdk!=null) sdk.sdkRoleInfo(data);
    }

    /**
     * sdk生命周期函数
     */
    public static void onCreate()
    {
        if(sdk!=null) sdk.onCreate();
    }

    public static void onStart()
    {
        if(sdk!=null) sdk.onStart();
    }

    public static void onRestart()
    {
        if(sdk!=null) sdk.onRestart();
    }

    public static void onPause()
    {
        if(sdk!=null) sdk.onPause();
    }

    public static void onResume()
    {
        if(sdk!=null) sdk.onResume();
    }

    public static void onStop()
    {
        if(sdk!=null) sdk.onStop();
    }

    public static void onDestroy()
    {
        if(sdk!=null) sdk.onDestroy();
    }

    public static void onNewIntent(Intent data)
    {
        if(sdk!=null) sdk.onNewIntent(data);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(sdk!=null) sdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出应用
     */
    public static void onExit()
    {
        if(sdk!=null) sdk.onExit();
    }
}
