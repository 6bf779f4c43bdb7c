package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * Stand-in for the messaging network's client library: the objects and requests that the app and
 * the network stand-in (ConnectionsManager) exchange, with only the fields they use.
 */
public class TLRPC {

    public static class FileLocation extends TLObject {
    }

    public static class PhotoSize extends TLObject {
    }

    public static class UserProfilePhoto extends TLObject {
        public FileLocation photo_small;
    }

    public static class User extends TLObject {
        public int id;
        public String first_name;
        public String username;
        public String phone;
        public UserProfilePhoto photo;
    }

    public static class Chat extends TLObject {
        public int id;
        public String title;
        public String username;
    }

    public static class WebPage extends TLObject {
    }

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_boolTrue extends TLObject {
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class TL_contacts_getContacts extends TLObject {
    }

    public static class TL_contacts_contacts extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_sendMessage extends TLObject {
        /**
         * A plain dialog id here; in the library, this peer is an InputPeer object.
         */
        public long peer;
        public String message;
    }

    public static class TL_messages_sendMedia extends TLObject {
        public long peer;
        public String file;
    }
}
