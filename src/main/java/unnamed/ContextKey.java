/*
 * The key under which an element is found in the project's own coroutine context (CombinedContext
 * and its elements); keys are compared by identity.
 */
package unnamed;

public interface ContextKey {
}
