/*
 * Checks that a frame after surface creation runs a LogoLoading that draws the splash, that a
 * second surface creation brings a fresh LogoLoading, and how FPSCounter turns the clock into dt,
 * fps and deltaTime.
 */
package selvitro.NitroxRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    private final StandInGL device = new StandInGL(800);

    @Test
    public void eachNewSurfaceStartsFromTheLogoSceneDrawingTheSplash() {
        GlRenderer renderer = Device.start(480, 800, device).renderer;
        renderer.onDrawFrame(device.gl);
        Scene logo = Global.getInstance().CurrentScene;
        assertTrue(logo instanceof LogoLoading);
        // The splash covers exactly the fitted viewport: x 0 to 480, and y 40 to 760 with y
        // downward.
        assertEquals("[tex 1 uv (0.000,0.000)-(0.469,0.625) alpha 1.00 screen (0.0,40.0)-(480.0,760.0)]", device.quads.toString());

        renderer.onSurfaceCreated(device.gl, null);
        renderer.onDrawFrame(device.gl);
        assertNotSame(logo, Global.getInstance().CurrentScene);
        assertTrue(Global.getInstance().CurrentScene instanceof LogoLoading);
    }

    @Test
    public void frameTimeIsCountedFromTheClockStartAndAveragedIntoFps() {
        FPSCounter.lastTime = 0;
        // With lastTime at 0, dt would be the whole time since 1970; Init restarts it from now, so
        // the first dt is under a second.
        new MainThread().Init();
        FPSCounter.FixedTimeStamp();
        assertTrue(FPSCounter.dt < 1000);

        FPSCounter.frameTimeCount = 0;
        FPSCounter.sumFrameTime = 0;
        for (int i = 0; i < 10; i++) {
            // Each frame is set 25 ms after the last, about 40 fps; the range allows for clock
            // jitter.
            FPSCounter.lastTime = System.currentTimeMillis() - 25;
            FPSCounter.FixedTimeStamp();
        }
        assertTrue(FPSCounter.renderingFPS > 20 && FPSCounter.renderingFPS <= 40);

        GlRenderer renderer = Device.start(480, 800, device).renderer;
        for (int i = 0; i < 3; i++)
            renderer.onDrawFrame(device.gl);
        assertTrue(FPSCounter.deltaTime() >= 2);

        FPSCounter.dt = 9;
        // A dt of 9 gives a deltaTime of 0, while three real frames give at least 2.
        assertEquals(0, FPSCounter.deltaTime());
    }
}
