/*
 * Per-account, in-memory lookup of users by id and of users or chats by username, with one
 * instance per account index. putUser and putChat fill the maps, and the getters read them.
 * Usernames are lowercased both when stored and when looked up, so lookups ignore case.
 */
package org.telegram.messenger;

import java.util.HashMap;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class MessagesController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    private final HashMap<Integer, TLRPC.User> users = new HashMap<>();
    private final HashMap<String, TLObject> objectsByUsernames = new HashMap<>();

    public static synchronized MessagesController getInstance(int num) {
        // num must lie between 0 and MAX_ACCOUNT_COUNT - 1, or the array access throws.
        if (Instance[num] == null) {
            Instance[num] = new MessagesController();
        }
        return Instance[num];
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }

    public TLObject getUserOrChat(String username) {
        return username == null ? null : objectsByUsernames.get(username.toLowerCase());
    }

    public void putUser(TLRPC.User user, boolean fromCache) {
        users.put(user.id, user);
        if (user.username != null) {
            // A user and a chat whose lowercased usernames match share one key, and the one stored
            // last wins.
            objectsByUsernames.put(user.username.toLowerCase(), user);
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        // A chat is indexed only by username, so a chat without one is not kept at all.
        if (chat.username != null) {
            objectsByUsernames.put(chat.username.toLowerCase(), chat);
        }
    }
}
