package net.syvenor.blockshaper;

import net.fabricmc.loader.Knot;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod through the loader stand-in before any test class touches the game. */
public class LoadMod implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Knot.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
