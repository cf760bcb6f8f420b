/*
 * LiveCardManager's record of one pushed card: the widget it came from, its latest payload and
 * when (elapsed realtime), the published card it stands for (targetKey, null until known),
 * whether a refresh confirmed it, and the published card's digest at that time.
 */
package unnamed;

public final class SyncRecord {
    public IndexedName source;
    public LiveWindowPayload card;
    public long updatedAt;
    public String targetKey;
    public boolean confirmed;
    public String digest;
}
