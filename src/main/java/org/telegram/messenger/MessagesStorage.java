/*
 * Keeps one storage per account index, created on first request, with public maps that callers may
 * read directly. putUsersAndChats merges lists into those maps by id. A repeated id replaces the
 * earlier object, and a null list is skipped.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

/**
 * Keeps the users and chats it is given, by id, for as long as the app runs.
 */
public class MessagesStorage {

    private static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    public final HashMap<Integer, TLRPC.User> users = new HashMap<>();
    public final HashMap<Integer, TLRPC.Chat> chats = new HashMap<>();

    public static synchronized MessagesStorage getInstance(int num) {
        // num must lie between 0 and MAX_ACCOUNT_COUNT - 1, or the array access throws.
        if (Instance[num] == null) {
            Instance[num] = new MessagesStorage();
        }
        return Instance[num];
    }

    /**
     * Runs synchronously on the calling thread and returns once both maps are updated.
     */
    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useThread) {
        if (users != null) {
            for (TLRPC.User user : users) {
                this.users.put(user.id, user);
            }
        }
        if (chats != null) {
            for (TLRPC.Chat chat : chats) {
                this.chats.put(chat.id, chat);
            }
        }
    }
}
