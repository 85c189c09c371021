/*
 * Default hooks for a channel SDK that SDKManager calls, mostly empty, plus the activity and
 * initialized flag that subclasses share.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;

import demo.MainActivity;

import org.json.JSONObject;

public class SDKBase {
    /**
     * Set by init and null until then, which onInited checks.
     */
    protected Activity mContext = null;
    //------------标志是否已经初始化SDK
    public boolean isInitilized = false;


    public void	init(Activity _context){
        mContext = _context;
    }

    public void doSDKInit(Activity _context){}

    /**
     * Launches the game only for status 0 once init has run, and mContext must be a MainActivity
     * for the cast.
     */
    public void onInited(int sta){
        if(sta == 0 && mContext!=null)
            ((MainActivity)mContext).launchGame();
    }

    public void showLoginUI(){}

    public void loginOut(){}

    public void sdkRoleInfo(JSONObject data){}

    public void pay(JSONObject data){}

    public String getSDKChannelID(){
        return "";
    }

    /**
     *	初始化QK
     */
    public void initQkNotifiers()
    {}

    //-----------------------------------------生命周期回调，由外部调用-----------------------------------------
    public void onCreate(){}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onDestroy(){}
    public void onNewIntent(Intent data) {}
    public void onPause(){}
    public void onRestart() {}
    public void onResume(){}
    public void onStart(){}
    public void onStop(){}
    public void onExit(){}
}
