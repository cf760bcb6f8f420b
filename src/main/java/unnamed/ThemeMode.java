/*
 * Six theme choices, pairing each of system, light and dark with a plain variant and a
 * dynamic-color variant.
 */
package unnamed;

public enum ThemeMode {

    /** Follow system theme */
    System,

    /** Force light theme */
    Light,

    /** Force dark theme */
    Dark,

    /** Follow system theme + use Material You */
    MonetSystem,

    /** Force light + use Material You */
    MonetLight,

    /** Force dark + use Material You */
    MonetDark;

    ThemeMode() {}
}
