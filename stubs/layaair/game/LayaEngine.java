package layaair.game;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the LayaAir engine, which runs the game's scripts: a plain view of one colour, and a
 * script runner that logs each script under TAG, so a run reads what the game received and in what
 * order.
 */
public class LayaEngine
{
    public static final String TAG = "LayaEngine";

    public static View createView(Context context)
    {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(30, 90, 160));
        return view;
    }

    /**
     * This only logs the script; the LayaAir engine runs it.
     */
    public static void runJS(String script)
    {
        Log.i(TAG, script);
    }
}
