/*
 * The extras a view-model store hands to an InstanceFactory with a request (the toolkit's
 * CreationExtras); the factories of the build read none of them.
 */
package unnamed;

public abstract class CreationArgs {
}
