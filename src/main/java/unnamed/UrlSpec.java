/*
 * URL annotation of a text range.
 */
package unnamed;

public final class UrlSpec {
    public final String url;

    public UrlSpec(String url) {
        this.url = url;
    }
}
