/*
 * Something that runs one action when asked (UnitAction calls it).
 */
package unnamed;

public interface ActionHost {
    void onAction();
}
