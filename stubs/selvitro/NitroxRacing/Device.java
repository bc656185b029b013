// Stand-in for the device and GLSurfaceView's GL thread (not a device): starts MainActivity under
// Robolectric on a screen of -Dscreen=WxH, plays the GL thread with StandInGL and the steps of
// -Dplay (frame, back, tap X Y), and prints each drawn quad and whether the activity finished.
package selvitro.NitroxRacing;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Device {

    @Test
    public void run() {
        String[] screen = System.getProperty("screen", "480x800").split("x");
        int width = Integer.parseInt(screen[0]), height = Integer.parseInt(screen[1]);
        StandInGL device = new StandInGL(height);
        MainActivity activity = start(width, height, device);

        int frame = 0;
        for (String step : System.getProperty("play", "frame").split(",")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("frame")) {
                device.quads.clear();
                activity.renderer.onDrawFrame(device.gl);
                frame++;
                for (StandInGL.Quad quad : device.quads)
                    System.out.println("frame " + frame + ": " + quad);
            } else if (words[0].equals("back")) {
                back(activity);
                System.out.println("key back");
            } else if (words[0].equals("tap")) {
                tap(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                System.out.println("tap " + words[1] + " " + words[2]);
            }
        }
        System.out.println("finishing: " + activity.isFinishing());
    }

    /** Starts MainActivity on a width x height screen and plays surface creation and change. */
    public static MainActivity start(int width, int height, StandInGL device) {
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.renderer.onSurfaceCreated(device.gl, null);
        activity.renderer.onSurfaceChanged(device.gl, width, height);
        return activity;
    }

    /** The Back key down and up, through the activity. */
    public static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A touch down and up at screen pixel x, y, through the activity. */
    public static void tap(MainActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
