/*
 * Shows an image over a rounded, coloured background and hides or shows the image through its
 * alpha alone, so the background stays visible either way; the constructor starts it unchecked.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A round check box: the check image on a filled circle, shown only while checked.
 */
public class CheckBox extends ImageView {

    public CheckBox(Context context, int resId) {
        super(context);
        setImageResource(resId);
        setChecked(false, false);
    }

    public void setColor(int backgroundColor, int checkColor) {
        // The background drawable colours the view behind the image, while the colour filter tints
        // only the image itself, so the two colours can be set independently.
        setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(11), backgroundColor));
        setColorFilter(checkColor);
    }

    public void setChecked(boolean checked, boolean animated) {
        setImageAlpha(checked ? 255 : 0);
    }
}
