package io.github.evbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.Button;
import android.widget.TextView;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import unnamed.ConfigStore;
import unnamed.DialShape;
import unnamed.ImageProcessingCoroutine;
import unnamed.StateFactory;
import unnamed.HotReloadManager;

/**
 * on the appearance page a photo is picked through the system picker, applied as the watch
 * card image (a remote file named by its SHA-256, announced in watch_card_image_hash), then the
 * official image is restored (both cleared).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchCardImageTest {
    @After
    public void unbind() {
        XposedServiceHelper.bind(null);
    }

    private static Button button(Activity activity, String text) {
        for (TextView view : SettingsPagesTest.textViews(activity)) {
            if (view instanceof Button && view.getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text + " in " + SettingsAppStartTest.texts(activity));
    }

    /**
     * Runs the main looper until done holds (the image work runs on worker threads; a control not
     * shown yet counts as not done), 10 s at most.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notShown) {
                if (System.currentTimeMillis() > end) {
                    throw notShown;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** A white 80x60 picture with a red 40x30 block in its middle. */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 20; x < 60; x++) {
            for (int y = 15; y < 45; y++) {
                bitmap.setPixel(x, y, Color.rgb(200, 30, 30));
            }
        }
        return bitmap;
    }

    private static byte[] photo() {
        Bitmap bitmap = picture();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void theCutOutDropsTheEdgeBackgroundAndCropsToTheSubject() throws Exception {
        ImageProcessingCoroutine cutOut = new ImageProcessingCoroutine(picture(), StateFactory.createState(DialShape.CUTOUT), null, (byte) 3);
        Bitmap subject = (Bitmap) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, cutOut);
        assertEquals(40, subject.getWidth());
        assertEquals(30, subject.getHeight());
        assertEquals(Color.rgb(200, 30, 30), subject.getPixel(20, 15));
        // The subject's edge is feathered by a quarter of its alpha per background neighbour.
        assertEquals(191, Color.alpha(subject.getPixel(20, 0)));
        assertEquals(127, Color.alpha(subject.getPixel(0, 0)));
    }

    @Test
    public void aPickedPhotoIsAppliedAsTheWatchImageAndRestored() throws Exception {
        ConfigStore.INSTANCE.setInitialized(false);
        XposedService service = new XposedService(RuntimeEnvironment.getApplication(), "LSPosed", true);
        XposedServiceHelper.bind(service);
        HotReloadManager.ensureLoaded();
        SharedPreferences remote = service.getRemotePreferences("watchlink");
        Activity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("io.github.evbelio.EXTRA_TARGET_PAGE", "APPEARANCE")).setup().get();

        button(activity, "选择图片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        InputStream photo = new ByteArrayInputStream(photo());
        shadowOf(activity.getContentResolver()).registerInputStream(uri, photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        await("the preview", () -> button(activity, "应用此图片").isEnabled());
        button(activity, "放大").performClick();
        button(activity, "应用此图片").performClick();
        await("the saved hash", () -> !remote.getString("watch_card_image_hash", "").isEmpty());
        String hash = remote.getString("watch_card_image_hash", "");
        byte[] stored;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(service.openRemoteFile("watch_image_" + hash + ".webp"))) {
            stored = in.readAllBytes();
        }
        assertEquals(hash, String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(stored))));
        await("the applied message", () -> SettingsAppStartTest.texts(activity).contains("已应用，设备空间与 OPPO 健康将显示此图片"));
        assertFalse("the edit ended", SettingsAppStartTest.texts(activity).contains("应用此图片"));

        button(activity, "恢复官方图片").performClick();
        await("the cleared hash", () -> remote.getString("watch_card_image_hash", null).isEmpty());
        assertTrue(Arrays.stream(service.listRemoteFiles()).noneMatch(name -> name.startsWith("watch_image_")));
    }
}
