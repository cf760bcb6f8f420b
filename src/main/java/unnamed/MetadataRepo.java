/*
 * The emoji metadata of a loaded emoji font (EmojiCompat's metadata repository): the font's
 * typeface and the metadata flatbuffer read from its 'meta' table (CardBroadcaster.readMetadata).
 * The emoji font loader (DispatchTask2 kind 11) hands it to its LoaderCallback.
 */
package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
