/*
 * Link annotation that opens a URL.
 */
package unnamed;

public final class UrlLinkSpec extends LinkSpec {
    public final String url;

    public UrlLinkSpec(String url) {
        super(url);
        this.url = url;
    }
}
