/*
 * Light or dark choice of the settings app, stored under appearance_mode in watchlink_ui_prefs_v1.
 * The order is the one the theme wrapper switches on: SYSTEM follows the system's night mode, LIGHT
 * and DARK force one.
 */
package unnamed

enum class AppearanceMode(val key: String, val label: String) {
    SYSTEM("system", "跟随系统"), LIGHT("light", "浅色"), DARK("dark", "深色");

    companion object {
        @JvmField
        val ALL: List<AppearanceMode> = entries.toList()
    }
}
