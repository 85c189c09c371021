/*
 * Shared Robolectric setup. Each test resets the static SDK slot and the ZAWSDK uid, may start a
 * GameServer at the app's two configured URLs, and stops it afterwards. The helpers start the
 * activity with both permissions granted, read log lines per tag (LayaEngine's tag holds every
 * script the game received), pull query parameters, and poll the main looper for results that
 * arrive later.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.zawsdk.common.ZAWSDK;

import demo.game.R;
import gameserver.GameServer;
import layaair.game.LayaEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdk.SDKManager;

/** Starts the app as its user would and reads what the game and the stand-ins received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected GameServer server = null;

    @Before
    public void freshStatics()
    {
        // Statics live on between tests in one JVM; without this reset a test would see the
        // previous test's SDK object and uid.
        SDKManager.sdk = null;
        ZAWSDK.uid = "player1";
    }

    @After
    public void stopServer()
    {
        // Tests that never call startServer leave this null and so exercise the unreachable-server
        // path.
        if (server != null) server.stop();
    }

    protected static ActivityController<MainActivity> startGranted()
    {
        // Granting before setup lets the permission check pass during onCreate, so init runs
        // without asking with code 102.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected void startServer(int platformId) throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        server = new GameServer(context.getString(R.string.login_url), context.getString(R.string.charge_url), platformId);
    }

    protected static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    protected static List<String> scripts()
    {
        return logs(LayaEngine.TAG);
    }

    protected static String message(int code)
    {
        return "SendGameMessage(" + code + ",\"\")";
    }

    /** A parameter of a query the game server got, as sent. */
    protected static String param(String query, String key)
    {
        // For key uid and query a=1&uid=player1, this gives player1. The (?:^|&) anchor keeps a
        // key such as sessuid from matching. Values stay URL-encoded.
        Matcher m = Pattern.compile("(?:^|&)" + key + "=([^&]*)").matcher(query);
        return m.find() ? m.group(1) : null;
    }

    /** Idles the main looper until a log under tag contains text, and returns that log; fails after five seconds. */
    protected static String waitFor(String tag, String text) throws InterruptedException
    {
        // 250 rounds with a 20 ms sleep give the five seconds. Each round idles the main looper
        // first, so work posted to it runs before the logs are checked.
        for (int i = 0; i < 250; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            for (String message : logs(tag))
                if (message.contains(text)) return message;
            Thread.sleep(20);
        }
        assertTrue(logs(tag) + " lacks " + text, false);
        return null;
    }
}
