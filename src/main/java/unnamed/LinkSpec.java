/*
 * Link annotation of a text range: a URL (UrlLinkSpec) or a clickable item with a tag.
 */
package unnamed;

public class LinkSpec {
    public final String tag;

    public LinkSpec(String tag) {
        this.tag = tag;
    }
}
