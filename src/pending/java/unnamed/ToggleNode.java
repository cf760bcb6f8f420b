/*
 * A toggle field that publishes its checked state to a PropertySink. The constructor passes the
 * callback and the initial state to an InvertedToggleAction for the superclass and also keeps its
 * own copies. describeSemantics reads checked every time it runs, so a change to checked shows up
 * in the next description.
 */
package unnamed;

import android.view.autofill.AutofillValue;

import kotlin.jvm.functions.Function1;

public final class ToggleNode extends AutofillField {
    /**
     * This field can change after construction; the superclass action received only the initial
     * value.
     */
    public boolean checked;
    public final InputMethodManagerFactory toggleSemantics;
    public Function1 onCheckedChange;

    public ToggleNode(BoxConstraints constraints, ButtonConfig buttonConfig, Function1 lambda, boolean checked, boolean enabled) {
        super(constraints, null, true, enabled, null, buttonConfig, new InvertedToggleAction(lambda, checked, (byte) 0));

        this.checked = checked;
        this.onCheckedChange = lambda;
        this.toggleSemantics = new InputMethodManagerFactory(this, (byte) 8);
    }

    @Override
    public void describeSemantics(PropertySink builder) {
        // The same checked value is exposed twice: as an On or Off toggleable state, and as a
        // toggle autofill value.
        ContentHost state = ContentHost.On;

        if (!checked) {
            state = ContentHost.Off;
        }

        RequestBuilderUtil.setToggleableState(builder, state);
        RequestBuilderUtil.setRole(builder, UpdateChecker.Both);
        boolean isChecked = this.checked;
        AutofillWrapper value = new AutofillWrapper(AutofillValue.forToggle(isChecked));
        RequestBuilderUtil.setAutofillValue(builder, value);
        RequestBuilderUtil.setAction(builder, new ToggleStateMapper(builder, (byte) 0));
    }
}
