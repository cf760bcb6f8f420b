/*
 * Toolkit stand-in: a handle to an open stream, as handed out by a HandleSource.
 */
package unnamed;

public class StreamHandle {
}
