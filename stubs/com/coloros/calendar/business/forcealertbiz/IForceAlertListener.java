/*
 * Stand-in for the ColorOS calendar's forced-alert listener (host com.coloros.calendar; its real
 * name comes from the dex scan): the alert's stop and snooze ("稍后提醒") callbacks.
 */
package com.coloros.calendar.business.forcealertbiz;

public interface IForceAlertListener {
    void onDismiss();

    void onSnooze();
}
