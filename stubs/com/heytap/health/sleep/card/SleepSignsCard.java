/*
 * Stand-in for OPPO Health's sleep vital-signs card (host com.heytap.health): kept are its root
 * view and the update method that the dex scan names SleepSignsCard (the real class and method
 * names are obfuscated); the host's update shows the card.
 */
package com.heytap.health.sleep.card;

import android.view.View;

import com.heytap.health.sleep.bean.SleepDayBean;

public class SleepSignsCard {
    private final View root;

    public SleepSignsCard(View root) {
        this.root = root;
    }

    public void updateSegments(SleepDayBean day) {
        root.setVisibility(View.VISIBLE);
    }
}
