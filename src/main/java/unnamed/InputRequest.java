/*
 * A request queued by InputMethodAdapter for the input method. The drain task folds them by
 * ordinal: StartInput (0) and StopInput (1) restart input, ShowKeyboard (2) and HideKeyboard (3)
 * only show or hide the keyboard, so the order here must stay.
 */
package unnamed;

public enum InputRequest {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
