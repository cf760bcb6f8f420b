/*
 * Something that holds a resource until close is called.
 */
package unnamed;

public interface Releasable {
    void close();
}
