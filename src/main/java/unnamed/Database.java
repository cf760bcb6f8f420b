/*
 * A database built from its provider (StateHolders.db); the provider is kept. Nothing in the first
 * commit reads it further.
 */
package unnamed;

public final class Database {
    public final DatabaseProvider provider;

    public Database(DatabaseProvider provider) {
        this.provider = provider;
    }
}
