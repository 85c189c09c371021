/*
 * A lazily created singleton that reads the login and charge server URLs from string resources
 * through MainActivity.getApp, so both getters need MainActivity.onCreate to have run first.
 */
package layaair.autoupdateversion;

import demo.MainActivity;
import demo.game.R;

/**
 * 游戏后台地址，来自应用设置（res/values/strings.xml）
 */
public class AutoUpdateAPK
{
    private static AutoUpdateAPK instance = null;

    public static AutoUpdateAPK getInstance()
    {
        if (instance == null) instance = new AutoUpdateAPK();
        return instance;
    }

    public String getLoginUrl()
    {
        return MainActivity.getApp().getString(R.string.login_url);
    }

    public String getChargeUrl()
    {
        return MainActivity.getApp().getString(R.string.charge_url);
    }
}
