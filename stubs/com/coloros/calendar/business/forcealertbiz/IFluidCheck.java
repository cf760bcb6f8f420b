/*
 * Stand-in for the ColorOS calendar's fluid-card check that the forced-alert show step takes
 * (host com.coloros.calendar; its real name comes from the dex scan). Kept: whether a fluid card
 * already shows the alert.
 */
package com.coloros.calendar.business.forcealertbiz;

public interface IFluidCheck {
    boolean isFluidShowing();
}
