/*
 * The emoji metadata that Canvas2.matchEmojiSequence reads (held in its secondary slot): the root
 * of the code-point trie whose nodes carry each emoji's GlyphMetadata.
 */
package unnamed;

public final class EmojiTrie {
    public EmojiNode rootNode;
}
