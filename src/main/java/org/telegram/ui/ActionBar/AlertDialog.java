/*
 * Builds a plain dialog whose layout is a vertical stack of an optional title, item rows and a
 * custom view, in that order. The Builder writes straight into one AlertDialog's protected fields.
 * onCreate reads those fields when the dialog is first shown and makes the views from them. Each
 * item row keeps its own index and, when tapped, calls the shared listener with this dialog and
 * that index, then dismisses.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A dialog with a title, a list of items and a custom view, each shown when set. Its content is
 * built when it is first shown, so what the Builder sets after create() still appears. A tapped
 * item calls the listener with its index and closes the dialog.
 */
public class AlertDialog extends Dialog {

    protected CharSequence title;
    protected CharSequence[] items;
    protected int[] itemIcons;
    protected DialogInterface.OnClickListener onClickListener;
    protected View customView;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        layout.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        // Only null skips the title; an empty string still adds an empty title row with its
        // margins.
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            layout.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 12, 24, 12));
        }
        if (items != null) {
            for (int a = 0; a < items.length; a++) {
                // A final copy of the loop index for the lambda, so the third row, for example,
                // always reports which = 2.
                final int which = a;
                TextView itemView = new TextView(getContext());
                itemView.setText(items[a]);
                itemView.setTextSize(16);
                itemView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setMinHeight(AndroidUtilities.dp(48));
                // icons is read by the same position as items, so it must be at least as long as
                // items; a 0 entry leaves that row without an icon.
                if (itemIcons != null) {
                    itemView.setCompoundDrawablesWithIntrinsicBounds(itemIcons[a], 0, 0, 0);
                    itemView.setCompoundDrawablePadding(AndroidUtilities.dp(16));
                }
                itemView.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(this, which);
                    }
                    // Runs even when no listener was given, so every tap closes the dialog.
                    dismiss();
                });
                layout.addView(itemView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 0, 24, 0));
            }
        }
        if (customView != null) {
            // Added last, so it sits below any title and items; a view that already has a parent
            // throws IllegalStateException here.
            layout.addView(customView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
        setContentView(layout);
    }

    public static class Builder {

        /**
         * The one dialog that every setter writes into and that create returns.
         */
        private final AlertDialog alertDialog;

        public Builder(Context context) {
            alertDialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.title = title;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
            // Passes null icons, so no row gets a drawable.
            return setItems(items, null, onClickListener);
        }

        public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener onClickListener) {
            alertDialog.items = items;
            alertDialog.itemIcons = icons;
            alertDialog.onClickListener = onClickListener;
            return this;
        }

        public Builder setView(View view) {
            alertDialog.customView = view;
            return this;
        }

        public AlertDialog create() {
            return alertDialog;
        }
    }
}
