package org.telegram.tgnet;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

/**
 * Stand-in for the messaging network and its server, which can't be had here. Each account has a
 * small directory: the signed-in user, a few contacts and the public usernames. It resolves
 * usernames from it, lists the contacts and keeps every message sent, per peer. connect() hands
 * the signed-in user to UserConfig and the contacts to MessagesController, as a sign-in would.
 * Answers come at once, on the calling thread. Tests may change the directory.
 */
public class ConnectionsManager {

    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;
    public final TLRPC.User self;
    public final ArrayList<TLRPC.User> contacts = new ArrayList<>();
    /** Public usernames, in lower case, and the user or chat each names. */
    public final HashMap<String, TLObject> usernames = new HashMap<>();
    /** What was sent to each peer, in order. */
    public final HashMap<Long, ArrayList<TLObject>> sent = new HashMap<>();

    public static synchronized ConnectionsManager getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ConnectionsManager(num);
        }
        return Instance[num];
    }

    private ConnectionsManager(int account) {
        currentAccount = account;
        self = newUser(1000 + account, "Abebe", null, "251911000000");
        self.photo = new TLRPC.UserProfilePhoto();
        self.photo.photo_small = new TLRPC.FileLocation();
        contacts.add(newUser(2001, "Almaz", null, "251911223344"));
        contacts.add(newUser(2002, "Dawit", null, "251922334455"));
        contacts.add(newUser(2003, "Sara", null, "14155550100"));
        TLRPC.User bot = newUser(3001, "RandTalk", "RandTalkBot", null);
        usernames.put(bot.username.toLowerCase(), bot);
    }

    private static TLRPC.User newUser(int id, String firstName, String username, String phone) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = firstName;
        user.username = username;
        user.phone = phone;
        return user;
    }

    public void connect() {
        UserConfig.getInstance(currentAccount).setCurrentUser(self);
        MessagesController.getInstance(currentAccount).putUser(self, false);
        for (TLRPC.User user : contacts) {
            MessagesController.getInstance(currentAccount).putUser(user, false);
        }
    }

    /**
     * Returns nothing, where the library's sendRequest returns a request token, and the delegate
     * runs before this returns rather than later from the network thread.
     */
    public void sendRequest(TLObject request, RequestDelegate onComplete) {
        if (request instanceof TLRPC.TL_contacts_resolveUsername) {
            TLObject peer = usernames.get(((TLRPC.TL_contacts_resolveUsername) request).username.toLowerCase());
            if (peer == null) {
                TLRPC.TL_error error = new TLRPC.TL_error();
                error.code = 400;
                error.text = "USERNAME_NOT_OCCUPIED";
                onComplete.run(null, error);
                return;
            }
            TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
            if (peer instanceof TLRPC.User) {
                res.users.add((TLRPC.User) peer);
            } else {
                res.chats.add((TLRPC.Chat) peer);
            }
            onComplete.run(res, null);
        } else if (request instanceof TLRPC.TL_contacts_getContacts) {
            TLRPC.TL_contacts_contacts res = new TLRPC.TL_contacts_contacts();
            res.users.addAll(contacts);
            onComplete.run(res, null);
        } else {
            // Any request other than the two above is taken as sendMessage or sendMedia; any other
            // type fails here with a ClassCastException instead of reaching a server.
            long peer = request instanceof TLRPC.TL_messages_sendMessage
                    ? ((TLRPC.TL_messages_sendMessage) request).peer : ((TLRPC.TL_messages_sendMedia) request).peer;
            ArrayList<TLObject> messages = sent.get(peer);
            if (messages == null) {
                messages = new ArrayList<>();
                sent.put(peer, messages);
            }
            messages.add(request);
            onComplete.run(new TLRPC.TL_boolTrue(), null);
        }
    }
}
