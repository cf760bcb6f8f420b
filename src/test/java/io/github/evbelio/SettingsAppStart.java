/*
 * The settings app's start under Robolectric (its host): opens MainActivity, or SubPageActivity when
 * -Dsub=true, on the page named by -Dpage (MainActivity's EXTRA_TARGET_PAGE, SubPageActivity's
 * watchlink_page; none gives HOME), prints the page's visible texts and controls, and saves a
 * screenshot to -Dshot (default target/settings-app.png). The LSPosed service stand-in is bound first,
 * as a user with the module enabled has it. Run with:
 *   mvn -o test -Dtest=SettingsAppStart [-Dpage=SLEEP] [-Dsub=true] [-Dsurefire.failIfNoSpecifiedTests=false]
 */
package io.github.evbelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAppStart {
    @Test
    public void start() throws Exception {
        String page = System.getProperty("page");
        boolean sub = Boolean.parseBoolean(System.getProperty("sub", "false"));
        XposedServiceHelper.bind(new XposedService(RuntimeEnvironment.getApplication(), "LSPosed", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sub ? SubPageActivity.class : MainActivity.class);
        if (page != null && !page.isEmpty()) {
            intent.putExtra(sub ? "watchlink_page" : "io.github.evbelio.EXTRA_TARGET_PAGE", page);
        }
        Activity activity = sub
                ? Robolectric.buildActivity(SubPageActivity.class, intent).setup().get()
                : Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        print(activity.findViewById(android.R.id.content));

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("shot", "target/settings-app.png"));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }

    private static void print(View view) {
        if (view == null) {
            return;
        }
        String state = view.isEnabled() ? "" : " (disabled)";
        if (view instanceof CompoundButton) {
            System.out.println("[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((CompoundButton) view).getText() + state);
        } else if (view instanceof EditText) {
            System.out.println("[field " + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]" + state);
        } else if (view instanceof android.widget.Button) {
            System.out.println("[button " + ((TextView) view).getText() + "]" + state);
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            System.out.println("[slider " + view.getContentDescription() + ": " + ((SeekBar) view).getProgress() + "]" + state);
        } else if (view instanceof ImageView) {
            System.out.println("[image " + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
