package selvitro.NitroxRacing;

/**
 * Shows the splash that GlRenderer.SetUpSplashScreen built, centred and filling the viewport.
 */
public class LogoLoading extends Scene {

    @Override
    public void Draw()
    {
        Global.getInstance().splashScreen.draw();
    }
}
