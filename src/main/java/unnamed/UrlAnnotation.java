/*
 * An annotation value around a url string. Equality and hash use only the url, and toString
 * renders UrlAnnotation(url=...).
 */
package unnamed;

public final class UrlAnnotation implements AnnotationBase {
    public final String url;

    public UrlAnnotation(String str) {
        this.url = str;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof UrlAnnotation) && this.url.equals(((UrlAnnotation) obj).url));
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return HashUtil.concat("UrlAnnotation(url=", this.url, ")");
    }
}
