package selvitro.NitroxRacing;

/**
 * The wall clock that FPSCounter counts its frame windows in.
 */
public class Time {

    /**
     * Milliseconds since 1970, from the real clock.
     */
    public static long getRealTicks()
    {
        return System.currentTimeMillis();
    }
}
