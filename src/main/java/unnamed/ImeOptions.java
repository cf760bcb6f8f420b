/*
 * The keyboard options a text field asks the input method for. The app's fields all use the
 * defaults, held in DEFAULT; equal options are the same object.
 */
package unnamed;

public final class ImeOptions {
    public static final ImeOptions DEFAULT = new ImeOptions();
}
