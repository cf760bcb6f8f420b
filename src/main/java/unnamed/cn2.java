/*
 * An annotation value around a url string. Equality and hash use only the url, and toString
 * renders UrlAnnotation(url=...).
 */
package unnamed;

public final class cn2 implements AnnotationBase {
    public final String url;

    public cn2(String str) {
        this.url = str;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof cn2) && this.url.equals(((cn2) obj).url));
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return HashUtil.concat("UrlAnnotation(url=", this.url, ")");
    }
}
