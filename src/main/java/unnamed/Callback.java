/*
 * An indication: how a pressed or focused element shows its state. The stand-in renderer draws
 * none, so it has no members; the remembered instance is what the composition keeps.
 */
package unnamed;

public interface Callback {
}
