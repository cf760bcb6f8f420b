/*
 * A stream that a collector can be run against (the upstream of a distinct-values stream).
 */
package unnamed;

public interface SourceStream {
    Object collect(ValueCollector collector, ResumeHandle continuation);
}
