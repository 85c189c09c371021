/*
 * Checks paths that the user or the channel SDK starts rather than the game: a logout from the
 * registered listener, the back key, and the forwarding of lifecycle calls. Each is read back from
 * the ZAWSDK or LayaEngine log.
 */
package demo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.zawsdk.common.ZAWSDK;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the Android host and the channel SDK's own buttons start. */
public class HostTest extends GameTestBase
{
    @Test
    public void channelLogoutReachesTheGame()
    {
        startGranted();
        // Null data is enough; only the script call that reaches the game is checked.
        ZAWSDK.userListener.onLogout(null);
        assertTrue(scripts().contains("onSDKloginOutSucess()"));
    }

    @Test
    public void backKeyExitsThroughChannelDialog()
    {
        MainActivity activity = startGranted().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(logs(ZAWSDK.TAG).contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannelSdk()
    {
        ActivityController<MainActivity> controller = startGranted();
        // Clearing the logs after setup makes the checks below see only calls from these
        // transitions, not from start-up.
        ShadowLog.clear();
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        controller.get().onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> sdk = logs(ZAWSDK.TAG);
        // The expected strings follow ZAWSDK's log format: onNewIntent prints the Intent's
        // toString, and onActivityResult prints code 5 with RESULT_OK as -1.
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent Intent {  }", "onActivityResult 5 -1", "onDestroy"})
            assertTrue(sdk + " lacks " + call, sdk.contains(call));
    }
}
