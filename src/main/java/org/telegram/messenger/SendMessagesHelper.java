/*
 * Sends outgoing text and photo requests through the per-account ConnectionsManager. sendMessage
 * is an instance method tied to the account its helper was made for. prepareSendingPhoto is static
 * and uses whichever account UserConfig.selectedAccount names at the moment of the call.
 */
package org.telegram.messenger;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public class SendMessagesHelper {

    /**
     * One slot per account, filled lazily by getInstance; valid indexes run from 0 to
     * UserConfig.MAX_ACCOUNT_COUNT - 1.
     */
    private static final SendMessagesHelper[] Instance = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;

    /**
     * synchronized, so two threads asking for the same account at once share one instance; num 3
     * or more, or a negative num, throws ArrayIndexOutOfBoundsException.
     */
    public static synchronized SendMessagesHelper getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new SendMessagesHelper(num);
        }
        return Instance[num];
    }

    private SendMessagesHelper(int account) {
        currentAccount = account;
    }

    public void sendMessage(String message, long peer, MessageObject reply_to_msg, TLRPC.WebPage webPage, boolean searchLinks,
                            ArrayList<Object> entities, Object replyMarkup, HashMap<String, String> params) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = peer;
        req.message = message;
        // Goes out on this helper's own account, not on the selected one.
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
        });
    }

    public static void prepareSendingPhoto(String imageFilePath, Uri imageUri, long dialog_id, MessageObject reply_to_msg,
                                           CharSequence caption, ArrayList<Object> entities, ArrayList<Object> stickers,
                                           Object inputContent, int ttl, MessageObject editingMessageObject) {
        TLRPC.TL_messages_sendMedia req = new TLRPC.TL_messages_sendMedia();
        req.peer = dialog_id;
        req.file = imageFilePath;
        // selectedAccount is read at call time, so switching accounts before this runs changes
        // which account sends the photo.
        ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> {
        });
    }
}
