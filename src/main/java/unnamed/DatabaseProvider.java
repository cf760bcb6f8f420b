/*
 * What a Database is built from (StateHolders hands it on). Nothing in the first commit implements
 * or calls it beyond that.
 */
package unnamed;

public interface DatabaseProvider {
}
