/*
 * Keeps frame-timing state in static fields. FixedTimeStamp measures the wall-clock gap between
 * its calls into dt, and every 10 calls it turns the summed gaps into renderingFPS. deltaTime
 * hands out dt scaled down, and onFrame counts frames in 5-second windows.
 */
package selvitro.NitroxRacing;

public class FPSCounter {


    protected static final int FPS_AVG = 5;
    protected static int frameCount = 0;
    protected static long secondStart = 0;
    protected static double frameTime;

    protected static int frameTimeCount;

    protected static long t = 0;
    protected static long dt = 0;
    protected static long lastTime = 0;




    protected static void onFrame() {
        if (secondStart == 0) {
            secondStart = Time.getRealTicks();
            frameCount++;
        } else {
            frameCount++;
            if (Time.getRealTicks() - secondStart >= FPS_AVG * 1000) {
                secondStart += FPS_AVG * 1000;
                frameCount = 0;
            }
        }
    }

    protected static double renderingFPS;

    protected static void FixedTimeStamp(){
        {
            // Update accumulator based on cur frame time
            t = System.currentTimeMillis();
            dt = t - lastTime;
            lastTime = t;
            frameTime = dt;

            sumFrameTime += frameTime;
            frameTimeCount++;

            // Ten samples summing to 200 ms give an average of 20 ms and so 50 FPS; the sum and
            // count then restart.
            if (frameTimeCount == 10) {
                double avgFrameTime = sumFrameTime / 10.0;
                renderingFPS = 1000.0 / avgFrameTime;
                frameTimeCount = 0;
                sumFrameTime = 0;


            }
        }

    }
    protected static double sumFrameTime = 0;

    public static long deltaTime()
    {
        // dt is clamped to at least 1 and integer-divided by 10, so 33 ms gives 3 and anything
        // under 10 ms gives 0.
        if(dt < 1)
            dt = 1;
        return dt / 10;
    }
}
