/*
 * Checks, through Robolectric and the quads and state recorded by StandInGL, how the 320x480
 * design is fitted to the screen, which art set is chosen, how Back and taps drive the quit
 * dialog, and two renderer helpers. Each test starts MainActivity with Device.start, which also
 * plays surface creation and change, and reads its results from the shared Global singleton.
 */
package selvitro.NitroxRacing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StandInGL device = new StandInGL(800);
    private final Global global = Global.getInstance();

    @Test
    public void startFitsTheViewportAndBuildsTheHiddenQuitDialog() {
        Device.start(480, 800, device);

        assertEquals("small/", global.GraphicPath);
        // On 480x800 the width fits: 480/320 = 1.5, so the height is 480 * 1.5 = 720, centred with
        // (800 - 720) / 2 = 40 pixels above and below.
        assertEquals(480, global.VIEW_PORT_NEW_WIDTH, 0);
        assertEquals(720, global.VIEW_PORT_NEW_HEIGHT, 0);
        assertEquals(0, global.VIEW_PORT_START_X, 0);
        assertEquals(40, global.VIEW_PORT_START_Y, 0);
        assertArrayEquals(new int[] {0, 40, 480, 720}, device.viewport);
        assertEquals(1, device.textures.size());
        assertEquals(640, global.splashScreen.rect.height, 0);
        assertFalse(global.QuitGame_Board._visible || global.QuitGame_ButtonYes._visible || global.QuitGame_ButtonNo._visible);
    }

    @Test
    public void largeScreensTakeTheLargerArtAndWideOnesAreFitByHeight() {
        GlRenderer renderer = Device.start(480, 800, device).renderer;
        renderer.SetGameStandards(720, 1280);
        renderer.FitScreenViewPort(720, 1280);
        assertTrue(global.DEVICE_TYPE >= 3);
        assertEquals("large/", global.GraphicPath);
        // Again fitted by width: 720/320 = 2.25 gives 2.25 * 480 = 1080, and (1280 - 1080) / 2 =
        // 100.
        assertEquals(1080, global.VIEW_PORT_NEW_HEIGHT, 0);
        assertEquals(100, global.VIEW_PORT_START_Y, 0);
        assertEquals(1.125f, global.DEVICE_SCALE_W, 0.001f);
        assertEquals(1.125f, global.DEVICE_SCALE_H, 0.001f);

        // On a wide 800x480 screen the height fits instead: 480 * 320 / 480 = 320 wide, centred at
        // (800 - 320) / 2 = 240.
        renderer.FitScreenViewPort(800, 480);
        assertEquals(320, global.VIEW_PORT_NEW_WIDTH, 0);
        assertEquals(240, global.VIEW_PORT_START_X, 0);
        assertEquals(0, global.VIEW_PORT_START_Y, 0);
    }

    @Test
    public void backOpensTheQuitDialogNoClosesItYesEndsTheGame() {
        MainActivity activity = Device.start(480, 800, device);
        Device.back(activity);
        activity.renderer.onDrawFrame(device.gl);
        // After Back a frame draws four quads; with the dialog closed it draws one.
        assertEquals(4, device.quads.size());

        // (240,496) hits neither button, so the dialog stays open; (317,496) hits No and hides all
        // three sprites.
        Device.tap(activity, 240, 496);
        assertTrue(global.QuitGame_Board._visible && global.QuitGame_ButtonNo._visible);
        Device.tap(activity, 317, 496);
        device.quads.clear();
        activity.renderer.onDrawFrame(device.gl);
        assertEquals(1, device.quads.size());
        // A tap on Yes while the dialog is hidden does not finish the activity; after Back and one
        // frame the same tap does.
        Device.tap(activity, 163, 496);
        assertFalse(activity.isFinishing());

        Device.back(activity);
        activity.renderer.onDrawFrame(device.gl);
        Device.tap(activity, 163, 496);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followRotationTakesTheShorterArcAndTheFrustumFollowsTheAspect() {
        GlRenderer renderer = Device.start(480, 800, device).renderer;
        // Each call moves halfway along the shorter 20-degree arc through 0, landing on 360 or 0
        // depending on the direction; 30 to 10 needs no wrap and gives 20.
        assertEquals(360, renderer.followRotation(10, 350, 0.5f), 0.001f);
        assertEquals(0, renderer.followRotation(350, 10, 0.5f), 0.001f);
        assertEquals(20, renderer.followRotation(30, 10, 0.5f), 0.001f);

        renderer.setProjectionMatrix(device.gl, 800, 480);
        // For 800x480 the aspect is 800/480 = 5/3, which gives the left and right planes; near is
        // 2 and far 40.
        assertArrayEquals(new float[] {-5 / 3f, 5 / 3f, -1, 1, 2, 40}, device.frustum, 0.001f);
    }
}
