package selvitro.NitroxRacing;

/**
 * A point: x and y.
 */
public class vectorPoint {

    public float x;
    public float y;
}
