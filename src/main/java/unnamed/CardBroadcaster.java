/*
 * Helpers of the card and sync code: broadcast intents addressed to one package (the same as
 * TimeWindows.intentFor), and reading a text file from an app's files folder.
 */
package unnamed;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CardBroadcaster {
    private CardBroadcaster() {
    }

    public static Intent buildIntent(String action, String packageName) {
        return TimeWindows.intentFor(action, packageName);
    }

    public static Intent forPackage(String action, String packageName) {
        return TimeWindows.intentFor(action, packageName);
    }

    /** The file named name inside folder. */
    public static File resolveFile(File folder, String name) {
        return new File(folder, name);
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
