/*
 * Stand-in for OPPO Health's wrist-temperature history view model (host com.heytap.health): only
 * its name is looked up; nothing of it is kept.
 */
package com.heytap.health.wrist_temperature.viewmodel;

public class WristHistoryViewModel {
}
