/*
 * Holds the state of one overlay panel shown for an activity. The owner, activity, anchor view,
 * dismissible flag and the two collections are fixed when the panel is built. The layouts, text
 * views, four text styles, typefaces, expanded flag and start and end times begin as null, false
 * or 0, because the constructor never sets them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OverlayPanel {
    public final Object owner;
    public final Activity activity;
    public final View anchorView;
    public final boolean dismissible;
    /**
     * The LinkedHashMap keeps entries in insertion order.
     */
    public final LinkedHashMap entries;
    public final ArrayList items;

    public LinearLayout headerLayout;
    public LinearLayout bodyLayout;
    public LinearLayout footerLayout;

    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public TextView timeView;
    public TextView hintView;

    public TextStyle firstStep;
    public TextStyle secondStep;
    public TextStyle thirdStep;
    public TextStyle fourthStep;

    public Typeface boldTypeface;
    public Typeface regularTypeface;
    public boolean expanded;
    public long startTime;
    public long endTime;

    public OverlayPanel(Object owner, Activity activity, View anchorView, boolean dismissible) {
        this.entries = new LinkedHashMap();
        this.items = new ArrayList();
        this.owner = owner;
        this.activity = activity;
        this.anchorView = anchorView;
        this.dismissible = dismissible;
    }
}
