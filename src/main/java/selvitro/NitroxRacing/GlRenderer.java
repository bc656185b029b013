/*
 * Drives OpenGL ES 1.x rendering through GLSurfaceView callbacks and keeps all shared state in the
 * Global singleton. SetGameStandards and FitScreenViewPort are needed before the surface exists,
 * because onSurfaceCreated loads art from GraphicPath and onSurfaceChanged builds the viewport
 * from the sizes they store. The first onDrawFrame after surface creation starts a new Scene with
 * LogoLoading queued. Every frame then runs the Director's update and draw, overlays the quit
 * dialog and sleeps to hold about 40 frames per second.
 */
package selvitro.NitroxRacing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Timer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {
	private GetTexture font_texture_0;
	private CreateTexture fontRendering;

	private static final int MAX_FPS = 40; 
	/**
	 * 25 ms per frame at the 40 FPS cap; onDrawFrame sleeps away whatever part of it the frame's
	 * work did not use.
	 */
	private static final int FRAME_PERIOD = 1000 / MAX_FPS; // sleep time between Frames
	private static final int MAX_FRAME_SKIPS = 5;
	private String avgFps;
	private MainThread gameThread;
	Timer timer;
	private Director objDirector;
	
	public boolean defaultScreen;

	public float DefaultScreenTimer = 1.0f;
	public float counter = 0.0f;


	public GlRenderer(Context context)
	{
		Log.d( "\n Glrenderer \n", "-------GlRenderer -------------" );
		// The context goes into Global first, because GetTexture reads it from there to open
		// assets and resources.
		Global.getInstance().context = context;
		defaultScreen = true;
		objDirector = new Director();
		timer = new Timer();
		
		gameThread = new MainThread();
		gameThread.Init();
		
	}
	
	public void DisplayFPS() {
		
		
	}
	
	public void LoadFont()
	{

		// GraphicPath selects the large/ or small/ asset folder set by SetGameStandards, and the
		// sprite sizes below follow the same DEVICE_TYPE split so they match that art.
		String fontPath=Global.getInstance().GraphicPath+"font.png";
		font_texture_0= new GetTexture();
		font_texture_0.loadGLTextureInPath(fontPath);


		fontRendering = new CreateTexture();

		fontRendering.BindTexture(font_texture_0);

		if(Global.getInstance().DEVICE_TYPE >=3) {
			fontRendering.SetSprite(40,90,0,0,160,240);
			fontRendering.SetAnimSprite(10, 1, 10.0f, 10);
		}
		else {
			fontRendering.SetSprite(28,58,0,0,160,240);
			fontRendering.SetAnimSprite(10, 1, 10.0f, 10);
		}


		fontRendering.SetRegistrationPointCenter();
		fontRendering._visible = true;
	}
	
	public void SetUpSplashScreen()
	{

		
		   String splashPath=Global.getInstance().GraphicPath+"splashscreen.png";

		// One texture holds the splash image, the quit board and both quit buttons. Each
		// CreateTexture binds it and takes its own region through SetSprite, with large or small
		// coordinates chosen by DEVICE_TYPE.
		Global.getInstance().gTexture_0= new GetTexture();
		Global.getInstance().gTexture_0.loadGLTextureInPath(splashPath);


		Global.getInstance().splashScreen = new CreateTexture();

		Global.getInstance().splashScreen.BindTexture(Global.getInstance().gTexture_0);

		if(Global.getInstance().DEVICE_TYPE >=3)
			Global.getInstance().splashScreen.SetSprite(640, 960, 0, 0, 160, 240);
		else
			Global.getInstance().splashScreen.SetSprite(480, 640, 0, 0, 160, 240);

		Global.getInstance().splashScreen.SetRegistrationPointCenter();
		Global.getInstance().splashScreen.alpha = 1.0f;

		Global.getInstance().QuitGame_Board = new CreateTexture();
		Global.getInstance().QuitGame_Board.BindTexture(Global.getInstance().gTexture_0);

		if(Global.getInstance().DEVICE_TYPE >=3)
		Global.getInstance().QuitGame_Board.SetSprite(300, 430, 650, 500, 160, 240);
		else
			Global.getInstance().QuitGame_Board.SetSprite(240, 340, 520, 400, 160, 240);

		Global.getInstance().QuitGame_Board.SetRegistrationPointCenter();
		Global.getInstance().QuitGame_Board._visible = false;

		Global.getInstance().QuitGame_ButtonYes = new CreateTexture();
		Global.getInstance().QuitGame_ButtonYes.BindTexture(Global.getInstance().gTexture_0);

		if(Global.getInstance().DEVICE_TYPE >=3)
		Global.getInstance().QuitGame_ButtonYes.SetSprite(132, 52, 656, 940, 160, 240);
		else
			Global.getInstance().QuitGame_ButtonYes.SetSprite(108, 38, 522,756, 160, 240);

		Global.getInstance().QuitGame_ButtonYes.SetRegistrationPointCenter();
		// Yes sits left of the board centre by 0.32 of its scaled width and No sits right by the
		// same amount, both offset by minus a quarter of its scaled height. For example, a board
		// with rect.width 300 at DEVICE_SCALE_W 1 puts them 96 pixels either side.
		Global.getInstance().QuitGame_ButtonYes.point.x = Global.getInstance().QuitGame_Board.point.x - Global.getInstance().QuitGame_Board.rect.width * Global.getInstance().DEVICE_SCALE_W * 0.32f;
		Global.getInstance().QuitGame_ButtonYes.point.y = Global.getInstance().QuitGame_Board.point.y - Global.getInstance().QuitGame_Board.rect.height * Global.getInstance().DEVICE_SCALE_H * 0.25f;

		Global.getInstance().QuitGame_ButtonYes.ButtonModeEnable();

		Global.getInstance().QuitGame_ButtonYes._visible = false;


		Global.getInstance().QuitGame_ButtonNo = new CreateTexture();
		Global.getInstance().QuitGame_ButtonNo.BindTexture(Global.getInstance().gTexture_0);

		if(Global.getInstance().DEVICE_TYPE >=3)
		Global.getInstance().QuitGame_ButtonNo.SetSprite(132, 52, 788, 940, 160, 240);
		else
			Global.getInstance().QuitGame_ButtonNo.SetSprite(108, 38, 630, 756, 160, 240);

		Global.getInstance().QuitGame_ButtonNo.SetRegistrationPointCenter();
		Global.getInstance().QuitGame_ButtonNo.point.x = Global.getInstance().QuitGame_Board.point.x + Global.getInstance().QuitGame_Board.rect.width * Global.getInstance().DEVICE_SCALE_W * 0.32f;
		Global.getInstance().QuitGame_ButtonNo.point.y = Global.getInstance().QuitGame_Board.point.y - Global.getInstance().QuitGame_Board.rect.height * Global.getInstance().DEVICE_SCALE_H * 0.25f;
		Global.getInstance().QuitGame_ButtonNo.ButtonModeEnable();

		Global.getInstance().QuitGame_ButtonNo._visible = false;

		Global.getInstance().QuitGame_ButtonNo.ScaleFactor(1.0f, 1.0f);
		Global.getInstance().QuitGame_ButtonNo.ScaleFactor(1.0f, 1.0f);
		
	}

	public void RenderFont(int num,float x, float y, float xScale_value, float yScale_value)
	{
		// A single font sprite is reused: it is moved, set to frame num and scaled before each
		// draw, so one call draws one frame.
		fontRendering.SetPosition(x, y);
		fontRendering.SetFrame(num);
		fontRendering.SetScaleX_Y(xScale_value, yScale_value);
		fontRendering.draw();
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		// defaultScreen is true after construction and after every onSurfaceCreated, so a new GL
		// surface restarts from an empty Scene with LogoLoading queued on the Director.
		if(defaultScreen)
		{
			defaultScreen = false;

			Log.d( "GLRenderer", "-- Unloaded texture+ adding new screen" );
			Global.getInstance().CurrentScene = new Scene();
			objDirector.AddNextScene(new LogoLoading());
		}

		int framesSkipped;
		int sleepTime;
		long beginTime = System.currentTimeMillis();// ms
		framesSkipped = 0;
		objDirector.GameLoop();

		objDirector.Draw();
		
		// Quit board and its buttons are drawn on top of the scene
		if(Global.getInstance().QuitGame_Board._visible )
		{
			// The buttons take the board's visibility each frame, so showing the quit dialog only
			// needs QuitGame_Board._visible set.
			Global.getInstance().QuitGame_ButtonYes._visible = Global.getInstance().QuitGame_ButtonNo._visible = Global.getInstance().QuitGame_Board._visible;
				Global.getInstance().QuitGame_Board.rotation = -90;
			Global.getInstance().QuitGame_Board.draw();
			Global.getInstance().QuitGame_ButtonYes.draw();
			Global.getInstance().QuitGame_ButtonNo.draw();
		}
		
		// Elapsed time covers update and draw only. For example, 10 ms of work leaves a 15 ms
		// sleep, and 25 ms or more skips the sleep.
		long timeDiff = System.currentTimeMillis() - beginTime;
		// Calculate sleep time
		sleepTime = (int) (FRAME_PERIOD - timeDiff);

		if (sleepTime > 0) {
			// Sleep
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
		}
		while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
			// We need to catch up
            sleepTime += FRAME_PERIOD; // add frame period to check if in next frame
            framesSkipped++;
		}
	}

	public void render(Canvas canvas) {

	}
	
	private void displayFps(Canvas canvas, String fps) {
		if (canvas != null && fps != null) {
			Paint paint = new Paint();
			paint.setARGB(255, 255, 255, 255);
			canvas.drawText(fps, 50, 20, paint);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d( "GlRenderer", " ---onSurfaceChanged ----" );
		// The width and height arguments are not used; the viewport is the letterbox computed by
		// FitScreenViewPort.
		Global.getInstance().globalGl = gl;
		int myWidth = Math.round( Global.getInstance().VIEW_PORT_NEW_WIDTH );
		int myHeight = Math.round( Global.getInstance().VIEW_PORT_NEW_HEIGHT );
		int initialPointX = Math.round( Global.getInstance().VIEW_PORT_START_X );
		int initialPointY = Math.round( Global.getInstance().VIEW_PORT_START_Y );
		Log.d("DISPLAY",""+initialPointX+" :---:variance:---: "+initialPointY);

		gl.glViewport(initialPointX, initialPointY, myWidth, myHeight );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );

		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();

		// The projection is in viewport pixels with y increasing upward from the bottom-left, so
		// sprite positions are pixel coordinates within the letterbox.
		gl.glOrthof( 0.0f, myWidth, 0.0f, myHeight, -1.0f, 1.0f );

		gl.glMatrixMode( GL10.GL_MODELVIEW );
		
		gl.glLoadIdentity();

		gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );

	}

	/**
	 * A screen at least as wide as the larger splash art (640) takes that art.
	 */
	public void SetGameStandards (int PHONE_WIDTH, int PHONE_HEIGHT)
	{
		Global.getInstance().PHONE_WIDTH = PHONE_WIDTH;
		Global.getInstance().PHONE_HEIGHT = PHONE_HEIGHT;
		Global.getInstance().DEVICE_TYPE = PHONE_WIDTH >= 640 ? 3 : 1;
		// The asset folder and the sprite sizes in LoadFont and SetUpSplashScreen all key off this
		// DEVICE_TYPE split, so moving the threshold changes which art every sprite uses.
		Global.getInstance().GraphicPath = Global.getInstance().DEVICE_TYPE >= 3 ? "large/" : "small/";
	}

	/**
	 * The largest rectangle of the 320x480 design shape centred on the screen. For example,
	 * 480 x 800 gives 480 x 720 from (0, 40). The scales make the splash art fill it.
	 */
	public void FitScreenViewPort( int PHONE_WIDTH, int PHONE_HEIGHT )
	{
		float width = Math.min( PHONE_WIDTH, PHONE_HEIGHT * 320.0f / 480.0f );
		float height = width * 480.0f / 320.0f;
		Global.getInstance().VIEW_PORT_NEW_WIDTH = width;
		Global.getInstance().VIEW_PORT_NEW_HEIGHT = height;
		Global.getInstance().VIEW_PORT_START_X = ( PHONE_WIDTH - width ) / 2.0f;
		Global.getInstance().VIEW_PORT_START_Y = ( PHONE_HEIGHT - height ) / 2.0f;

		// The scales compare the letterbox with the art's design size. A 480 x 800 phone is
		// DEVICE_TYPE 1 and gets a 480 x 720 box, so DEVICE_SCALE_W is 1.0 and DEVICE_SCALE_H is
		// 720 / 640 = 1.125.
		if(Global.getInstance().DEVICE_TYPE >=3) {
			Global.getInstance().DEVICE_SCALE_W = width / 640.0f;
			Global.getInstance().DEVICE_SCALE_H = height / 960.0f;
		}
		else {
			Global.getInstance().DEVICE_SCALE_W = width / 480.0f;
			Global.getInstance().DEVICE_SCALE_H = height / 640.0f;
		}
	}



	public void setProjectionMatrix( GL10 gl, int width, int height ) {

		// glFrustumf multiplies onto the current matrix, so the caller selects and resets it
		// first; 480 x 720 gives an aspect of about 0.667.
		float aspect_ratio = ( float ) width / height;
		gl.glFrustumf( -aspect_ratio, aspect_ratio, -1, 1, 2f, 40f );// Projection View Matrix

	}

	

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		Log.d( "GlRenderer", " ---onSurfaceCreated ----" );
		// A new surface brings a new GL context, so the handle in Global is replaced and
		// SetUpSplashScreen uploads the textures again.
		Global.getInstance().globalGl = gl;
		LoadOpenGl(gl);
		defaultScreen = true;
		counter = 0.0f;

		Log.d( "GlRenderer", "-- Default Texture Loaded--" );
	}


	public void surfaceDestroyed(SurfaceHolder holder) {

	}



	public void LoadOpenGl (GL10 gl)
	{
		gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST );
		gl.glShadeModel( GL10.GL_SMOOTH );
		gl.glDisable( GL10.GL_ALPHA_TEST );
		gl.glDisable( GL10.GL_DEPTH_TEST );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glEnable( GL10.GL_BLEND );
		// With GL_ONE as the source factor and GL_MODULATE, drawAtPoint's equal colour and alpha
		// values fade a sprite toward transparent as the value drops. Depth testing is off, so
		// only draw order decides layering.
		gl.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA );
		gl.glDisable( GL10.GL_DITHER );
		gl.glDisable( GL10.GL_LIGHTING );
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		//Enable vertex buffer
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		// These client states stay on for the whole context; GetTexture.drawAtPoint sets the
		// pointers but never enables them.
		gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
	
		SetUpSplashScreen();
	}




	/**
	 * Moves rot2 toward rot1 by the fraction speed along the shorter way round the circle. For
	 * example, rot1 10 and rot2 350 give delta -340, corrected to +20, so speed 0.5 returns 360.
	 */
	public float followRotation(float rot1, float rot2, float speed ) {
		float delta = rot1 - rot2;
		
		if (rot1 - rot2 > 180.0f)
			delta = delta - 360.0f;
		else if ( rot2 - rot1 > 180.0f)
			delta = delta + 360.0f;
		
		return rot2 + delta * speed;
	}
}
