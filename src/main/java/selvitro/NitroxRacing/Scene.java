package selvitro.NitroxRacing;

/**
 * The base of all scenes. The Director updates and draws the current one every frame; a plain
 * Scene is blank and draws nothing.
 */
public class Scene {

    public void Update()
    {
    }

    public void Draw()
    {
    }
}
