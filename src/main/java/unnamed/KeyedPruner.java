/*
 * Drops entries from a linked set so that each key keeps only a limited number.
 */
package unnamed;

public interface KeyedPruner {
    void limitPerKey(EntryView entries);
}
