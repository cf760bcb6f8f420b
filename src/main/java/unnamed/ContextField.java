/*
 * An enum of context field identifiers, with UNKNOWN as the ordinal-zero constant.
 */
package unnamed;

public enum ContextField {
    UNKNOWN,
    CONTEXT,
    INSTANCE,
    ID,
    ID_HIGH,
    ZERO,
    ONE,
    COUNT,
    NEXT_COUNT,
    TIME,
    TIME_HIGH
}
