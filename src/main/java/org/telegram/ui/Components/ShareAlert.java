package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/**
 * Lists the account's chats; tapping one sends the text to it and closes the list.
 */
public class ShareAlert extends Dialog {

    private final String text;

    public ShareAlert(Context context, MessageObject messageObject, String text, boolean publicChannel, String copyLink, boolean fullScreen) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        int account = UserConfig.selectedAccount;
        ConnectionsManager.getInstance(account).sendRequest(new TLRPC.TL_contacts_getContacts(), (response, error) -> {
            for (TLRPC.User user : ((TLRPC.TL_contacts_contacts) response).users) {
                TextView chatView = new TextView(getContext());
                chatView.setText(user.first_name);
                chatView.setTextSize(16);
                chatView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
                chatView.setGravity(Gravity.CENTER_VERTICAL);
                chatView.setMinHeight(AndroidUtilities.dp(48));
                chatView.setPadding(AndroidUtilities.dp(24), 0, AndroidUtilities.dp(24), 0);
                chatView.setOnClickListener(v -> {
                    SendMessagesHelper.getInstance(account).sendMessage(text, user.id, null, null, false, null, null, null);
                    dismiss();
                });
                layout.addView(chatView);
            }
        });
        setContentView(layout);
    }
}
