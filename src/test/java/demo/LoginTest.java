/*
 * Login tests against GameServer: a verified login, a refused one (empty uid) and an unreachable
 * server. Each is checked through the scripts logged for the game and the query the server
 * received.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.zawsdk.common.ZAWSDK;

import java.net.URLDecoder;

import layaair.game.LayaEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class LoginTest extends GameTestBase
{
    @Test
    public void verifiedLoginReachesTheGame() throws Exception
    {
        // A fixed ANDROID_ID and model let the query be checked for exactly these values.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        ShadowBuild.setModel("Pixel 7 Pro");
        startServer(7);
        startGranted();
        JSBridge.showLoginUI();
        // Message 51 is expected right after showLoginUI returns, before the verification answer
        // arrives; the callback and message 52 come later and are awaited.
        assertTrue(scripts().contains(message(51)));
        String login = waitFor(LayaEngine.TAG, "onSDKLoginedSucess(");
        String query = server.lastQuery;
        assertEquals("player1", param(query, "uid"));
        assertFalse(param(query, "sessid").isEmpty() || param(query, "time").isEmpty());
        assertEquals("device42", param(query, "deviceCode"));
        assertEquals(Build.VERSION.RELEASE, param(query, "osVersion"));
        assertEquals("Pixel 7 Pro", URLDecoder.decode(param(query, "deviceName"), "UTF-8"));
        assertFalse(param(query, "netType").isEmpty() || param(query, "loginIp").isEmpty());
        // The expected call carries uid player1, an empty username, the token sent to the server,
        // channel 1, and internal channel 7, the platformId this server was started with.
        assertEquals("onSDKLoginedSucess(\"player1\",\"\",\"" + param(query, "token") + "\",1,7)", login);
        waitFor(LayaEngine.TAG, message(52));
    }

    @Test
    public void refusedLoginGivesNoCallbackButStill52() throws Exception
    {
        startServer(7);
        startGranted();
        ZAWSDK.uid = "";
        JSBridge.showLoginUI();
        waitFor(LayaEngine.TAG, message(52));
        assertEquals("", param(server.lastQuery, "uid"));
        assertFalse(scripts().toString().contains("onSDKLoginedSucess"));
    }

    @Test
    public void serverDownGives106Then52() throws Exception
    {
        startGranted();
        JSBridge.showLoginUI();
        waitFor(LayaEngine.TAG, message(52));
        // 106 must come directly before 52 in the script log, with nothing between them.
        assertEquals(scripts().indexOf(message(106)) + 1, scripts().indexOf(message(52)));
    }
}
