/*
 * Styles a TextView as a blue section title, centred vertically, with a minimum height and equal
 * padding on both sides.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A section's title.
 */
public class HeaderCell extends TextView {

    public HeaderCell(Context context) {
        super(context);
        setTextSize(17);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText));
        setGravity(Gravity.CENTER_VERTICAL);
        // Longer text can make the row taller than this minimum, but it never gets shorter.
        setMinHeight(AndroidUtilities.dp(40));
        setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
    }
}
