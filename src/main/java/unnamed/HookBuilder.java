/*
 * Checked reflection on host classes, so that a host class of another shape fails where its
 * handles are looked up, not at the first call. checkMethodContract requires the method to return
 * exactly the given type (NoSuchMethodException otherwise) and, for a method found among the
 * declared ones (accessible true), opens it for reflective calls. getMethodChecked finds a public
 * method by name and parameter types and checks its return type. sha256Hex gives the SHA-256 of
 * bytes as 64 lowercase hex digits; the watch image is stored as "watch_image_<that>.webp", and
 * readImageBytes reads such a file back only when its bytes have that hash.
 * reorderBits is the Compose runtime's updateChangedFlags (a composable's changed bits handed on
 * to a recomposition).
 */
package unnamed;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HookBuilder {

    private HookBuilder() {
    }

    public static void checkMethodContract(Method method, Class<?> returnType, boolean accessible) throws NoSuchMethodException {
        if (method.getReturnType() != returnType) {
            throw new NoSuchMethodException(method.getDeclaringClass().getName() + "." + method.getName()
                    + " returns " + method.getReturnType().getName() + ", not " + returnType.getName());
        }
        if (accessible) {
            method.setAccessible(true);
        }
    }

    public static Method getMethodChecked(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = owner.getMethod(name, parameterTypes);
        checkMethodContract(method, returnType, false);
        return method;
    }

    /** A method the class itself declares, by name and parameter types, checked like getMethodChecked and opened for calls. */
    public static Method getDeclaredMethodChecked(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = owner.getDeclaredMethod(name, parameterTypes);
        checkMethodContract(method, returnType, true);
        return method;
    }

    public static String sha256Hex(byte[] bytes) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >>> 4) & 0x0F, 16));
            sb.append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /** Whether value is 64 lowercase hex digits, the form sha256Hex gives. */
    public static boolean isSha256Hex(String value) {
        return value != null && value.matches("[0-9a-f]{64}");
    }

    /** A watch image file holds at most this many bytes. */
    public static final int MAX_WATCH_IMAGE_BYTES = 1 << 20;

    /**
     * Reads a watch image file whole and checks it against the hash it is stored under: more than
     * MAX_WATCH_IMAGE_BYTES, or bytes of another SHA-256, fail with IOException.
     */
    public static byte[] readImageBytes(java.io.InputStream input, String hash) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            if (out.size() + read > MAX_WATCH_IMAGE_BYTES) {
                throw new java.io.IOException("Image size");
            }
            out.write(buffer, 0, read);
        }
        byte[] bytes = out.toByteArray();
        if (!sha256Hex(bytes).equals(hash)) {
            throw new java.io.IOException("Image hash");
        }
        return bytes;
    }

    /** The file name of the watch image with the given hash. */
    public static String buildWatchImageName(String hash) {
        return "watch_image_" + hash + ".webp";
    }

    public static int reorderBits(int changed) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed);
    }
}
