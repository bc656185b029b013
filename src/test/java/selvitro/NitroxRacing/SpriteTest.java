/*
 * Checks, through the last quad StandInGL recorded, where sprites, font digits and bare textures
 * land on a fitted 480x800 screen and which texture coordinates they use. It also checks that
 * loading from assets closes its stream and that removing a texture deletes its GL name.
 */
package selvitro.NitroxRacing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {

    private final StandInGL device = new StandInGL(800);
    private GlRenderer renderer;

    @Before
    public void start() {
        renderer = Device.start(480, 800, device).renderer;
    }

    /** The last quad drawn: uv rectangle, then screen rectangle. */
    private void assertDrawn(float... expected) {
        // Only the last recorded quad is checked, so each assertion follows the draw it tests.
        StandInGL.Quad q = device.quads.get(device.quads.size() - 1);
        assertArrayEquals(expected, new float[] {q.u0, q.v0, q.u1, q.v1, q.x0, q.y0, q.x1, q.y1}, 0.01f);
    }

    @Test
    public void spritesDrawTheirRegionAtTheirPlaceScaledTurnedAndHidden() {
        CreateTexture sprite = new CreateTexture();
        sprite.BindTexture(Global.getInstance().gTexture_0);
        sprite.SetSprite(64, 32, 128, 256, 80, 120);
        sprite.draw();
        // Point (80,120) maps to (120,180) in the viewport; with y downward the bottom edge is 800
        // - 40 - 180 = 580, the quad is 64 wide and 32 * 1.125 = 36 tall, and 128/1024 = 0.125
        // gives u0.
        assertDrawn(0.125f, 0.25f, 0.1875f, 0.28125f, 120, 544, 184, 580);

        sprite.SetRegistrationPointCenter();
        sprite.ScaleFactor(2, 2);
        sprite.rotation = 90;
        sprite.draw();
        // Centred, doubled and turned 90 degrees, the 128 x 72 quad becomes 72 wide and 128 tall
        // about (120,580): x 84 to 156, y 516 to 644.
        assertDrawn(0.125f, 0.25f, 0.1875f, 0.28125f, 84, 516, 156, 644);

        device.quads.clear();
        sprite._visible = false;
        sprite.draw();
        assertTrue(device.quads.isEmpty());
    }

    @Test
    public void renderFontDrawsTheDigitsCell() {
        renderer.LoadFont();
        renderer.RenderFont(7, 80, 120, 2, 1);
        // Digit 7 is the cell at 7 * 28 = 196 in a 512-wide font; drawn 56 wide and 58 * 1.125 =
        // 65.25 tall, centred on (120,580).
        assertDrawn(196 / 512f, 0, 224 / 512f, 58 / 64f, 92, 547.375f, 148, 612.625f);
    }

    @Test
    public void texturesLoadAtTheirFileSizeCloseTheirAssetAndAreDeleted() {
        GetTexture texture = new GetTexture();
        vectorRect rect = new vectorRect();
        rect.width = rect.height = 32;
        texture.loadGLTexture(R.drawable.icon);
        texture.drawAtPoint(rect, new vectorPoint(), 1, false, true);
        // With an identity matrix the quad sits at the viewport's lower-left corner: y from 760 -
        // 32 = 728 to 760; u and v of 0.5 mean a 64-pixel texture.
        assertDrawn(0, 0, 0.5f, 0.5f, 0, 728, 32, 760);

        AssetManager assets = Global.getInstance().context.getAssets();
        int openAssets = ReflectionHelpers.getField(assets, "mNumRefs");
        texture.loadGLTextureInPath("small/font.png");
        // The asset reference count is unchanged after loading, so the stream was closed.
        assertEquals(openAssets, (int) ReflectionHelpers.getField(assets, "mNumRefs"));
        texture.drawAtPoint(rect, new vectorPoint(), 1, false, true);
        // 32/512 = 1/16 and 32/64 = 0.5 show the font loads at 512 x 64.
        assertDrawn(0, 0, 1 / 16f, 0.5f, 0, 728, 32, 760);

        assertNull(texture.getStreamFromAsset("missing.png"));
        int name = device.boundTexture;
        // RemoveTexture deletes the currently bound name, read here just before.
        texture.RemoveTexture();
        assertFalse(device.textures.contains(name));
    }
}
