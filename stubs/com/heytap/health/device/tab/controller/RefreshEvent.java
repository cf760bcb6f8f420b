/*
 * Stand-in for the device tab's refresh reasons (host com.heytap.health): the type the adapter's
 * refreshView takes, and its "Self" singleton (INSTANCE). The real names are obfuscated; these
 * are the ones the test's scan result gives.
 */
package com.heytap.health.device.tab.controller;

public abstract class RefreshEvent {
    public static final class Self extends RefreshEvent {
        public static final Self INSTANCE = new Self();

        @Override
        public String toString() {
            return "Self";
        }
    }
}
