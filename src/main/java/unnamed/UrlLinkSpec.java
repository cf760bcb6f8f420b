/*
 * Link annotation that opens a URL.
 */
package unnamed;

public final class UrlLinkSpec implements ClickTarget {
    public final String url;

    public UrlLinkSpec(String url) {
        this.url = url;
    }
}
