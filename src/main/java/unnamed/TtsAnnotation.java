/*
 * A text-to-speech annotation of a text range.
 */
package unnamed;

public interface TtsAnnotation {
}
