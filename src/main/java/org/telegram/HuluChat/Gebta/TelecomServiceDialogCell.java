/*
 * A single centered TextView used as a tile, which draws its icon as a top compound drawable above
 * its name.
 */
package org.telegram.HuluChat.Gebta;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A tile: its icon above its name.
 */
public class TelecomServiceDialogCell extends TextView {

    public TelecomServiceDialogCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        setCompoundDrawablePadding(AndroidUtilities.dp(6));
        // Vertical padding only, so the text can use the tile's full width.
        setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
    }

    public void setNameAndIcon(String name, Drawable icon) {
        setText(name);
        // The top slot places the icon above the text, and the 6 dp drawable padding set in the
        // constructor separates the two.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
