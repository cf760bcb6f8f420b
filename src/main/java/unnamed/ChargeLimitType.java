/*
 * Three constants with no fields or behavior beyond the enum itself.
 */
package unnamed;

public enum ChargeLimitType {
    STANDARD_100, COLOROS_CHARGE_LIMIT, GENERIC_CHARGE_LIMIT;

    ChargeLimitType() {
    }
}
