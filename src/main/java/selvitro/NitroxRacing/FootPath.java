/*
 * A CreateTexture that carries a collidable flag, off by default.
 */
package selvitro.NitroxRacing;

public class FootPath extends CreateTexture{

    public boolean isCollidable = false;

}
