/*
 * Builds a GlRenderer from the display's pixel size before the GL surface exists, and hands it to
 * a GLSurfaceView that runs it. Pause and resume go on to that view, and Back and touches drive
 * the quit dialog sprites kept in Global. Touches act only on ACTION_DOWN, and Yes is tested
 * before No.
 */
package selvitro.NitroxRacing;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Starts the game: fits the renderer to the screen and shows it in a GLSurfaceView. Back opens the
 * quit dialog; a tap on its Yes ends the game, on its No closes it.
 */
public class MainActivity extends Activity {

    private GLSurfaceView glSurfaceView;
    GlRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Both calls take the full display in pixels: the art set and the fitted viewport are
        // settled here, before setRenderer starts the GL thread.
        renderer = new GlRenderer(this);
        renderer.SetGameStandards(metrics.widthPixels, metrics.heightPixels);
        renderer.FitScreenViewPort(metrics.widthPixels, metrics.heightPixels);

        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setRenderer(renderer);
        setContentView(glSurfaceView);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // GLSurfaceView needs onPause and onResume from its activity to stop and restart its GL
        // thread.
        glSurfaceView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        glSurfaceView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning true consumes Back, so the default Back action, which finishes the
            // activity, never runs.
            Global.getInstance().QuitGame_Board._visible = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // IsTouched takes raw screen pixels and is false for a button whose _visible is false,
            // so taps do nothing while that button is hidden.
            if(Global.getInstance().QuitGame_ButtonYes.IsTouched(event.getX(), event.getY()))
                finish();
            else if(Global.getInstance().QuitGame_ButtonNo.IsTouched(event.getX(), event.getY()))
                Global.getInstance().QuitGame_Board._visible = Global.getInstance().QuitGame_ButtonYes._visible = Global.getInstance().QuitGame_ButtonNo._visible = false;
        }
        // Every touch is reported as handled, including moves and ups that change nothing.
        return true;
    }
}
