/*
 * Stand-in for the COUI library's jump preference (a row with an arrow) as Device Space bundles
 * it. Kept: the Context constructor.
 */
package com.coui.appcompat.preference;

import android.content.Context;

import androidx.preference.Preference;

public class COUIJumpPreference extends Preference {
    public COUIJumpPreference(Context context) {
        super(context);
    }
}
