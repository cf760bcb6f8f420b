/*
 * Drives ComponentWrappers through a real Activity: each test wraps a page block in themedContent
 * with an InterfaceStyle and AppearanceMode, installs it with ComposeViewInstaller, then reads the
 * emitted Android views by their position in the content list. Changes made through view clicks go
 * back into snapshot state, and the main looper is idled so the recomposition posted there runs
 * before the views are checked again. The same row assertions run for every InterfaceStyle, and
 * the theme queries isCouiTheme and isDarkTheme are checked by emitting their result as text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows and controls of the pages (J7-J21) through ComponentWrappers, in both looks (J21). */
@RunWith(RobolectricTestRunner.class)
public class ComponentWrappersTest {

    /** A composable block, written as the compiler writes one. */
    interface Block extends Function2<Object, Object, Object>, Marker2 {
        /**
         * Body of the block; the composer is the only argument the tests need.
         */
        void compose(Composer composer);

        /**
         * Adapts the two-argument Function2 call that ComposableLambdaImpl makes to compose,
         * ignoring the changed flags and returning Unit as a Kotlin lambda must.
         */
        @Override
        default Object invoke(Object composer, Object changed) {
            compose((Composer) composer);
            return Unit.INSTANCE;
        }
    }

    /** A composable block with a receiver scope (a row's trailing content). */
    interface ScopedBlock extends TripleFunction, Marker2 {
        /**
         * The scope is the receiver the row hands to its trailing content; the tests ignore it.
         */
        void compose(Object scope, Composer composer);

        @Override
        default Object apply(Object scope, Object composer, Object changed) {
            compose(scope, (Composer) composer);
            return Unit.INSTANCE;
        }
    }

    /**
     * The emitted views sit two levels below the content root: its first child, then that child's
     * first child; tests index rows by their order there.
     */
    static ViewGroup list(Activity activity) {
        ViewGroup scroll = activity.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }

    /**
     * Light mode is the default for tests that don't check the appearance.
     */
    static Activity show(InterfaceStyle style, Block page) {
        return show(style, AppearanceMode.LIGHT, page);
    }

    static Activity show(InterfaceStyle style, AppearanceMode mode, Block page) {
        // setup() runs the activity through its start-up lifecycle, so the content view exists
        // before the composition is installed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wraps the page in themedContent so every page composes under the chosen style and mode,
        // the way the app's pages are shown.
        Block themed = composer -> ComponentWrappers.themedContent(style, mode,
                new ComposableLambdaImpl(2, true, page), composer, 0);
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(1, true, themed));
        return activity;
    }

    @Test
    public void rowShowsItsTitleAndSwitchAndAClickReachesItsCallback() {
        // Each InterfaceStyle value goes through the same checks, so both looks must lay out a row
        // as title, summary, then switch.
        for (InterfaceStyle style : InterfaceStyle.values()) {
            ParcelableMutableState checked = new ParcelableMutableState(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            // The switch reads the state while composing, so a write from its callback invalidates
            // the composition and shows the new value.
            ScopedBlock trailing = (scope, composer) -> ComponentWrappers.toggleItem((Boolean) checked.getValue(), true, value -> {
                checked.setValue(value);
                return Unit.INSTANCE;
            }, composer, 0);
            // changed1 0xc: modifier and click action left to their defaults.
            Block page = composer -> ComponentWrappers.label("Sync steps", "Every hour", null, null, true,
                    new ComposableLambdaImpl(3, true, trailing), composer, 0, 0xc);
            Activity activity = show(style, page);

            // Children 0, 1 and 2 are the title, the summary and the trailing switch, in the order
            // the row emits them.
            assertEquals("Sync steps", ((TextView) list(activity).getChildAt(0)).getText().toString());
            assertEquals("Every hour", ((TextView) list(activity).getChildAt(1)).getText().toString());
            Switch toggle = (Switch) list(activity).getChildAt(2);
            assertFalse(toggle.isChecked());

            // The click runs the switch callback; idling the main looper lets the recomposition it
            // schedules run before the view is read.
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The style name is the assertion message, so a failure tells which look broke.
            assertEquals(style.name(), Boolean.TRUE, checked.getValue());
            // The switch is fetched again rather than reused, so the check holds even if
            // recomposition replaced the view.
            assertTrue(((Switch) list(activity).getChildAt(2)).isChecked());
        }
    }

    @Test
    public void theInterfaceStyleChoosesTheLookOfTheContent() {
        // The block reports which look the theme gives, through the composer the theme was
        // installed on.
        Block page = composer -> LeafElements.emitText(composer, ComponentWrappers.isCouiTheme(composer) ? "coui" : "material");
        assertEquals("coui", ((TextView) list(show(InterfaceStyle.COUI, page)).getChildAt(0)).getText().toString());
        assertEquals("material", ((TextView) list(show(InterfaceStyle.MATERIAL, page)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aRowWithAnActionIsClickable() {
        // A one-element array lets the lambda change the count.
        int[] clicks = {0};
        ValueProvider action = () -> clicks[0]++;
        // With an action and no trailing content, the row itself becomes the click target.
        Block page = composer -> ComponentWrappers.label("Open settings", null, null, action, true, null, composer, 0, 0x26);
        Activity activity = show(InterfaceStyle.MATERIAL, page);
        // Child 0 is the row, and one click must call the action exactly once.
        list(activity).getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void theAppearanceModeChoosesDarkOrLightAndSystemFollowsTheNightMode() {
        // Emits both the wrapper's dark flag and the dark flag of the provided colour scheme, so
        // the two must agree for each mode.
        Block page = composer -> LeafElements.emitText(composer, ComponentWrappers.isDarkTheme(composer)
                + " " + ((ReduceMotionState) ((ComposerImpl) composer).consume(DefaultTheme.colorScheme)).dark);
        assertEquals("true true", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.DARK, page)).getChildAt(0)).getText().toString());
        assertEquals("false false", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.LIGHT, page)).getChildAt(0)).getText().toString());
        // The stand-in host's configuration is the device's, which is not in night mode here.
        assertEquals("false false", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.SYSTEM, page)).getChildAt(0)).getText().toString());
    }
}
