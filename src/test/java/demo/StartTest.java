/*
 * Start-up tests. With permissions granted, the game view shows and the channel SDK gets onCreate
 * before initInterface. Without them, the app asks once with code 102 and inits only when both are
 * granted. The init callback relaunches the game only on status 0.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.zawsdk.common.ZAWSDK;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import sdk.SDKManager;

/** The app's start: the README's start command runs startsWithPermissionsGranted. */
public class StartTest extends GameTestBase
{
    @Test
    public void startsWithPermissionsGranted()
    {
        MainActivity activity = startGranted().get();
        View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(game.isShown());
        List<String> sdk = logs(ZAWSDK.TAG);
        // indexOf >= 0 makes onCreate required, and the comparison requires it to come before
        // initInterface.
        assertTrue(sdk.toString(), sdk.indexOf("onCreate") >= 0 && sdk.indexOf("onCreate") < sdk.indexOf("initInterface appId=0 appKey=YOUR_APP_KEY"));
        assertTrue(SDKManager.sdk.isInitilized);
        // Message 103 is what the game is told once init succeeds; the denied case below expects
        // it absent.
        assertTrue(scripts().contains(message(103)));
    }

    @Test
    public void asksForPermissionsAndInitsOnlyOnceBothAreGranted()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A denied second permission must neither init nor ask again: the last request stays the
        // same object.
        activity.onRequestPermissionsResult(102, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(SDKManager.sdk.isInitilized);
        assertFalse(scripts().contains(message(103)));

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(102, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(SDKManager.sdk.isInitilized);
        assertTrue(scripts().contains(message(103)));
    }

    @Test
    public void onInitedLaunchesTheGameOnlyOnStatusZero()
    {
        ViewGroup content = startGranted().get().findViewById(android.R.id.content);
        View game = content.getChildAt(0);
        // A nonzero status keeps the current view. Status 0 is expected to set a new engine view,
        // so the first child changes.
        SDKManager.sdk.onInited(1);
        assertSame(game, content.getChildAt(0));
        SDKManager.sdk.onInited(0);
        assertNotSame(game, content.getChildAt(0));
    }
}
