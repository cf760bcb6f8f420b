/*
 * Toolkit stand-in: a source that keeps the handle of the stream it opened (null until opened).
 */
package unnamed;

public class HandleSource {
    public StreamHandle handle;
}
