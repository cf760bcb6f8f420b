package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the chosen interface style and appearance mode reach the pages' content through ComponentWrappers. */
@RunWith(RobolectricTestRunner.class)
public class ComponentWrappersTest {

    /** A composable block, written as the compiler writes one. */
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

    static Activity show(InterfaceStyle style, Block page) {
        return show(style, AppearanceMode.LIGHT, page);
    }

    static Activity show(InterfaceStyle style, AppearanceMode mode, Block page) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Block themed = composer -> ComponentWrappers.themedContent(style, mode,
                new ComposableLambdaImpl(2, true, page), composer, 0);
        ComposeViewInstaller.setComposeContent(activity, new ComposableLambdaImpl(1, true, themed));
        return activity;
    }

    @Test
    public void theInterfaceStyleChoosesTheLookOfTheContent() {
        Block page = composer -> LeafElements.emitText(composer, ComponentWrappers.isCouiTheme(composer) ? "coui" : "material");
        assertEquals("coui", ((TextView) list(show(InterfaceStyle.COUI, page)).getChildAt(0)).getText().toString());
        assertEquals("material", ((TextView) list(show(InterfaceStyle.MATERIAL, page)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theAppearanceModeChoosesDarkOrLightAndSystemFollowsTheNightMode() {
        Block page = composer -> LeafElements.emitText(composer, ComponentWrappers.isDarkTheme(composer)
                + " " + ((ReduceMotionState) ((ComposerImpl) composer).consume(DefaultTheme.colorScheme)).dark);
        assertEquals("true true", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.DARK, page)).getChildAt(0)).getText().toString());
        assertEquals("false false", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.LIGHT, page)).getChildAt(0)).getText().toString());
        // The stand-in host's configuration is the device's, which is not in night mode here.
        assertEquals("false false", ((TextView) list(show(InterfaceStyle.COUI, AppearanceMode.SYSTEM, page)).getChildAt(0)).getText().toString());
    }
}
