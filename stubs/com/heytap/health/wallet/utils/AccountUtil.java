/*
 * Stand-in for OPPO Health's signed-in account getter (host com.heytap.health): the scan takes
 * the static no-argument method of a wallet utils class that calls getAccount; its result answers
 * getSsoid. The real class name is obfuscated; this one is the name the test's scan result gives.
 */
package com.heytap.health.wallet.utils;

public final class AccountUtil {
    /** The signed-in account's id; null when nobody is signed in. */
    public static volatile String signedIn;

    public final String ssoid;

    private AccountUtil(String ssoid) {
        this.ssoid = ssoid;
    }

    public static AccountUtil currentAccount() {
        return getAccount();
    }

    public static AccountUtil getAccount() {
        return new AccountUtil(signedIn);
    }

    public String getSsoid() {
        return ssoid;
    }
}
