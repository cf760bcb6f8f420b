/*
 * Declares the callbacks a session listener receives. These are start, stop, pause and resume,
 * plus notifications that carry text field values, editing callbacks, constraint data and content
 * bounds. The interface itself enforces no call order.
 */
package unnamed;

public interface SessionListener {
    void onStart();

    void onSampleReceived(TextFieldValue textFieldValue, ImeOptions imeOptions, OnEditCommand onEditCommand, OnImeActionCallback onImeActionCallback);

    void onPositionChanged(TextFieldValue textFieldValue, TextFieldValue textFieldValue2);

    void onStop();

    void onRecordUpdate(TextFieldValue textFieldValue, IntCodec intCodec, ConstraintSide constraintSide, DispatchingInvoker dispatchingInvoker, ContentBounds contentBounds, ContentBounds contentBounds2);

    void onPause();

    void onResume();

    void onSignal(ContentBounds contentBounds);
}
