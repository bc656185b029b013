package selvitro.NitroxRacing;

/**
 * A rectangle: its corner x, y and its width and height.
 */
public class vectorRect {

    public float x;
    public float y;
    public float width;
    public float height;
}
