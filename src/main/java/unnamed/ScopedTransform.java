/*
 * A transform that also receives the scope it runs in.
 */
package unnamed;

public interface ScopedTransform {
    Object transform(ScopeContext scope, Object value);
}
