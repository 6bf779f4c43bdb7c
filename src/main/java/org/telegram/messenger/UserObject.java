/*
 * Reads a user's first name; a null user throws NullPointerException.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {

    public static String getFirstName(TLRPC.User user) {
        return user.first_name;
    }
}
