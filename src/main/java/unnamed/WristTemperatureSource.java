/*
 * The data source of the phone maker's health-app hooks: the account-side provider that reads
 * the host database (AccountProvider implements it). The wrist-temperature page reads its
 * readings through it.
 */
package unnamed;

public interface WristTemperatureSource {
    /** The current account's watch and phone wrist-temperature readings; null when the account changed while reading. */
    TaggedList collectReadings() throws ReflectiveOperationException;

    /** True when the current account has a wrist-temperature row with a day baseline. */
    boolean hasWristTemperatureData() throws ReflectiveOperationException;

    /** The signed-in account's id; null when none is signed in. */
    String getCurrentSsoid();

    /** The account that readings must belong to for a page to show them (TaggedList.label). */
    default String label() {
        return getCurrentSsoid();
    }
}
