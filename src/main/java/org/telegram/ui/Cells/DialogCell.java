/*
 * Shows one chat in a list as two stacked single-line texts: a bold name and a grey message
 * preview. setDialog copies the name and message from a CustomDialog into the two views, so a
 * reused cell can be filled again with new data.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A chat row: the name above the last message.
 */
public class DialogCell extends FrameLayout {

    /**
     * A plain holder filled by callers; setDialog reads only its name and message.
     */
    public static class CustomDialog {
        public String name;
        public String message;
        public int id;
        public int date;
    }

    private final TextView nameTextView;
    private final TextView messageTextView;

    public DialogCell(Context context, boolean needCheck) {
        super(context);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(17);
        nameTextView.setTypeface(Typeface.DEFAULT_BOLD);
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 16, 10, 16, 0));
        messageTextView = new TextView(context);
        messageTextView.setTextSize(15);
        messageTextView.setSingleLine(true);
        messageTextView.setEllipsize(TextUtils.TruncateAt.END);
        messageTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        // The 38 top margin puts the message under the name, whose margin is 10; long text in
        // either view ends with an ellipsis.
        addView(messageTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 16, 38, 16, 10));
    }

    /**
     * A null dialog throws NullPointerException; a null name or message shows as empty text.
     */
    public void setDialog(CustomDialog dialog) {
        nameTextView.setText(dialog.name);
        messageTextView.setText(dialog.message);
    }
}
