/*
 * A lazily created singleton holding the app's shared state: the Android context, the current GL
 * handle, device-size and viewport figures computed at startup, the splash and quit-dialog
 * sprites, and gameplay tuning values. Classes read and write these public fields directly through
 * getInstance, so a value set by one step, such as GraphicPath or the viewport, is what later
 * steps see.
 */
package selvitro.NitroxRacing;

import android.content.Context;
import android.widget.LinearLayout;

import javax.microedition.khronos.opengles.GL10;

public class Global {
    private static Global the_instance = null;

    public Global instance;
    public Context context;
    public LinearLayout layout;
    /**
     * GlRenderer replaces this on every onSurfaceCreated and onSurfaceChanged, and GetTexture
     * reads it when loading.
     */
    public GL10 globalGl;

    public CreateTexture splashScreen;
    public GetTexture gTexture_0;

    public String GraphicPath;

    public CreateTexture QuitGame_ButtonYes;
    public CreateTexture QuitGame_ButtonNo;
    public CreateTexture QuitGame_Board;

    public Scene CurrentScene;

    public int DEVICE_TYPE;
    public float PHONE_WIDTH;
    public float PHONE_HEIGHT;
    public float VIEW_PORT_NEW_WIDTH;
    public float VIEW_PORT_NEW_HEIGHT;
    public float VIEW_PORT_START_X;
    public float VIEW_PORT_START_Y;
    public float DEVICE_SCALE_W;
    public float DEVICE_SCALE_H;
    public float DEVICE_CONVERSION;
    public float DipX;
    public float DipY;


    public boolean ChangeScene;
    public float acclX, acclY, acclZ;
    public float prevAcclX = 0.0f, prevAcclY = 0.0f, prevAcclZ = 0.0f;

    public static Global getInstance(){

        // The instance is made on the first call and reused after that.
        if(the_instance == null){

            the_instance = new Global();
        }

        return the_instance;
    }

 public float     CHANGE_IN_PIXEL_PER_DENSITY;
    public float heightPix;
    public float widthPix;

    public float GESTURE_THRESHOLD_DP = 16.0f;

    //------ GAME SPECIFIC

    public float splashScreenSpeed = 0.05f;

    public float carSpeedInc = 0.0f;

    public float nextAiCarRandom =1.0f;
    public float currentLane1Speed = 0.0f;
    public float currentLane2Speed = 0.0f;
    public float currentLane3Speed = 0.0f;
    public float currentLane4Speed = 0.0f;
    public int global_highScore_value;
}
