/*
 * Stand-in for OPPO Health's phone step card (host com.heytap.health): kept is its bind method
 * (holder, position, context), found by the dex scan as PhoneStepCardBind (the real class and
 * method names are obfuscated); it shows the card's root view.
 */
package com.heytap.health.home.card;

import android.content.Context;
import android.view.View;

import com.heytap.health.base.view.adapter.MultiLayoutAdapter;

public class PhoneStepCard {
    public void bind(MultiLayoutAdapter.GeneralViewHolder holder, int position, Context context) {
        holder.itemView.setVisibility(View.VISIBLE);
    }
}
