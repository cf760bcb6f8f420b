/*
 * The data source of the phone maker's health-app hooks: the account-side provider that reads
 * the host database (AccountProvider implements it). The card and page hooks receive it instead
 * of the provider itself.
 */
package unnamed;

public interface HealthSyncManager2 {
}
