/*
 * Stand-in for OPPO Health's data-engine account holder (host com.heytap.health): kept are the
 * Kotlin object's INSTANCE and getSsoid, the signed-in account's id (null when nobody is).
 */
package com.heytap.databaseengineservice.store;

public final class AccountUtil {
    public static final AccountUtil INSTANCE = new AccountUtil();
    /** The signed-in account's id. */
    public static volatile String signedIn;

    public String getSsoid() {
        return signedIn;
    }
}
