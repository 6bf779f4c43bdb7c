/*
 * Restyles HeaderCell as a smaller title with grey text on the grey shadow colour.
 */
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.Theme;

/**
 * A section's title on a grey band.
 */
public class GraySectionCell extends HeaderCell {

    public GraySectionCell(Context context) {
        super(context);
        // Runs after HeaderCell's constructor, so the size 17 set there becomes 14.
        setTextSize(14);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        setBackgroundColor(Theme.getColor("windowBackgroundGrayShadow"));
    }
}
