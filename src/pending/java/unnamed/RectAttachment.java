/*
 * Links a modifier node to a RectOwner. On attach it records itself on the owner and, if the owner
 * has a rect source, adds a TransformEntry for its layout node to the rect manager's transform
 * cache, flags the node's data word and flushes the manager. On detach it undoes the owner link
 * and releases the entry.
 */
package unnamed;

public final class RectAttachment extends ModifierNode {
    public final RectOwner owner;
    public TransformEntry attachment;

    public RectAttachment(RectOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAttach() {
        RectOwner rectOwner = this.owner;
        rectOwner.attachedTo = this;
        if (rectOwner.rectSource != null) {
            CallbackDispatcher dispatcher = new CallbackDispatcher(this, rectOwner, (byte) 3);
            LayoutNode layoutNode = ColorUtils.layoutNodeOf(this);
            int nodeKey = layoutNode.nodeKey;
            RectManager rectManager = NodeOwnerUtils.requireOwner(layoutNode).getRectManager();
            TransformCache transformCache = rectManager.transformCache;
            // Acts as a null check: a null transform cache throws NullPointerException here.
            transformCache.getClass();

            IntObjectHashMap transformHolder = transformCache.transformHolder;
            TransformEntry entry = new TransformEntry(transformCache, nodeKey, this, dispatcher);
            // Entries are keyed by the layout node's key, and the first entry for a key becomes
            // the head of a chain.
            Object obj = transformHolder.get(nodeKey);

            if (obj == null) {
                transformHolder.put(nodeKey, entry);
                obj = entry;
            }

            TransformEntry entry2 = (TransformEntry) obj;

            // append to the end of the chain for this node
            if (entry2 != entry) {
                while (entry2.next != null) {
                    entry2 = entry2.next;
                }
                entry2.next = entry;
            }

            LayoutNode ownNode = ColorUtils.layoutNodeOf(node);
            if (ownNode.flags != -4) {
                CodeBody codeBody = rectManager.codeBody;
                int index = rectManager.indexFor(ownNode);
                long[] data = (long[]) codeBody.data;

                int cursor = index + 2;

                // Forces bits 63 and 60 of the word two past this node's index to one and leaves
                // the other bits as they were.
                data[cursor] = data[cursor] & 0x6FFFFFFFFFFFFFFFL | 0x9000000000000000L;
            }
            rectManager.dirty = true;
            rectManager.flush();

            this.attachment = entry;
        }
    }

    @Override
    public void onDetach() {
        RectOwner rectOwner = this.owner;
        // Clears the owner link only if it still points here, so a link set by another attachment
        // is kept.
        if (rectOwner.attachedTo == this) {
            rectOwner.attachedTo = null;
        }
        TransformEntry transformEntry = this.attachment;
        if (transformEntry != null) {
            transformEntry.release();
        }
        this.attachment = null;
    }
}
