/*
 * Builds a fixed list row from an image and three text views, then fills it from a CustomDialog in
 * setPriceDialog. The numeric unread_count field carries the percent change and drives both the
 * text and the color of the change view. onDraw only adds a bottom divider, and only when
 * useSeparator is set.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A coin row: its icon, its name above its price, and its change over 24 hours, red for a fall.
 */
public class CryptoPriceCell extends FrameLayout {

    /**
     * Plain value holder; setPriceDialog reads name, message, unread_count and imageLink from it.
     */
    public static class CustomDialog {
        public String name;
        public int id;
        public int date;
        public double unread_count;
        public String message;
        public String imageLink;
    }

    public boolean useSeparator;
    private final BackupImageView imageView;
    private final TextView nameTextView;
    private final TextView messageTextView;
    private final TextView changeTextView;

    public CryptoPriceCell(Context context, boolean needCheck) {
        super(context);
        // FrameLayout skips onDraw by default; without this call the separator line would never be
        // drawn.
        setWillNotDraw(false);
        imageView = new BackupImageView(context);
        // The icon is 40 by 40 and starts 16 from the left edge, so both text rows start at 72 to
        // clear it.
        addView(imageView, LayoutHelper.createFrame(40, 40, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 10, 0, 10));
        nameTextView = new TextView(context);
        nameTextView.setTextSize(16);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 72, 8, 0, 0));
        messageTextView = new TextView(context);
        messageTextView.setTextSize(14);
        messageTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        addView(messageTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 72, 32, 0, 8));
        changeTextView = new TextView(context);
        changeTextView.setTextSize(14);
        addView(changeTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 16, 0));
    }

    public void setPriceDialog(CustomDialog dialog) {
        nameTextView.setText(dialog.name);
        messageTextView.setText(dialog.message);
        // Example: -3.456 shows as "-3.46%" in red, while 0 shows as "0.00%" in green because only
        // values below zero count as a fall. Locale.US keeps the decimal separator a period.
        changeTextView.setText(String.format(Locale.US, "%.2f%%", dialog.unread_count));
        changeTextView.setTextColor(dialog.unread_count < 0 ? 0xffff0000 : 0xff00a000);
        imageView.setImage(dialog.imageLink, "50_50", new AvatarDrawable());
        // Requests a redraw so onDraw runs again for the updated row.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useSeparator) {
            // Drawn one pixel above the bottom edge so the line stays inside the view's bounds.
            canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
