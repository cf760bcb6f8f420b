/*
 * Receives the values of a stream (the toolkit's FlowCollector); emit may suspend.
 */
package unnamed;

public interface ValueCollector {
    Object emit(Object value, CoroutineCallback callback);
}
