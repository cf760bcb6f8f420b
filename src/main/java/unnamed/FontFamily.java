/*
 * A font family of the platform, by its family name (Default is the platform's sans-serif).
 */
package unnamed;

public final class FontFamily {
    public static final FontFamily Default = new FontFamily("sans-serif");

    public final String name;

    public FontFamily(String name) {
        this.name = name;
    }
}
