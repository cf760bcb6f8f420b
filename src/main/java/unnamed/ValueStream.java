/*
 * A cold stream of values (the toolkit's Flow): collect hands each value to the collector.
 */
package unnamed;

public interface ValueStream {
    Object collect(ValueCollector collector, ResumeHandle continuation);
}
