/*
 * Lays out a two-column row in a FrameLayout. On the left, a text view carries the icon as its
 * left compound drawable; on the right, a value view is aligned to the edge.
 * setTextAndValueAndIcon replaces text, icon and value on every call, so a reused row keeps
 * nothing from the package it showed before.
 */
package org.telegram.HuluChat.Gebta;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A package row: its icon and amount on the left, its price on the right.
 */
public class TelecomPackageCell extends FrameLayout {

    private final TextView textView;
    private final TextView valueTextView;

    public TelecomPackageCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Gap between the icon and the text, converted from dp so it scales with screen density.
        textView.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 10, 16, 10));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText));
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, 0, 16, 0));
    }

    public void setTextAndValueAndIcon(String text, String value, Drawable icon, boolean divider, int type) {
        textView.setText(text);
        // Intrinsic bounds use the drawable's own size. Passing a null icon clears any icon left
        // from a previous bind.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        valueTextView.setText(value);
    }
}
