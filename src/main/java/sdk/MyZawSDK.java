/*
 * Connects the game to a channel login and payment SDK and to the game's own backend over HTTP.
 * init checks two runtime permissions before it starts the SDK. A login result from the SDK is
 * kept in static fields and sent to the backend for verification, and a verified login is reported
 * to JSBridge. A purchase is stored in m_bills under the game's order id and sent to the backend
 * to create an order, and the backend's answer starts the SDK payment. Network calls run on new
 * threads and pass their responses to a main-thread Handler, while results reach the game as
 * numbered messages through MainActivity.SendGameMessage.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zawsdk.common.ApiListenerInfo;
import com.zawsdk.common.ExitListener;
import com.zawsdk.common.InitListener;
import com.zawsdk.common.UserApiListenerInfo;
import com.zawsdk.common.ZAWSDK;
import com.zawsdk.model.LoginMessageinfo;
import com.zawsdk.model.PaymentInfo;

import demo.JSBridge;
import demo.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import layaair.autoupdateversion.AutoUpdateAPK;

import org.json.JSONException;
import org.json.JSONObject;

//~~继承SDKBase，实现渠道SDK相关方法
public class MyZawSDK extends SDKBase
{
    public static final String TAG = "ljcs_zaw";
    /**
     * Passed to the SDK at init, login and payment, and sent as appId in both backend requests.
     */
    public  static int appId = 0;                        //游戏ID
    /**
     * Used as the SDK key and also sent, URL-encoded, as productCode in the login verification and
     * order requests.
     */
    public  static String appKey = "YOUR_APP_KEY";       //游戏KEY
    /**
     * Set from the session id of the login result and sent as sessid by requestVerifyLogin.
     */
    public  static String SDK_sessid      = "";          //验签时参数
    /**
     * Set from the time of the login result and sent as time by requestVerifyLogin.
     */
    public  static String SDK_time        = "";          //验签时参数
    /**
     * Sent as platformId during verification and as quickchannelid in order requests;
     * initLoginNotifier turns a 0 into 1 before verifying.
     */
    public  static int    SDK_ChannelID   = 1;           //SDK渠道参数
    public  static String platformType    = "2";         //手机平台类型
    /**
     * Replaced by platformId from a successful verification response. Until then
     * requestServerSDK_Pay sends 101 as platformId, so verification has to finish before a
     * purchase to send the backend's value.
     */
    public  static int    MiWan_InteralChannelID = 101;  //验签后台返回的内部渠道ID

    public  static String SDK_isTest = "";  //sdk测试模式
    /**
     * Set from the login game token, sent during verification and passed to JSBridge after it
     * succeeds.
     */
    public  static String SDK_Token = "";   //SDK验证参数
    /**
     * Set at login, sent as uid in both backend requests and passed to JSBridge after
     * verification.
     */
    public  static String SDK_UID = "";     //玩家在sdk中的唯一ID
    public  static String SDK_Username = "";//用户名

    /**
     * Message.what values that tell handler which backend response a message carries.
     */
    public static final int LOGIN_SESSION = 0;    //登录验签结果消息
    public static final int PAY_SESSION = 1;      //支付下单结果消息

    //待支付订单，按订单号保存
    public static Map<String, Object> m_bills = new HashMap<String, Object>();

    /**
     * 初始化
     */
    @Override
    public void init(Activity _context)
    {
        // Stores the activity as mContext, which the permission checks and every lifecycle forward
        // below rely on.
        super.init(_context);
        // The SDK starts here only when both permissions are granted; otherwise they are requested
        // with code 102 and doSDKInit is not called on this path.
        if (judgeRequestPermissions())
        {
            Log.d(TAG,"init");
            doSDKInit(_context);
        }
        else
        {
            Log.d(TAG," onCreate() ACtivityCompat.requestPermissions");
            applyRequestPermissions();
        }
    }

    /**
     * Forwards onCreate to the SDK first, then starts SDK initialization. The result arrives
     * asynchronously: success sets isInitilized and sends message 103, and failure sends 104.
     */
    @Override
    public void doSDKInit(Activity context)
    {
        onCreate();
        ZAWSDK.initInterface(context,appId,appKey,new InitListener() {
            @Override
            public void Success(String result)
            {
                Log.i("初始化完成",result);
                isInitilized = true;
                MainActivity.SendGameMessage(103, "");
            }

            @Override
            public void fail(String result) {
                Log.i("初始化失败",result);
                MainActivity.SendGameMessage(104, "");
            }
        });
        // The logout listener is registered right after the init call is made, without waiting for
        // its callback.
        initSwitchAcountNotifier();
    }

    /**
     * 退出应用
     */
    @Override
    public void onExit()
    {
        initExitNotifier();
    }

    /**
     * Registers the SDK user listener so that an SDK logout is passed on to
     * JSBridge.onSDKloginOutSucess as an account switch.
     */
    public void initSwitchAcountNotifier()
    {
        ZAWSDK.setUserListener(new UserApiListenerInfo()
        {
            @Override
            public void onLogout(Object data) {
                super.onLogout(data);
                //~~执行切换账号，通知js层做相应得回调
                JSBridge.onSDKloginOutSucess();
            }
        });
    }

    /**
     * 显示登陆UI
     */
    @Override
    public void showLoginUI()
    {
        Log.i("","登录了呢");
        // Only starts the SDK login; the rest of the flow continues in the callback set up by
        // initLoginNotifier.
        initLoginNotifier();
    }


    /**
     * 创建角色、进入服务器、角色升级等上报事件
     */
    @Override
    public void sdkRoleInfo(JSONObject data)
    {
        try
        {
            String eventname = "";
            // roletype 0, 1 and 2 become createRole, enterServer and levelUp; any other value
            // leaves eventname empty and is still reported.
            int _eventtype = Integer.valueOf(data.get("roletype").toString());
            switch ( _eventtype ) //上传数据的事件类型(type)，0：创建角色；1：进入服务器；2：角色升级。
            {
                case 0:
                    eventname = "createRole";
                    break;
                case 1:
                    eventname = "enterServer";
                    break;
                case 2:
                    eventname = "levelUp";
                    break;
            }

            // The current time in milliseconds fills the creation-time slot for every event type,
            // not only createRole.
            Long createTime = new Date().getTime();
            // VIP level is fixed at "1", and VIP name, coin balance and guild id are always sent
            // empty.
            ZAWSDK.setExtData(
                    mContext,
                    eventname,  //事件名称
                    data.get("roleid").toString(),     //角色id
                    data.get("rolename").toString(),   //角色名称
                    data.get("rolelevel").toString(),  //角色等级
                    data.get("serverid").toString(),   //服务器id
                    data.get("servername").toString(), //服务器名称
                    "",                   //vip名称
                    "1",                   //用户在游戏内vip等级。
                    "",                   //用户拥有的游戏币。
                    createTime.toString(),  //角色创建时间（毫秒时间戳）
                    ""                    //工会ID
            );
            Log.i("传输额外信息",eventname);
        } catch (JSONException e)
        {
            // A missing key makes data.get throw JSONException, so nothing is reported for that
            // call.
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    public void initExitNotifier()
    {
        // The activity is finished only on ExitSuccess; fail does nothing, so the game keeps
        // running.
        ZAWSDK.exit(mContext, new ExitListener()
        {
            @Override
            public void ExitSuccess(String result) {
                Log.i("","退出游戏了");
                MainActivity.getApp().finish();
            }

            @Override
            public void fail(String result) {

            }
        });
    }
    /**
     * 请求后台验签登录信息
     */
    public static void requestVerifyLogin(final String SDK_UID, final String SDK_GameToken)
    {
        // Runs on a new thread because of blocking network I/O; a successful response returns to
        // the main thread through handler.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // The query uses the uid and token arguments, but the handler later reads the
                    // static SDK_UID and SDK_Token for the success callback.
                    String submitUrl = AutoUpdateAPK.getInstance().getLoginUrl() + "?uid=" + URLEncoder.encode(String.valueOf(SDK_UID), "UTF-8");
                    submitUrl += "&token=" + URLEncoder.encode(String.valueOf(SDK_GameToken), "UTF-8");
                    submitUrl += "&sessid=" + URLEncoder.encode(String.valueOf(SDK_sessid), "UTF-8");
                    submitUrl += "&time=" + URLEncoder.encode(String.valueOf(SDK_time), "UTF-8");
                    // appId and the channel id are numbers and are appended without encoding.
                    submitUrl += "&appId=" + appId;
                    submitUrl += "&platformId=" + SDK_ChannelID;
                    submitUrl += "&platformType=" + URLEncoder.encode(platformType, "UTF-8");
                    submitUrl += "&productCode=" + URLEncoder.encode(appKey, "UTF-8");
                    submitUrl += "&productId=" + URLEncoder.encode(SDKManager.SDK_ProductID, "UTF-8");
                    submitUrl += "&deviceCode=" + URLEncoder.encode(String.valueOf(MainActivity.androidDeviceInfo.deviceID), "UTF-8");
                    submitUrl += "&netType=" + URLEncoder.encode(String.valueOf(MainActivity.androidDeviceInfo.netEnvir), "UTF-8");
                    submitUrl += "&osVersion=" + URLEncoder.encode(String.valueOf(MainActivity.androidDeviceInfo.osVersion), "UTF-8");
                    submitUrl += "&loginIp=" + URLEncoder.encode(String.valueOf(MainActivity.androidDeviceInfo.macAdress), "UTF-8");
                    submitUrl += "&deviceName=" + URLEncoder.encode(String.valueOf(MainActivity.androidDeviceInfo.model), "UTF-8");
                    Log.i("fjwd", "验签url=" + AutoUpdateAPK.getInstance().getLoginUrl());
                    URL url = new URL(submitUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // POST with every value in the query string and no request body.
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.connect();
                    Log.d("fjwd", "验签结果类型:" + String.valueOf(urlConnection.getResponseCode()));
                    // Only status 200 reads the body and posts LOGIN_SESSION; any other status
                    // sends only message 52 below.
                    if (urlConnection.getResponseCode() == 200)
                    {
                        String str = "";
                        StringBuilder build = new StringBuilder();
                        // Lines are joined without separators, which still leaves a single JSON
                        // object parseable.
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                        while ((str = br.readLine()) != null) {
                            build.append(str);
                        }
                        br.close();
                        Message m = new Message();
                        m.obj = build.toString();
                        m.what = LOGIN_SESSION;
                        handler.sendMessage(m);
                    }
                    // Message 52 is sent from the network thread and usually arrives before the
                    // handler has processed the verification result.
                    MainActivity.SendGameMessage(52, "");
                }
                catch (Exception e)
                {
                    // Any failure here, from URL building through reading the body, sends 106
                    // followed by 52.
                    Log.e("", "验签失败，应该是无法连接到后台地址");
                    MainActivity.SendGameMessage(106, "");
                    MainActivity.SendGameMessage(52, "");
                }
            }
        }.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever worker thread
     * sent the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message m)
        {
            super.handleMessage(m);
            switch (m.what)
            {
                case LOGIN_SESSION:
                    try
                    {
                        String result = (String) m.obj;
                        Log.d("fjwd", "验签结果:" + result);

                        // Expects a JSON object with an integer code; for code 200 a platformId
                        // field must also be present.
                        JSONObject res = new JSONObject(result);
                        int code = res.getInt("code");
                        if (code == 200)
                        {
                            // Kept for later order requests, which send it as platformId.
                            MiWan_InteralChannelID = res.getInt("platformId");
                            JSBridge.onSDKLoginedSucess(SDK_UID,SDK_Username,SDK_Token,SDK_ChannelID,MiWan_InteralChannelID);
                        }
                        else
                        {
                            // A code other than 200 is only logged, and the game gets no further
                            // message from here.
                            Log.e("fjwd", "验签失败，后台返回code:"+code);
                        }
                    }
                    catch (JSONException e)
                    {
                        // Malformed JSON or a missing field is only printed.
                        e.printStackTrace();
                    }
                    break;

                case PAY_SESSION:
                    try {
                        Log.i("执行了支付", "支付");
                        String result = (String) m.obj;
                        Log.d("fjwd", result);
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            // The order details come as a JSON string under data, so they are
                            // parsed a second time.
                            json = new JSONObject(json.getString("data"));
                            String trade_no = json.getString("orderId");
                            // ext echoes the ext0 value sent by requestServerSDK_Pay, which is the
                            // game's pid, so it locates the bill stored by pay.
                            String out_trade_no = json.getString("ext");

                            Map<String, Object> bill = (Map<String, Object>) m_bills.get(out_trade_no);
                            // An unknown order id ends here without any message to the game.
                            if (bill == null) return;
                            // The backend order id replaces pid in the stored bill.
                            bill.put("extendInfo", trade_no);
                            //调用充值接口
                            PaymentInfo info = new PaymentInfo();
                            info.setAppid(appId);
                            info.setAppKey(appKey);
                            info.setAgent("ljcsmb");
                            // The backend order id is used both as bill number and as extra info,
                            // while the amount is the game's pprice text unchanged.
                            info.setBillno(trade_no);
                            info.setAmount((String) bill.get("productPrice"));
                            info.setExtrainfo(trade_no);
                            info.setSubject("元宝");
                            info.setIstest(SDK_isTest);
                            info.setRoleid((String) bill.get("roleId"));
                            info.setRolename((String) bill.get("roleName"));
                            info.setRolelevel((String) bill.get("roleLevel"));
                            info.setServerid((String) bill.get("zoneId"));
                            info.setUid("");
                            // Only success is logged; the payment outcome is not sent to the game
                            // from this callback.
                            ZAWSDK.payment(MainActivity.getApp(), info, new ApiListenerInfo()
                            {
                                @Override
                                public void onSuccess(Object data) {
                                    super.onSuccess(data);
                                    Log.i("","充值接口调用成功");
                                }
                            });
                        }
                        else MainActivity.SendGameMessage(50, "验证订单失败!");
                    }catch (JSONException e) {
                        e.printStackTrace();
                        MainActivity.SendGameMessage(50, "验证订单失败!");
                    }
                    break;
            }
        }
    };

    /**
     * 充值（或者使用第三方充值服务）
     */
    @Override
    public void pay(JSONObject data)
    {
        try
        {
            Map<String, Object> _data = new HashMap<String, Object>();
            // Copies the game fields into the string keys that the order request and handler read;
            // a missing key throws JSONException, so nothing is stored or sent.
            _data.put("productId", data.get("ext").toString());
            _data.put("productName", data.get("pname").toString());
            _data.put("productDesc", data.get("pdesc").toString());
            _data.put("productPrice", data.get("pprice").toString());
            _data.put("productCount", data.get("pcount").toString());
            _data.put("coinName", data.get("coinname").toString());
            _data.put("coinRate", data.get("prate").toString());
            _data.put("extendInfo", data.get("pid").toString());
            _data.put("roleId", data.get("roleid").toString());
            _data.put("roleName", data.get("rolename").toString());
            _data.put("zoneId", data.get("serverId").toString());
            _data.put("zoneName", data.get("servername").toString());
            _data.put("partyName", "");
            _data.put("partyName", "");
            // A level of "0" is sent as "1": ulevel 0 gives roleLevel "1", while 25 stays "25".
            if("0".equals(data.get("ulevel").toString()))
                _data.put("roleLevel", "1");
            else _data.put("roleLevel", data.get("ulevel").toString());
            _data.put("roleVipLevel", "0");
            _data.put("balance", "0");
            _data.put("GoodsID", data.get("goodsid").toString());
            // pid is both the map key and extendInfo, and reaches the backend as ext0 so the
            // response can be matched back to this bill.
            String out_trade_no = data.get("pid").toString();
            m_bills.put(out_trade_no, _data);
            m_bills.put(out_trade_no, _data);

            //请求支付服务器
            requestServerSDK_Pay(out_trade_no);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 请求后台生成订单
     */
    public static void requestServerSDK_Pay(final String out_trade_no)
    {
        // Network work runs on a new thread and reads the bill that pay stored under out_trade_no.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    String url = AutoUpdateAPK.getInstance().getChargeUrl();
                    // With no bill under that key, m_data is null and the first get throws, which
                    // the catch turns into message 50.
                    Map<String, Object> m_data = (Map<String, Object>) m_bills.get(out_trade_no);
                    StringBuffer requestURL = new StringBuffer(url);
                    requestURL.append("?productId=" + URLEncoder.encode(SDKManager.SDK_ProductID, "UTF-8"));
                    // Sends the channel id from login verification, or 101 if no verification has
                    // succeeded.
                    requestURL.append("&platformId=" + MiWan_InteralChannelID);
                    requestURL.append("&packageName=" + MainActivity.getApp().getPackageName());
                    requestURL.append("&serverId=" + m_data.get("zoneId"));
                    requestURL.append("&uid=" + URLEncoder.encode(String.valueOf(SDK_UID), "UTF-8"));
                    requestURL.append("&roleId=" + m_data.get("roleId"));
                    // Appends "00" to the price text, so a productPrice of "6" is sent as
                    // selectMoney=600.
                    requestURL.append("&selectMoney=" + m_data.get("productPrice") + "00");
                    requestURL.append("&rate=" + m_data.get("coinRate"));
                    requestURL.append("&clientType=" + 0);
                    // extendInfo still holds pid here; the handler later swaps in the backend
                    // order id.
                    requestURL.append("&ext0=" + m_data.get("extendInfo"));
                    requestURL.append("&appId=" + appId);
                    requestURL.append("&productCode=" + URLEncoder.encode(appKey, "UTF-8"));
                    requestURL.append("&quickchannelid=" + SDK_ChannelID);
                    // The coin name and the values that login verification also sends are URL-encoded
                    // as UTF-8; the other values are appended as they are.
                    requestURL.append("&goodsName=" + URLEncoder.encode((String) m_data.get("coinName"), "UTF-8"));
                    // Logs only the base charge URL, not the full query.
                    Log.d("fjwd", url);
                    URL chargeURL = new URL(requestURL.toString());
                    HttpURLConnection urlConnection = (HttpURLConnection) chargeURL.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.connect();
                    // Only HTTP 200 leads to PAY_SESSION; other statuses end with message 50.
                    if (urlConnection.getResponseCode() == 200) {
                        String str = "";
                        StringBuilder build = new StringBuilder();
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                        while ((str = br.readLine()) != null) {
                            build.append(str);
                        }
                        br.close();
                        Message m = new Message();
                        m.what = PAY_SESSION;
                        m.obj = build.toString();
                        handler.sendMessage(m);

                        // Returning here keeps the success path from also sending message 50.
                        return;
                    }
                    MainActivity.SendGameMessage(50, "验证订单失败!");
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.SendGameMessage(50, "验证订单失败!");
                }
            }
        }).start();
    }

    /**
     * Empty; account switches reach the game through the logout listener set in
     * initSwitchAcountNotifier.
     */
    @Override
    public void loginOut()
    {
    }

    /**
     * Asks for phone state and external storage together under request code 102; Android reports
     * the outcome to the activity's permission callback.
     */
    private void applyRequestPermissions() {

        try{
            ActivityCompat.requestPermissions(mContext,
                    new String[]{  Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }catch(Exception e){
            ActivityCompat.requestPermissions(mContext,
                    new String[]{  Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }

    /**
     * True only when both permissions are granted; if either is missing, init requests them
     * instead of starting the SDK.
     */
    private boolean judgeRequestPermissions() {
        int phone= ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE);
        int write= ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if( (phone== PackageManager.PERMISSION_GRANTED)&&(write==PackageManager.PERMISSION_GRANTED
        )){
            return true;
        }
        else{
            return false;
        }

    }


    public void initLoginNotifier()
    {
        // The callback does nothing when data is null; otherwise data is cast to LoginMessageinfo.
        ZAWSDK.login(mContext,appId,appKey, new ApiListenerInfo()
        {
            @Override
            public void onSuccess(Object data)
            {
                if(data!=null)
                {
                    LoginMessageinfo loginMessageinfo = (LoginMessageinfo) data;

                    String result = loginMessageinfo.getResult();
                    String msg = loginMessageinfo.getMsg();
                    String gametoken = loginMessageinfo.getGametoken();
                    String time = loginMessageinfo.getTime();
                    String uid = loginMessageinfo.getUid();
                    String sessid = loginMessageinfo.getSessid();

                    Log.i("kk", "登录结果:"+result+"|msg"+msg+"|time"+time+"|uid"+uid);

                    // A channel id of 0 becomes 1 before it is sent.
                    if(SDK_ChannelID == 0) SDK_ChannelID = 1;
                    // These statics must be set before requestVerifyLogin runs, since it reads
                    // sessid and time from them and the handler reads uid and token from them.
                    SDK_UID = uid; SDK_Token = gametoken; SDK_sessid = sessid; SDK_time = time;
                    requestVerifyLogin(SDK_UID, SDK_Token);
                    // Sent right after the verification thread starts, so it comes before the
                    // verification result.
                    MainActivity.SendGameMessage(51, "");
                }
            }
        });
    }

    //~~~生命周期回调
    @Override
    public void onCreate()
    {
        // Every lifecycle method here forwards to the SDK with mContext, so init must have run
        // first; onNewIntent passes only the intent.
        ZAWSDK.onCreate(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ZAWSDK.onActivityResult(mContext,requestCode,resultCode,data);
    }

    @Override
    public void onDestroy()
    {
        ZAWSDK.onDestroy(mContext);
    }

    @Override
    public void onPause()
    {
        ZAWSDK.onPause(mContext);
    }

    @Override
    public void onStart()
    {
        ZAWSDK.onStart(mContext);
    }

    @Override
    public void onRestart()
    {
        ZAWSDK.onRestart(mContext);
    }

    @Override
    public void onResume()
    {
        ZAWSDK.onResume(mContext);
    }

    @Override
    public void onStop()
    {
        ZAWSDK.onStop(mContext);
    }

    @Override
    public void onNewIntent(Intent data)
    {
        ZAWSDK.onNewIntent(data);

    }

}
