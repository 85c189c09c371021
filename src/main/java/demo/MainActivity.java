/*
 * Hosts the game. onCreate records the activity in a static slot that other classes reach through
 * getApp, reads the device details, shows the engine's view and then starts SDK init. After that,
 * each lifecycle callback, new intent and activity result goes to SDKManager after the superclass
 * call, and the back key goes to SDKManager.onExit alone. Game messages reach the script through
 * SendGameMessage.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import layaair.game.LayaEngine;

import org.json.JSONObject;

import sdk.SDKManager;

/**
 * 应用入口：启动游戏，初始化渠道SDK，并把生命周期转发给SDK
 */
public class MainActivity extends Activity
{
    /**
     * Set in onCreate and never cleared, so getApp returns null before the first onCreate;
     * AutoUpdateAPK reads its strings through it.
     */
    private static MainActivity app = null;
    public static AndroidDeviceInfo androidDeviceInfo = null;

    public static MainActivity getApp()
    {
        return app;
    }

    /**
     * 通知js层
     */
    public static void SendGameMessage(int code, String msg)
    {
        // Code 52 with an empty msg gives SendGameMessage(52,""); quote escapes any text in msg.
        LayaEngine.runJS("SendGameMessage(" + code + "," + JSONObject.quote(msg) + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        app = this;
        // Filled before SDK init, so login reporting finds the device fields already set.
        androidDeviceInfo = new AndroidDeviceInfo(this);
        launchGame();
        // The SDK's own init forwards onCreate to the channel SDK.
        SDKManager.init(this);
    }

    public void launchGame()
    {
        setContentView(LayaEngine.createView(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request 102 with exactly two results, both granted, retries init. A partial grant
        // leaves the SDK uninitialised, and StartTest expects no second permission request in that
        // case.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 is MyZawSDK's request; init checks the permissions again and goes on.
        if (requestCode == 102 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            SDKManager.init(this);
    }

    @Override
    public void onBackPressed()
    {
        // The channel SDK's exit dialog finishes the activity on ExitSuccess.
        SDKManager.onExit();
    }

    //~~~生命周期回调
    @Override
    protected void onStart()
    {
        super.onStart();
        SDKManager.onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        SDKManager.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKManager.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKManager.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SDKManager.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SDKManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(requestCode, resultCode, data);
    }
}
