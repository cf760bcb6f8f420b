package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposerImplTest {

    /** A composable block for ComposableLambdaImpl, written as the compiler writes one. */
    interface Block extends Function2<Object, Object, Object>, FunctionMarker {
        void compose(Composer composer);

        @Override
        default Object invoke(Object composer, Object changed) {
            compose((Composer) composer);
            return Unit.INSTANCE;
        }
    }

    static ViewGroup list(Activity activity) {
        ViewGroup scroll = activity.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTextOfAComposedLambdaAndRecomposesWhenItsStateChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParcelableMutableState label = new ParcelableMutableState("Ready", SnapshotStateKt.structuralEqualityPolicy());
        ParcelableMutableState enabled = new ParcelableMutableState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        Block block = composer -> {
            LeafElements.emitText(composer, (String) label.getValue());
            LeafElements.emitSwitch(composer, "Sync", (Boolean) enabled.getValue(), true, checked -> {
                enabled.setValue(checked);
                return Unit.INSTANCE;
            });
        };
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(-1302440238, true, block));
        assertEquals("Ready", ((TextView) list(activity).getChildAt(0)).getText().toString());

        label.setValue("3 issues");
        idle();
        assertEquals("3 issues", ((TextView) list(activity).getChildAt(0)).getText().toString());

        // A click on the shown switch calls the element's own callback, which recomposes.
        ((Switch) list(activity).getChildAt(1)).performClick();
        idle();
        assertEquals(Boolean.TRUE, enabled.getValue());
        assertTrue(((Switch) list(activity).getChildAt(1)).isChecked());
    }

    static final class Observer implements RememberObserver {
        final List<String> events;

        Observer(List<String> events) {
            this.events = events;
        }

        @Override
        public void onRemembered() {
            events.add("remembered");
        }

        @Override
        public void onForgotten() {
            events.add("forgotten");
        }

        @Override
        public void onAbandoned() {
            events.add("abandoned");
        }
    }

    @Test
    public void rememberedValuesKeepTheirPlaceAndLeaveWithTheirGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParcelableMutableState shown = new ParcelableMutableState(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        ParcelableMutableState pass = new ParcelableMutableState(0, SnapshotStateKt.structuralEqualityPolicy());
        List<String> events = new ArrayList<>();
        List<Object> remembered = new ArrayList<>();
        Block block = composer -> {
            pass.getValue();
            if ((Boolean) shown.getValue()) {
                composer.startReplaceGroup(7);
                Object value = composer.rememberedValue();
                if (value == Composer.Companion.getEmpty()) {
                    value = new Observer(events);
                    composer.updateRememberedValue(value);
                }
                remembered.add(value);
                composer.endReplaceGroup();
            }
            // The group after the conditional one keeps its slot whether or not that one is there.
            composer.startReplaceGroup(8);
            Object counter = composer.rememberedValue();
            if (counter == Composer.Companion.getEmpty()) {
                counter = new int[1];
                composer.updateRememberedValue(counter);
            }
            ((int[]) counter)[0]++;
            LeafElements.emitText(composer, "passes " + ((int[]) counter)[0]);
            composer.endReplaceGroup();
        };
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(1, true, block));
        pass.setValue(1);
        idle();
        assertEquals(2, remembered.size());
        assertSame(remembered.get(0), remembered.get(1));
        assertEquals(List.of("remembered"), events);

        shown.setValue(Boolean.FALSE);
        idle();
        assertEquals(List.of("remembered", "forgotten"), events);
        assertEquals("passes 3", ((TextView) list(activity).getChildAt(0)).getText().toString());
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        ViewGroup list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    static final class Counter implements ValueProvider {
        int made;

        @Override
        public Object value() {
            return "value " + ++made;
        }
    }

}
