/*
 * Autofill field variant that exposes toggle semantics: toggle state, role, a toggle autofill
 * value and a click action.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class ToggleAutofillField extends AutofillField {
    /**
     * Read on each applySemantics call, so update it before semantics are rebuilt.
     */
    public ContentHost toggleState;

    public ToggleAutofillField(BoxConstraints padding, IndicationNodeFactory margin, boolean enabled, boolean useIndication, String label, ElementSpec animate, ValueProvider reducedMotion) {
        super(padding, margin, enabled, useIndication, label, animate, reducedMotion);
    }

    @Override
    public final void applySemantics(RequestBuilder requestBuilder) {
        RequestBuilderUtil.setToggleState(requestBuilder, this.toggleState);
        RequestBuilderUtil.setRole(requestBuilder, UpdateChecker.Both);
        RequestBuilderUtil.setAutofillValue(requestBuilder, new AutofillWrapper(AutofillValue.forToggle(this.toggleState != ContentHost.Indeterminate && this.toggleState != ContentHost.Off)));
        // The click action receives the same request builder it is attached to.
        RequestBuilderUtil.setClickAction(requestBuilder, new ToggleStateMapper(requestBuilder, (byte) 1));
    }
}
