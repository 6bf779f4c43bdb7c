/*
 * Holds each account's logged-in user, with one lazily made UserConfig per account index, plus the
 * static selectedAccount that other code reads as the current account.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = 3;
    public static int selectedAccount;
    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    private TLRPC.User currentUser;

    public static synchronized UserConfig getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new UserConfig();
        }
        return Instance[num];
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }

    /**
     * Returns 0 while no user has been set.
     */
    public int getClientUserId() {
        return currentUser != null ? currentUser.id : 0;
    }
}
