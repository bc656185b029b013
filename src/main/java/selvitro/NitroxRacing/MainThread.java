package selvitro.NitroxRacing;

/**
 * Starts the frame clock that FPSCounter measures each frame against.
 */
public class MainThread {

    /**
     * Sets FPSCounter's last time to now, so the first frame's dt is that frame's time and not the
     * time since 1970.
     */
    public void Init()
    {
        FPSCounter.lastTime = Time.getRealTicks();
    }
}
