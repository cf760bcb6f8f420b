/*
 * Stand-in for OPPO Health's multi-layout home adapter (host com.heytap.health): kept is only its
 * view holder, whose public itemView is the card's root view that the module collapses.
 */
package com.heytap.health.base.view.adapter;

import android.view.View;

public class MultiLayoutAdapter {
    public static class GeneralViewHolder {
        public final View itemView;

        public GeneralViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
