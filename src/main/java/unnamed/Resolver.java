/*
 * Single-method callback that produces an object from a ResourceProvider inside a SuspendLambda.
 */
package unnamed;

public interface Resolver {
    Object resolve(ResourceProvider resourceProvider, SuspendLambda suspendLambda);
}
