/*
 * Restyles HeaderCell as a bold section title in the black text colour, keeping its size and
 * padding.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Typeface;

import org.telegram.ui.ActionBar.Theme;

/**
 * A section's title in bold.
 */
public class SharedMediaSectionCell extends HeaderCell {

    public SharedMediaSectionCell(Context context) {
        super(context);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
