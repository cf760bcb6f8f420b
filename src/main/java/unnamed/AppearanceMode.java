/*
 * Light or dark pages: SYSTEM follows the system's night mode, LIGHT and DARK force one. key is how
 * the settings store saves it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum AppearanceMode {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    public static final List<AppearanceMode> ALL = Arrays.asList(values());

    public final String key;

    AppearanceMode(String key) {
        this.key = key;
    }
}
