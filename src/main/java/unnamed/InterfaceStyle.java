/*
 * The interface style the pages are drawn in: the phone maker's (COUI) look or the Material look.
 * key is how the settings store saves it; DEFAULT is the maker's look.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum InterfaceStyle {
    COUI("coui"),
    MATERIAL("material");

    public static final InterfaceStyle DEFAULT = COUI;
    public static final List<InterfaceStyle> ALL = Arrays.asList(values());

    public final String key;

    InterfaceStyle(String key) {
        this.key = key;
    }
}
