/*
 * The leaf elements that a composition shows, and the calls that emit them (stand-in for the
 * Compose UI toolkit's drawing; see ComposeViewInstaller). A leaf component (Text, Switch,
 * Checkbox, Button, TextField, Slider, Icon/Image) calls one emit method with its own composer
 * while it composes; the element joins the composer's list for this pass, in call order, and the
 * host shows the list as plain Android views after the pass. The callbacks are the component's
 * own: a click or an edit on the view calls them with the new value.
 *
 *   emitText(composer, text)
 *   emitSwitch(composer, label, checked, enabled, onChange)         onChange: Function1<Boolean, ?>
 *   emitCheckbox(composer, label, checked, enabled, onChange)       onChange: Function1<Boolean, ?>
 *   emitButton(composer, label, enabled, onClick)                   onClick: Function0<?>; also
 *                                                                   for a clickable row or card
 *   emitTextField(composer, label, value, enabled, onValueChange)   onValueChange: Function1<String, ?>
 *   emitSlider(composer, label, value, min, max, enabled, onChange) onChange: Function1<Float, ?>
 *   emitImage(composer, description, image, onClick)                image: Drawable, Bitmap, a
 *                                                                   drawable resource id or null;
 *                                                                   onClick may be null
 *
 * A null callback leaves the view without a listener. A composer that is not a ComposerImpl
 * takes no elements.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeafElements {
    public static final int TEXT = 0;
    public static final int SWITCH = 1;
    public static final int CHECKBOX = 2;
    public static final int BUTTON = 3;
    public static final int TEXT_FIELD = 4;
    public static final int SLIDER = 5;
    public static final int IMAGE = 6;

    /** One shown element. Fields that a kind does not use stay at their defaults. */
    public static final class Element {
        public final int kind;
        public final CharSequence text;
        public boolean checked;
        public boolean enabled = true;
        public String value;
        public float number;
        public float min;
        public float max;
        public Object image;
        /** Function0 (button, image) or Function1 (switch, checkbox, text field, slider). */
        public Object callback;

        Element(int kind, CharSequence text) {
            this.kind = kind;
            this.text = text;
        }
    }

    private LeafElements() {
    }

    static Element emit(Composer composer, Element element) {
        if (composer instanceof ComposerImpl) {
            ((ComposerImpl) composer).elements.add(element);
        }
        return element;
    }

    public static Element emitText(Composer composer, CharSequence text) {
        return emit(composer, new Element(TEXT, text));
    }

    public static Element emitSwitch(Composer composer, CharSequence label, boolean checked, boolean enabled, Function1 onChange) {
        Element element = new Element(SWITCH, label);
        element.checked = checked;
        element.enabled = enabled;
        element.callback = onChange;
        return emit(composer, element);
    }

    public static Element emitCheckbox(Composer composer, CharSequence label, boolean checked, boolean enabled, Function1 onChange) {
        Element element = new Element(CHECKBOX, label);
        element.checked = checked;
        element.enabled = enabled;
        element.callback = onChange;
        return emit(composer, element);
    }

    public static Element emitButton(Composer composer, CharSequence label, boolean enabled, Function0 onClick) {
        Element element = new Element(BUTTON, label);
        element.enabled = enabled;
        element.callback = onClick;
        return emit(composer, element);
    }

    public static Element emitTextField(Composer composer, CharSequence label, String value, boolean enabled, Function1 onValueChange) {
        Element element = new Element(TEXT_FIELD, label);
        element.value = value;
        element.enabled = enabled;
        element.callback = onValueChange;
        return emit(composer, element);
    }

    public static Element emitSlider(Composer composer, CharSequence label, float value, float min, float max, boolean enabled, Function1 onChange) {
        Element element = new Element(SLIDER, label);
        element.number = value;
        element.min = min;
        element.max = max;
        element.enabled = enabled;
        element.callback = onChange;
        return emit(composer, element);
    }

    public static Element emitImage(Composer composer, CharSequence description, Object image, Function0 onClick) {
        Element element = new Element(IMAGE, description);
        element.image = image;
        element.callback = onClick;
        return emit(composer, element);
    }
}
