// Stand-in for the GPU (not a renderer): a GL10 that keeps what a driver keeps for the calls the
// game makes (texture names, bound texture, colour, model-view matrix stack, viewport, projection)
// and records each glDrawArrays quad with its corners in screen pixels, y downward.
package selvitro.NitroxRacing;

import android.opengl.Matrix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL implements InvocationHandler {

    /** One drawn quad: texture, texture-coordinate rectangle, alpha and screen rectangle. */
    public static class Quad {
        public int texture;
        public float u0, v0, u1, v1, alpha, x0, y0, x1, y1;

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "tex %d uv (%.3f,%.3f)-(%.3f,%.3f) alpha %.2f screen (%.1f,%.1f)-(%.1f,%.1f)",
                    texture, u0, v0, u1, v1, alpha, x0, y0, x1, y1);
        }
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    public final List<Quad> quads = new ArrayList<>();
    public final Set<Integer> textures = new HashSet<>();
    public final int[] viewport = new int[4];
    public final float[] frustum = new float[6];
    public int boundTexture;

    private final int surfaceHeight;
    private final float[] ortho = {0, 1, 0, 1};
    private float[] modelView = identity();
    private final ArrayDeque<float[]> stack = new ArrayDeque<>();
    private int matrixMode = GL10.GL_MODELVIEW;
    private int nextTexture = 1;
    private float alpha = 1;
    private FloatBuffer vertices, texCoords;

    public StandInGL(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    private static float f(Object o) {
        return ((Number) o).floatValue();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        switch (method.getName()) {
            case "glGenTextures":
                for (int i = 0; i < (int) a[0]; i++) {
                    ((int[]) a[1])[(int) a[2] + i] = nextTexture;
                    textures.add(nextTexture++);
                }
                break;
            case "glDeleteTextures":
                for (int i = 0; i < (int) a[0]; i++)
                    textures.remove(((int[]) a[1])[(int) a[2] + i]);
                break;
            case "glBindTexture": boundTexture = (int) a[1]; break;
            case "glColor4f": alpha = f(a[3]); break;
            case "glViewport": for (int i = 0; i < 4; i++) viewport[i] = (int) a[i]; break;
            case "glMatrixMode": matrixMode = (int) a[0]; break;
            // Unlike GL, glLoadIdentity resets only the model-view matrix here, and push and pop
            // always act on it whatever the matrix mode.
            case "glLoadIdentity": if (matrixMode == GL10.GL_MODELVIEW) modelView = identity(); break;
            case "glFrustumf": for (int i = 0; i < 6; i++) frustum[i] = f(a[i]); break;
            // The frustum is only stored: screen positions come from the last glOrthof bounds,
            // whereas GL would project through the frustum.
            case "glOrthof": for (int i = 0; i < 4; i++) ortho[i] = f(a[i]); break;
            case "glPushMatrix": stack.push(modelView.clone()); break;
            case "glPopMatrix": modelView = stack.pop(); break;
            case "glTranslatef": Matrix.translateM(modelView, 0, f(a[0]), f(a[1]), f(a[2])); break;
            case "glRotatef": Matrix.rotateM(modelView, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3])); break;
            case "glScalef": Matrix.scaleM(modelView, 0, f(a[0]), f(a[1]), f(a[2])); break;
            case "glVertexPointer": vertices = (FloatBuffer) a[3]; break;
            case "glTexCoordPointer": texCoords = (FloatBuffer) a[3]; break;
            case "glDrawArrays": record((int) a[1], (int) a[2]); break;
            default:
        }
        return null;
    }

    private void record(int first, int count) {
        Quad q = new Quad();
        q.texture = boundTexture;
        q.alpha = alpha;
        q.x0 = q.y0 = q.u0 = q.v0 = Float.MAX_VALUE;
        q.x1 = q.y1 = q.u1 = q.v1 = -Float.MAX_VALUE;
        float[] in = new float[4], out = new float[4];
        for (int i = first; i < first + count; i++) {
            // Each vertex is read as three floats, whatever size or stride glVertexPointer gave;
            // calls not listed above do nothing.
            in[0] = vertices.get(i * 3);
            in[1] = vertices.get(i * 3 + 1);
            in[3] = 1;
            Matrix.multiplyMV(out, 0, modelView, 0, in, 0);
            float x = viewport[0] + (out[0] - ortho[0]) * viewport[2] / (ortho[1] - ortho[0]);
            float y = surfaceHeight - viewport[1] - (out[1] - ortho[2]) * viewport[3] / (ortho[3] - ortho[2]);
            q.x0 = Math.min(q.x0, x); q.x1 = Math.max(q.x1, x);
            q.y0 = Math.min(q.y0, y); q.y1 = Math.max(q.y1, y);
            q.u0 = Math.min(q.u0, texCoords.get(i * 2)); q.u1 = Math.max(q.u1, texCoords.get(i * 2));
            q.v0 = Math.min(q.v0, texCoords.get(i * 2 + 1)); q.v1 = Math.max(q.v1, texCoords.get(i * 2 + 1));
        }
        quads.add(q);
    }
}
