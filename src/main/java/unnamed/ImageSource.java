/*
 * What GaugeBitmapRenderer's launcher form (state 0) hands to both tasks it launches, and what
 * ReversibleBrushPainter draws. No file creates one or reads a member of it, and nothing creates
 * the launcher form.
 */
package unnamed;

public class ImageSource {
}
