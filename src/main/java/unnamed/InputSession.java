/*
 * One input connection opened by the input method on a text field. It holds the value the field
 * last reported; while active, the adapter forwards value changes to it, and while the input
 * method monitors extracted text it is sent under extractedTextToken.
 */
package unnamed;

public final class InputSession {
    public TextFieldValue value;
    public boolean active = true;
    public boolean extractedTextMonitoring;
    public int extractedTextToken;

    public InputSession(TextFieldValue value) {
        this.value = value;
    }
}
