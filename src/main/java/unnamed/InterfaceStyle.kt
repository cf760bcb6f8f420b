/*
 * The settings app's widget style (Miuix or COUI), stored under interface_style in
 * watchlink_ui_prefs_v1. DEFAULT is the style used when nothing, or an unknown key, is stored.
 */
package unnamed

enum class InterfaceStyle(val key: String, val label: String) {
    MIUIX("miuix", "Miuix"), COUI("coui", "COUI");

    companion object {
        @JvmField
        val DEFAULT = MIUIX

        @JvmField
        val ALL: List<InterfaceStyle> = entries.toList()
    }
}
