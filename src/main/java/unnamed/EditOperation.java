/*
 * One edit command of an input method (commit text, set selection, delete around the cursor...):
 * applyTo changes the edit buffer.
 */
package unnamed;

public interface EditOperation {
    void applyTo(EditBuffer buffer);
}
