/*
 * A link annotation of a text range (the toolkit's LinkAnnotation): a URL (UrlLinkSpec) or a
 * clickable item.
 */
package unnamed;

public interface ClickTarget {
}
