/*
 * One node of the emoji code-point trie: its children by code point, and the glyph that a
 * sequence ending here stands for (null when no sequence ends here).
 */
package unnamed;

import android.util.SparseArray;

public final class EmojiNode {
    public final SparseArray<EmojiNode> children = new SparseArray<>();
    public GlyphMetadata glyphTable;
}
