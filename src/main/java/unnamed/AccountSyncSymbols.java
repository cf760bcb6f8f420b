/*
 * A class name and three of its obfuscated method names, as one candidate set of the watch's
 * health app's account-sync manager.
 */
package unnamed;

public final class AccountSyncSymbols {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public AccountSyncSymbols(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
