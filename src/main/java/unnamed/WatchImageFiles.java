/*
 * The custom watch image as the settings app stores it among the module's remote files:
 * named after the SHA-256 of its bytes, "watch_image_<64 lowercase hex>.webp", and announced by
 * that hash in the remote preference watch_card_image_hash. isSha256Hex checks a hash's form,
 * buildWatchImageName names its file, and readImageBytes reads a file back, at most 200 KiB, and
 * only if its bytes still hash to the name (IOException otherwise).
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WatchImageFiles {
    // The largest image the hosts accept, as NamedBlob.isValid.
    public static final int MAX_IMAGE_BYTES = 204800;

    private WatchImageFiles() {
    }

    public static boolean isSha256Hex(String hash) {
        return hash != null && hash.matches("[0-9a-f]{64}");
    }

    public static String buildWatchImageName(String hash) {
        return "watch_image_" + hash + ".webp";
    }

    public static byte[] readImageBytes(InputStream input, String hash) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            if (out.size() > MAX_IMAGE_BYTES) {
                throw new IOException("Image too large");
            }
        }
        byte[] bytes = out.toByteArray();
        if (bytes.length == 0 || !HookBuilder.sha256Hex(bytes).equals(hash)) {
            throw new IOException("Image does not match its hash");
        }
        return bytes;
    }
}
