package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app-wide night mode switch the settings page calls by this name, handed on to AppCompatDelegate
 * (1 is MODE_NIGHT_NO, 2 is MODE_NIGHT_YES).
 */
public final class NightModeDelegate {
    private NightModeDelegate() {
    }

    public static void setDefaultNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
