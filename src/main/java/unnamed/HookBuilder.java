/*
 * The name under which the Java hook files call the module's checked-reflection and watch-image
 * helpers; the helpers themselves are the top-level functions of WatchLinkUtils2.kt, and each
 * member here hands on to its namesake there (same rules: a return type compared by identity, a
 * static or, when asked, abstract method rejected as a changed host contract; the watch image is
 * "watch_image_<sha256>.webp", read back only when its bytes have that hash).
 * reorderBits is the Compose runtime's updateChangedFlags (a composable's changed bits handed on
 * to a recomposition).
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.lang.reflect.Method;

public final class HookBuilder {

    private HookBuilder() {
    }

    public static void checkMethodContract(Method method, Class<?> returnType, boolean requireConcrete) throws NoSuchMethodException {
        WatchLinkUtils2.checkMethodContract(method, returnType, requireConcrete);
    }

    public static Method getMethodChecked(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        return WatchLinkUtils2.getMethodChecked(owner, name, returnType, parameterTypes);
    }

    public static Method getDeclaredMethodChecked(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        return WatchLinkUtils2.getDeclaredMethodChecked(owner, name, returnType, parameterTypes);
    }

    public static String sha256Hex(byte[] bytes) {
        return WatchLinkUtils2.sha256Hex(bytes);
    }

    public static boolean isSha256Hex(String value) {
        return WatchLinkUtils2.isSha256Hex(value);
    }

    public static byte[] readImageBytes(ParcelFileDescriptor.AutoCloseInputStream input, String hash) throws java.io.IOException {
        return WatchLinkUtils2.readImageBytes(input, hash);
    }

    public static String buildWatchImageName(String hash) {
        return WatchLinkUtils2.buildWatchImageName(hash);
    }

    public static int reorderBits(int changed) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed);
    }
}
