/*
 * An annotation of a text range that is not a style (a URL, a speech hint).
 */
package unnamed;

public interface AnnotationBase {
}
