/*
 * Checks the composer implementation end to end: a block is wrapped in ComposableLambdaImpl,
 * installed on an Activity by ComposeViewInstaller, and its emitted views are read back after
 * snapshot state changes and the main looper is idled. Tests cover state-driven recomposition,
 * remembered slots and their RememberObserver callbacks, composition locals and their providers,
 * LaunchedEffect, the project's own state classes including a Parcel round trip, Kotlin
 * composables with keyed groups, and rememberSaveable values restored from a SaveableRegistry.
 * Every test that changes state must idle the main looper before asserting, since recomposition is
 * scheduled there.
 */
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
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.ArrayList;
import java.util.Arrays;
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
    interface Block extends Function2<Object, Object, Object>, Marker2 {
        void compose(Composer composer);

        /**
         * Turns the composer-and-changed-flags call into compose, dropping the flags, and returns
         * Unit as the Kotlin function type expects.
         */
        @Override
        default Object invoke(Object composer, Object changed) {
            compose((Composer) composer);
            return Unit.INSTANCE;
        }
    }

    /**
     * The emitted views are the children of the first child of the content root's first child, in
     * emission order.
     */
    static ViewGroup list(Activity activity) {
        ViewGroup scroll = activity.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }

    /**
     * Runs everything queued on the main looper, which is where recompositions and effects are
     * scheduled.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTextOfAComposedLambdaAndRecomposesWhenItsStateChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshot state read during composition, so writes to it invalidate the block.
        ParcelableMutableState label = new ParcelableMutableState("Ready", SnapshotStateKt.structuralEqualityPolicy());
        ParcelableMutableState enabled = new ParcelableMutableState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        Block block = composer -> {
            LeafElements.emitText(composer, (String) label.getValue());
            // The switch callback writes the new checked value into state; nothing else flips it.
            LeafElements.emitSwitch(composer, "Sync", (Boolean) enabled.getValue(), true, checked -> {
                enabled.setValue(checked);
                return Unit.INSTANCE;
            });
        };
        // The first composition runs during installation, so the first text is readable without
        // idling.
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(-1302440238, true, block));
        assertEquals("Ready", ((TextView) list(activity).getChildAt(0)).getText().toString());

        // A write alone doesn't change the view; the text changes only after the idle lets
        // recomposition run.
        label.setValue("3 issues");
        idle();
        assertEquals("3 issues", ((TextView) list(activity).getChildAt(0)).getText().toString());

        // A click on the shown switch calls the element's own callback, which recomposes.
        ((Switch) list(activity).getChildAt(1)).performClick();
        // The click goes through the view's listener to the element's callback, then idle
        // recomposes with the stored value.
        idle();
        assertEquals(Boolean.TRUE, enabled.getValue());
        assertTrue(((Switch) list(activity).getChildAt(1)).isChecked());
    }

    /**
     * Records each RememberObserver callback in order, so a test can check when a remembered value
     * entered and left the composition.
     */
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

    /**
     * Traces slot reuse: passes is 1 at install, 2 after pass changes and 3 after shown turns
     * false, while the observer is remembered once and forgotten when its group goes.
     */
    @Test
    public void rememberedValuesKeepTheirPlaceAndLeaveWithTheirGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParcelableMutableState shown = new ParcelableMutableState(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        ParcelableMutableState pass = new ParcelableMutableState(0, SnapshotStateKt.structuralEqualityPolicy());
        List<String> events = new ArrayList<>();
        List<Object> remembered = new ArrayList<>();
        Block block = composer -> {
            // Reading pass subscribes the block, so a change to it forces a full recomposition
            // with the same structure.
            pass.getValue();
            if ((Boolean) shown.getValue()) {
                // The observer lives in its own replace group, so dropping the group later drops
                // its slot.
                composer.startReplaceGroup(7);
                Object value = composer.rememberedValue();
                // Empty marks a slot that has never held a value; only then is a new observer
                // stored, which fires onRemembered.
                if (value == Composer.Companion.getEmpty()) {
                    value = new Observer(events);
                    composer.updateRememberedValue(value);
                }
                // Each pass that runs this group adds whatever the slot gave back, so equal
                // instances prove the slot kept its value.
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
        // Triggers a second pass with the conditional group still present; its slot must hand back
        // the first observer.
        pass.setValue(1);
        idle();
        // Two passes gave two entries, both the same observer, and onRemembered fired only once.
        assertEquals(2, remembered.size());
        assertSame(remembered.get(0), remembered.get(1));
        assertEquals(List.of("remembered"), events);

        // Hiding the group removes its slot, which must call onForgotten and not onAbandoned.
        shown.setValue(Boolean.FALSE);
        idle();
        assertEquals(List.of("remembered", "forgotten"), events);
        // Three passes have run: install, pass change, shown change.
        assertEquals("passes 3", ((TextView) list(activity).getChildAt(0)).getText().toString());
    }

    /**
     * One block reads a static local with and without a provider and launches an effect that
     * writes state, then shows that state.
     */
    @Test
    public void localsResolveAndLaunchedEffectLaunches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProvidableCompositionLocal local = CompositionLocalKt.staticCompositionLocalOf(() -> "default");
        ParcelableMutableState loaded = new ParcelableMutableState("loading", SnapshotStateKt.structuralEqualityPolicy());
        // The inner block emits whatever value of the local is in scope where it is composed.
        Block inner = composer -> LeafElements.emitText(composer, (String) composer.consume(local));
        Block block = composer -> {
            // Composed directly, outside any provider, so it sees the local's default.
            inner.compose(composer);
            CompositionLocalKt.CompositionLocalProvider(local.provides("provided"), new ComposableLambdaImpl(2, true, inner), composer, 0);
            // The effect body runs after the composition is applied, and its state write causes a
            // recomposition that shows loaded.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (scope, continuation) -> {
                loaded.setValue("loaded");
                return Unit.INSTANCE;
            }, composer, 0);
            LeafElements.emitText(composer, (String) loaded.getValue());
        };
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(3, true, block));
        // Idle lets the launched effect run and the recomposition it causes finish.
        idle();
        ViewGroup list = list(activity);
        assertEquals("default", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("provided", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("loaded", ((TextView) list.getChildAt(2)).getText().toString());
    }

    /**
     * Checks the project's own locals: the context local reads the host activity, a local with no
     * value and no provider reads null, and a provided value is seen between startProviders and
     * endProviders and follows state changes.
     */
    @Test
    public void projectLocalsReadTheHostsTheProvidedOrTheDefaultValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A local declared with the project's own types; no value is provided above the block.
        ByteCodec style = new ByteCodec(new Constraint((byte) 12), (byte) 0);
        ParcelableMutableState chosen = new ParcelableMutableState("light", SnapshotStateKt.structuralEqualityPolicy());
        List<Object> seen = new ArrayList<>();
        Block block = composer -> {
            ComposerImpl impl = (ComposerImpl) composer;
            seen.add(impl.consume(CompositionLocalDefaults.localContext));
            seen.add(impl.consume(style));
            // Reading chosen inside the block makes the provided value follow it through
            // recomposition.
            impl.startProviders(new ValueBinding[]{style.provides(chosen.getValue())});
            seen.add(impl.consume(style));
            // Providers must be closed in the order they were opened, or later reads would still
            // see the provided value.
            impl.endProviders();
        };
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(4, true, block));
        // The first pass records three entries: the host activity, null for the unprovided local,
        // then the provided value.
        assertEquals(Arrays.asList(activity, null, "light"), seen);
        chosen.setValue("dark");
        idle();
        // The second pass appends three more entries, so index 5 is the provided value seen on the
        // second pass.
        assertEquals("dark", seen.get(5));

        // Outside a host, the Android locals have no value.
        ComposerImpl bare = new ComposerImpl();
        try {
            // Composing here reads the context local, which must throw with the message checked
            // below rather than return null.
            bare.setContent(new ComposableLambdaImpl(5, true, (Block) composer -> ((ComposerImpl) composer).consume(CompositionLocalDefaults.localContext)));
            org.junit.Assert.fail();
        } catch (IllegalStateException expected) {
            assertEquals("CompositionLocal LocalContext not present", expected.getMessage());
        }
    }

    /**
     * The project's int state recomposes on change, and its parcelable state survives a Parcel
     * round trip with its policy kept as the same instance.
     */
    @Test
    public void projectStatesRecomposeAndComeBackFromAParcel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MutableIntStateImpl count = new MutableIntStateImpl(1);
        Block block = composer -> LeafElements.emitText(composer, "count " + count.getIntValue());
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(6, true, block));
        count.setIntValue(2);
        idle();
        assertEquals("count 2", ((TextView) list(activity).getChildAt(0)).getText().toString());

        ParcelableMutableState state = new ParcelableMutableState("saved", EmptyMarker.referentialPolicy);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing moves the parcel position to the end, so it must be rewound to 0 before the
        // creator reads.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParcelableMutableState restored = ParcelableMutableState.CREATOR.createFromParcel(parcel);
        assertEquals("saved", restored.getValue());
        // The policy must come back as the same shared object, since policies are compared by
        // identity.
        assertSame(EmptyMarker.referentialPolicy, restored.policy);
    }

    /**
     * A Kotlin composable runs through this composer: its effect starts once, and changing the
     * list from a, b to b, c updates the keyed rows without restarting the effect.
     */
    @Test
    public void kotlinComposablesRunThroughItAndKeyedGroupsKeepTheirSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParcelableMutableState names = new ParcelableMutableState(List.of("a", "b"), SnapshotStateKt.structuralEqualityPolicy());
        List<String> started = new ArrayList<>();
        Block block = composer -> KotlinCompositionKt.CountedList((List<String>) names.getValue(), started, composer, 0);
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(7, true, block));
        idle();
        // One start after the first composition and its idle.
        assertEquals(List.of("effect"), started);
        assertEquals(Arrays.asList("count 2", "hello a", "hello b"), texts(activity));

        names.setValue(List.of("b", "c"));
        idle();
        // The count stays 2 since the list still has two names, and the effect list is unchanged,
        // so the effect did not restart.
        assertEquals(Arrays.asList("count 2", "hello b", "hello c"), texts(activity));
        assertEquals(List.of("effect"), started);
    }

    /**
     * Reads the text of each emitted view in order; every child must be a TextView.
     */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        ViewGroup list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * Counts how many times its initial value was built; each call gives "value n", with n the new
     * count.
     */
    static final class Counter implements ValueProvider {
        int made;

        @Override
        public Object value() {
            return "value " + ++made;
        }
    }

    /**
     * Traces rememberSaveable: value 1 survives a recomposition with the same key, a new key
     * builds value 2, and a registry rebuilt from the saved map gives value 2 to a new composition
     * without calling the initializer again.
     */
    @Test
    public void rememberSaveableKeepsItsValueWhileItsKeysMatchAndComesBackFromTheRegistry() {
        ParcelableMutableState key = new ParcelableMutableState("a", SnapshotStateKt.structuralEqualityPolicy());
        ParcelableMutableState pass = new ParcelableMutableState(0, SnapshotStateKt.structuralEqualityPolicy());
        Counter counter = new Counter();
        // A one-element array lets the test swap in a new registry that the block picks up on its
        // next composition.
        SaveableRegistry[] registry = {new SaveableRegistry(null)};
        Block block = composer -> {
            // Reading pass lets the test force recompositions that keep the same key.
            pass.getValue();
            ComposerImpl impl = (ComposerImpl) composer;
            // The registry is provided around the call so rememberSaveable can register and
            // restore through it.
            impl.startProviders(new ValueBinding[]{RegistryLocals.localRegistry.provides(registry[0])});
            // The key array is compared by content; init is the counter, called only when no value
            // is kept or restored.
            Object value = ComposeUpdater.rememberArrayKeyed(new Object[]{key.getValue()}, counter, composer, 0);
            LeafElements.emitText(composer, (String) value);
            impl.endProviders();
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(6, true, block));
        pass.setValue(1);
        idle();
        // Same key "a" on the second pass, so the first value is kept and made is still 1.
        assertEquals("value 1", ((TextView) list(activity).getChildAt(0)).getText().toString());

        // Keys equal by content keep the value; a changed key makes a new one.
        key.setValue("b");
        idle();
        pass.setValue(2);
        idle();
        // The key change built one new value; the extra pass with key "b" built none.
        assertEquals(2, counter.made);
        assertEquals("value 2", ((TextView) list(activity).getChildAt(0)).getText().toString());

        // The saved state gives the value back in a new composition, without init.
        java.util.Map<String, List<Object>> saved = registry[0].performSave();
        // Only the one saveable value was registered, so the saved map holds one entry.
        assertEquals(1, saved.size());
        registry[0] = new SaveableRegistry(saved);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeViewInstaller.setComposeContent(second, new ComposableLambdaImpl(6, true, block));
        // The restored value is shown on the first composition and made stays 2, so init was not
        // run.
        assertEquals("value 2", ((TextView) list(second).getChildAt(0)).getText().toString());
        assertEquals(2, counter.made);
    }
}
