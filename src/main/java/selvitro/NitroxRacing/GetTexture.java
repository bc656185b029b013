/*
 * Loads one bitmap into a single OpenGL ES texture and draws rectangular regions of it as quads.
 * loadGLTexture or loadGLTextureInPath must run first: they upload the image, store its size in
 * imageSize and keep the texture name that drawAtPoint binds. drawAtPoint rewrites two reusable
 * direct float buffers on each call with the quad's corners and the region's normalised texture
 * coordinates. RemoveTexture releases the buffers and the GL texture, after which the object
 * cannot draw.
 */
package selvitro.NitroxRacing;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class GetTexture {

    /**
     * Only the lengths of these two arrays are used, 12 and 8 floats, to size the buffers in the
     * constructor; drawAtPoint writes its own values over them.
     */
    private float vertices[] = {
            -1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f

    };

    private float[] texture =
            {
                    0.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 1.0f,
                    1.0f, 0.0f
            };

    private vectorRect imageSize;
    private GL10 gl=Global.getInstance().globalGl;
    private Bitmap bitmap;
    private int[] textures = new int[1];
    private ByteBuffer byteBuffer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    public GetTexture()
    {

        // GL pointer calls need direct, native-order buffers; 12 floats take 48 bytes and 8 take
        // 32.
        byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();

        byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuffer.asFloatBuffer();
    }



    public InputStream getStreamFromAsset(String strName)

    {

        AssetManager assetManager = Global.getInstance().context.getAssets();
        InputStream istr = null;

        try {

            // If the asset cannot be opened, the exception is dropped and null is returned, so
            // callers must be ready for a null stream.
            istr = assetManager.open(strName);

        } catch (IOException e)

        {

        }

        return istr;

    }


    public void loadGLTexture( int resourceId )
    {

        gl=Global.getInstance().globalGl;
        BitmapFactory.Options opts = new BitmapFactory.Options( );
        // inScaled false keeps the bitmap at its stored pixel size, which drawAtPoint relies on
        // because regions are given in image pixels.
        opts.inScaled = false;

        bitmap = BitmapFactory.decodeResource( Global.getInstance().context.getResources(), resourceId, opts);
        imageSize = new vectorRect();
        imageSize.width = bitmap.getWidth();
        imageSize.height = bitmap.getHeight();

        gl.glGenTextures( 1, textures, 0 );
        gl.glBindTexture( GL10.GL_TEXTURE_2D, textures[0] );

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );

        // texImage2D has already copied the pixels into GL, so the bitmap can be recycled straight
        // away.
        bitmap.recycle();
        Log.d("GetTexture"," -----game  texture loaded properly---");
    }


    public void loadGLTextureInPath( String strName )
    {
        gl=Global.getInstance().globalGl;
        BitmapFactory.Options opts = new BitmapFactory.Options( );
        opts.inScaled = false;
        // strName is an asset path such as GraphicPath followed by a file name.
        InputStream istr = getStreamFromAsset(strName);
        bitmap = BitmapFactory.decodeStream(istr, null, opts);
        try {
            istr.close();
        } catch (IOException e) {
        }
        imageSize = new vectorRect();
        imageSize.width = bitmap.getWidth();
        imageSize.height = bitmap.getHeight();

        gl.glGenTextures( 1, textures, 0 );
        gl.glBindTexture( GL10.GL_TEXTURE_2D, textures[0] );

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );

        bitmap.recycle();
        Log.d("GetTexture"," -----game  texture loaded properly---");
    }


    public void drawAtPoint(vectorRect rect, vectorPoint point, float _alpha, boolean flip,boolean blendEnable)
    {

        float width = imageSize.width;
        float height = imageSize.height;
        // The flipped corners swap left and right, mirroring the image horizontally; the plain
        // order is bottom-left, bottom-right, top-left, top-right for a triangle strip.
        float vertices_flipped[] = {
                point.x+rect.width,  point.y, 0.0f,
                point.x, point.y, 0.0f,
                point.x+rect.width, rect.height+point.y, 0.0f,
                point.x, rect.height+point.y, 0.0f};

        float vertices[] = {
                point.x, point.y, 0.0f,
                rect.width+point.x, point.y, 0.0f,
                point.x, rect.height+point.y, 0.0f,
                rect.width+point.x, rect.height+point.y, 0.0f
        };

        if(flip)
            vertexBuffer.put(vertices_flipped);
        else
            vertexBuffer.put(vertices);

        vertexBuffer.position(0);

        // The region rect is in image pixels and is divided by the image size. For example, rect
        // (0, 0, 80, 120) on a 160 x 240 image spans 0 to 0.5 on both axes, and the lower corners
        // take the larger v.
        float texture[] = {

                rect.x/width, (rect.y + rect.height)/height,
                (rect.x + rect.width)/width, (rect.y + rect.height)/height,
                rect.x/width, rect.y/height,
                (rect.x + rect.width)/width, rect.y/height
        };

        textureBuffer.put(texture);
        textureBuffer.position(0);

        if(blendEnable)
            gl.glEnable(GL10.GL_BLEND);
        else
            gl.glDisable(GL10.GL_BLEND);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures [0]);
        // All four channels get _alpha, so under the renderer's GL_ONE source blend a single value
        // fades colour and opacity together.
        gl.glColor4f( _alpha, _alpha, _alpha, _alpha);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        // The count is 12 / 3 = 4 corners, drawn as two triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length/3);

    }

    public void RemoveTexture()
    {
        Log.d("GetTexture"," -- Removing Textures --");
        free();
        // free nulls both buffers, so drawAtPoint must not be called on this object afterwards.
        gl.glDeleteTextures(1, textures, 0);
    }

    public void free(){

        textureBuffer.clear();
        vertexBuffer.clear();
        textureBuffer = vertexBuffer = null;
    }






    protected void clearBitmap()
    {
        // The null check lets this run more than once; afterwards bitmap is null.
        if( bitmap != null )
        {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
