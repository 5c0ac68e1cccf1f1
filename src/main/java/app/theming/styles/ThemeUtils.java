package app.theming.styles;

import com.tornerel.phynotes.R;

public class ThemeUtils {

    // AppTheme is the app's only theme, so every name, absent or unknown, maps to it.
    public static int getThemeStyle(String themeName) {
        return R.style.AppTheme;
    }
}
