/*
 * Holds a bar's menu icons in a horizontal row and keeps a link back to the owning ActionBar so
 * that each item can report its clicks there.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenu extends LinearLayout {

    final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
    }

    /**
     * Items appear left to right in the order they are added; two items may share an id, and both
     * then report the same value.
     */
    public ActionBarMenuItem addItem(int id, int icon) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this, id);
        item.setImageResource(icon);
        item.setScaleType(ImageView.ScaleType.CENTER);
        addView(item, LayoutHelper.createLinear(48, 56));
        return item;
    }
}
