/*
 * Asks the server for the account's contacts. When the answer arrives, it fills the dialog's items
 * with their first names and sets a click listener that sends the given text to the tapped
 * contact's id. The title is set at once, but the items exist only after the request answers.
 */
package org.telegram.ui.Components;

import android.content.Context;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Lists the account's chats; tapping one sends the text to it and closes the list.
 */
public class ShareAlert extends AlertDialog {

    public ShareAlert(Context context, MessageObject messageObject, String text, boolean publicChannel, String copyLink, boolean fullScreen) {
        super(context);
        // The account is read once, so the request and every later send use the account selected
        // when the dialog was built.
        int account = UserConfig.selectedAccount;
        ConnectionsManager.getInstance(account).sendRequest(new TLRPC.TL_contacts_getContacts(), (response, error) -> {
            ArrayList<TLRPC.User> chats = ((TLRPC.TL_contacts_contacts) response).users;
            items = new CharSequence[chats.size()];
            for (int a = 0; a < chats.size(); a++) {
                items[a] = chats.get(a).first_name;
            }
            onClickListener = (dialog, which) -> SendMessagesHelper.getInstance(account).sendMessage(text, chats.get(which).id, null, null, false, null, null, null);
        });
        title = "Share to";
    }
}
