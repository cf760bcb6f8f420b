/*
 * Stand-in for the COUI library's toolbar as OPPO Health bundles it: kept is a view with a title
 * (setTitle).
 */
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.widget.TextView;

public class COUIToolbar extends TextView {
    public COUIToolbar(Context context) {
        super(context);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }
}
