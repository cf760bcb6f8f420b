/*
 * Stand-in for OPPO Health's HRV data kind (host com.heytap.health): kept is the type itself, the
 * last parameter of the HRV repository's load, which the module's hook looks up by.
 */
package com.heytap.health.hrv.hrv.util;

public enum HrvDataType {
    DAY
}
