package selvitro.NitroxRacing;

/**
 * Runs the scenes: switches Global.CurrentScene to a queued scene, then updates and draws the
 * current one.
 */
public class Director {

    private Scene nextScene;

    /**
     * Queues the scene; the next GameLoop makes it current.
     */
    public void AddNextScene(Scene scene)
    {
        nextScene = scene;
        Global.getInstance().ChangeScene = true;
    }

    public void GameLoop()
    {
        FPSCounter.FixedTimeStamp();
        FPSCounter.onFrame();

        if(Global.getInstance().ChangeScene)
        {
            Global.getInstance().ChangeScene = false;
            Global.getInstance().CurrentScene = nextScene;
            nextScene = null;
        }

        Global.getInstance().CurrentScene.Update();
    }

    public void Draw()
    {
        Global.getInstance().CurrentScene.Draw();
    }
}
