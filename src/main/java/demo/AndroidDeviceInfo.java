/*
 * Collects device details once from the given Context: the Android ID, the active network's type
 * name, the OS release, the Wi-Fi MAC address and the model, each kept in a public field.
 */
package demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息，登录验签时上报
 */
public class AndroidDeviceInfo
{
    public String deviceID;
    public String netEnvir;
    public String osVersion;
    public String macAdress;
    public String model;

    public AndroidDeviceInfo(Context context)
    {
        deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, so netEnvir becomes the literal
        // "none" instead of throwing.
        netEnvir = net == null ? "none" : net.getTypeName();
        osVersion = Build.VERSION.RELEASE;
        macAdress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        model = Build.MODEL;
    }
}
