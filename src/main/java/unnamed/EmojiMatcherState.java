/*
 * The walk state of Canvas2.matchEmojiSequence over the emoji trie: state 2 while a sequence is
 * open, the node reached, how many code points it holds, the last code point read and the node of
 * the last complete match. reset goes back to the root.
 */
package unnamed;

public final class EmojiMatcherState {
    public final EmojiNode root;
    public EmojiNode node;
    public EmojiNode matched;
    public int state = 1;
    public int count;
    public int lastCodePoint;

    public EmojiMatcherState(EmojiNode root) {
        this.root = root;
        this.node = root;
    }

    public final void reset() {
        state = 1;
        node = root;
        count = 0;
    }

    /**
     * A one-code-point sequence counts as an emoji only when it was followed by the emoji
     * presentation selector (U+FE0F).
     */
    public final boolean isComplete() {
        return lastCodePoint == 65039;
    }
}
