package selvitro.NitroxRacing;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite: a region of a GetTexture drawn as a GL quad. Positions are given in the 320x480 design
 * grid, where (160,240) is the centre of the viewport; point holds the place in viewport
 * coordinates.
 */
public class CreateTexture {

    /**
     * The region in art pixels; its size times DEVICE_SCALE_W/H and the scale is the drawn size.
     */
    public vectorRect rect = new vectorRect();
    public vectorPoint point = new vectorPoint();
    public float rotation = 0.0f;
    public float alpha = 1.0f;
    public boolean _visible = true;

    private GetTexture texture;
    /**
     * Where the quad starts from point, in art pixels: (0,0) or minus half the size once centred.
     */
    private vectorPoint registrationPoint = new vectorPoint();
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float textureX;
    private float textureY;
    private int animColumns = 1;
    private boolean buttonMode;

    public void BindTexture(GetTexture texture)
    {
        this.texture = texture;
    }

    public void SetSprite(float width, float height, float texX, float texY, float posX, float posY)
    {
        rect.width = width;
        rect.height = height;
        rect.x = textureX = texX;
        rect.y = textureY = texY;
        SetPosition(posX, posY);
    }

    public void SetPosition(float x, float y)
    {
        point.x = x * Global.getInstance().VIEW_PORT_NEW_WIDTH / 320.0f;
        point.y = y * Global.getInstance().VIEW_PORT_NEW_HEIGHT / 480.0f;
    }

    public void SetRegistrationPointCenter()
    {
        registrationPoint.x = -rect.width / 2.0f;
        registrationPoint.y = -rect.height / 2.0f;
    }

    public void ScaleFactor(float x, float y)
    {
        scaleX = x;
        scaleY = y;
    }

    public void SetScaleX_Y(float x, float y)
    {
        ScaleFactor(x, y);
    }

    /**
     * The region becomes a grid of cols x rows cells of the sprite's size, from its texture origin.
     */
    public void SetAnimSprite(int cols, int rows, float speed, int frames)
    {
        animColumns = cols;
    }

    /**
     * Selects cell n of the grid, counted along the rows.
     */
    public void SetFrame(int n)
    {
        rect.x = textureX + (n % animColumns) * rect.width;
        rect.y = textureY + (n / animColumns) * rect.height;
    }

    public void ButtonModeEnable()
    {
        buttonMode = true;
    }

    /**
     * True when a visible button's drawn rectangle holds the tap at screen pixel x, y (y downward).
     */
    public boolean IsTouched(float x, float y)
    {
        Global global = Global.getInstance();
        float width = rect.width * global.DEVICE_SCALE_W * scaleX;
        float height = rect.height * global.DEVICE_SCALE_H * scaleY;
        float left = point.x + registrationPoint.x * global.DEVICE_SCALE_W * scaleX;
        float bottom = point.y + registrationPoint.y * global.DEVICE_SCALE_H * scaleY;
        float viewX = x - global.VIEW_PORT_START_X;
        float viewY = global.PHONE_HEIGHT - y - global.VIEW_PORT_START_Y;

        return buttonMode && _visible && viewX >= left && viewX <= left + width && viewY >= bottom && viewY <= bottom + height;
    }

    /**
     * Draws the region at point, turned by rotation about the registration point; the GL matrix is
     * restored afterwards.
     */
    public void draw()
    {
        if(!_visible)
            return;

        GL10 gl = Global.getInstance().globalGl;
        gl.glPushMatrix();
        gl.glTranslatef(point.x, point.y, 0.0f);
        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
        gl.glScalef(Global.getInstance().DEVICE_SCALE_W * scaleX, Global.getInstance().DEVICE_SCALE_H * scaleY, 1.0f);
        texture.drawAtPoint(rect, registrationPoint, alpha, false, true);
        gl.glPopMatrix();
    }
}
