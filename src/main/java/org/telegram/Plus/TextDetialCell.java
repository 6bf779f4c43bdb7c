/*
 * Stacks two text views in a padded vertical LinearLayout: a 16 sp dark value first, then a 13 sp
 * gray label. setTextAndValue fills both views, and setMultilineDetail switches whether the value
 * wraps.
 */
package org.telegram.Plus;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A row with its value above a smaller label; the value keeps to one line unless made multiline.
 */
public class TextDetialCell extends LinearLayout {

    private final TextView textView;
    private final TextView valueTextView;

    public TextDetialCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        // Single line by default, so a long value does not grow the row's height.
        valueTextView.setSingleLine(true);
        // Added before the label, so it comes first in the vertical order.
        addView(valueTextView);
        textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        addView(textView);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }

    public void setMultilineDetail(boolean value) {
        // Inverted because the argument means multiline, while setSingleLine means the opposite.
        valueTextView.setSingleLine(!value);
    }
}
