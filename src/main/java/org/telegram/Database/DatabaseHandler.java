/*
 * Stores per-account app data in a local SQLite database through Android's SQLiteOpenHelper:
 * favourite chats, hidden chats, pending new-message dialogs, contact-change records, video call
 * logs, saved channel links, packages and a wallet table. Every public method gets its own
 * connection from getWritableDatabase or getReadableDatabase and, on the normal path, closes it
 * before returning, so callers need no open or close sequence. Five tables carry an account column
 * that inserts fill from UserConfig.selectedAccount and reads filter on, so the account selected
 * at call time decides which rows a call sees. The channel, package and wallet tables have no
 * account column and are shared by all accounts. A version change runs onUpgrade, which drops
 * every table and rebuilds it through onCreate.
 */
package org.telegram.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import org.telegram.HuluChat.Gebta.TelePackageModel;
import org.telegram.Plus.MySecreteChannels;
import org.telegram.VideoCall.VideoCallFragment;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

/**
 * One helper serves all eight tables. Building it does not open the file; SQLiteOpenHelper opens
 * or creates it on the first getReadableDatabase or getWritableDatabase call, running onCreate or
 * onUpgrade at that point.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 22;
    // Database Name
    private static final String DATABASE_NAME = "favourites";
    // Favourites table name
    private static final String TABLE_FAVS = "tbl_favs";
    /**
     * The table name strings are the real SQLite names; renaming one only affects databases
     * created or upgraded afterwards.
     */
    private static final String CONTACT_CHANGE_TABLE = "contact_change_table";
    private static final String TABEL_SECRATE_CHANNEL = "secrete_channel";
    private static final String HIDE_TABLE = "hide_chat_table";
    private static final String TABLE_PACKAGE = "package_table";
    private static final String TABLE_WALLET = "wallet_table";
    //new Message
    private static final String NEW_MESSAGE_TABLE = "new_message_table";
    //Video Call
    private static final String VIDEO_CALL_TABLE = "video_call_table";
    /**
     * KEY_CHAT_ID and KEY_HIDE_CHAT_ID hold the same string, as do KEY_ID and KEY_HIDE_ID, so
     * either constant of a pair names the same column in any table.
     */
    private static final String KEY_CHAT_ID = "chat_id";
    private static final String KEY_ID = "id";
    private static final String KEY_HIDE_CHAT_ID = "chat_id";
    private static final String KEY_HIDE_ID = "id";
    private static final String KEY_ACCOUNT_NUMBER = "account_number";
    /**
     * These package columns are all created as TEXT, amount and price included, so any numeric
     * handling happens in TelePackageModel, not in SQL.
     */
    private static final String pacakge_id = "id";
    private static final String pacage_code = "code_self";
    private static final String pacage_gift = "code_gift";
    private static final String pacakge_amount = "amount";
    private static final String package_type = "type";
    private static final String pacakge_date = "date";
    private static final String pacakge_price = "price";
    private static final String wallet_id = "id";
    private static final String guid = "guid";
    /**
     * This field names the video call primary key; the local variables called id in
     * getSecreteChannelByLink and updateSecreteChannel hide it inside those methods.
     */
    private static final String id = "id";
    /**
     * The column is created under this literal string, so code that reads wallet rows must use the
     * constant rather than retyping the name.
     */
    private static final String address = "adress";
    private static final String wallet_name = "wallet_name";
    private static final String SECERETE_CHANNEL_ID = "id";
    private static final String SECERETE_CHANNEL_TITLE = "channel_title";
    private static final String SECERETE_CHANNEL_LINK = "channel_link";
    /**
     * Same string as KEY_ACCOUNT_NUMBER; clearContactChange and clearNewMessage use this one to
     * build their where clauses.
     */
    private static final String ACCOUNT_NUMBER = "account_number";
    private static final String DATE = "date";
    private static final String DIALOG_ID = "dialog_id";
    private static final String USER_ID = "user_id";
    private static final String isBackedUp = "isBackedUp";
    /**
     * The video call table uses its own camelCase column names, including accountNumber rather
     * than account_number, so its account filter must use the accountNumber constant.
     */
    private static final String uid = "uid";
    private static final String roomdId = "roomId";
    private static final String type = "type";
    private static final String timeStamp = "timeStamp";
    private static final String accountNumber = "accountNumber";


    /**
     * The null factory argument gives the default cursor type for every query below.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs when the database file does not yet exist and again from onUpgrade after
        // the drops, so every table must be listed here and in onUpgrade.
        String CREATE_VIDEO_CALL_TABLE = "CREATE TABLE " + VIDEO_CALL_TABLE + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT," + uid + " INTEGER,"
                + roomdId + " TEXT," + type + " INTEGER,"
                + accountNumber + " INTEGER," + timeStamp + " INTEGER"
                + ")";


        String CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_FAVS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CHAT_ID + " INTEGER,"
                + KEY_ACCOUNT_NUMBER + " INTEGER" + ")";

        // user_id is the primary key with no account in it, so one user id can hold only a single
        // row across all accounts.
        String CONTACT_CHANGE_TABLE_QUARY = "CREATE TABLE " + CONTACT_CHANGE_TABLE + "("
                + USER_ID + " INTEGER PRIMARY KEY," + DATE + " INTEGER,"
                + KEY_ACCOUNT_NUMBER + " INTEGER" + ")";
        // The channel table has no account column, so saved channels are shared by every account
        // on the device.
        String SECRETE_CHANNEL_TABLE = "CREATE TABLE " + TABEL_SECRATE_CHANNEL + "("
                + SECERETE_CHANNEL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + SECERETE_CHANNEL_TITLE + " TEXT,"
                + SECERETE_CHANNEL_LINK + " TEXT" + ")";
        String HIDE_TABLE_QUEREY = "CREATE TABLE " + HIDE_TABLE + "(" + KEY_HIDE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_HIDE_CHAT_ID + " INTEGER," + KEY_ACCOUNT_NUMBER + " INTEGER" + ")";
        // dialog_id is not unique here; isMessageExist lets callers check before addNewMessage to
        // avoid duplicate rows for one dialog.
        String NEW_MESSAGE_TABLE_QUEREY = "CREATE TABLE " + NEW_MESSAGE_TABLE + "(" + KEY_HIDE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DIALOG_ID + " INTEGER," + KEY_ACCOUNT_NUMBER + " INTEGER" + ")";
        String PACKAGE_QUREY = "CREATE TABLE " + TABLE_PACKAGE + "(" + pacakge_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                pacage_code + " TEXT," + pacage_gift + " TEXT," + pacakge_amount + " TEXT," +
                package_type + " TEXT," + pacakge_date + " TEXT," + pacakge_price + " TEXT" + ")";
        String WALLET_QUREY = "CREATE TABLE " + TABLE_WALLET + "(" + wallet_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                guid + " TEXT," + address + " TEXT," + wallet_name + " TEXT," + isBackedUp + " INTEGER" + ")";

        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of these statements
        // throws, none of the tables are kept.
        db.execSQL(CREATE_VIDEO_CALL_TABLE);
        db.execSQL(CREATE_FAV_TABLE);
        db.execSQL(CONTACT_CHANGE_TABLE_QUARY);
        db.execSQL(SECRETE_CHANNEL_TABLE);
        db.execSQL(HIDE_TABLE_QUEREY);
        db.execSQL(NEW_MESSAGE_TABLE_QUEREY);
        db.execSQL(PACKAGE_QUREY);
        db.execSQL(WALLET_QUREY);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVS);
        // oldVersion and newVersion are never read: any version step, such as 21 to 22, clears
        // every table including favourites and wallet rows. IF EXISTS keeps a drop from failing
        // for a table an older schema never had.
        db.execSQL("DROP TABLE IF EXISTS " + CONTACT_CHANGE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABEL_SECRATE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + HIDE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NEW_MESSAGE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PACKAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLET);
        db.execSQL("DROP TABLE IF EXISTS " + VIDEO_CALL_TABLE);


        // Create tables again
        onCreate(db);
    }

    /**
     * The null where clause removes the call log of every account, not only the selected one.
     */
    public void clearsVideoCall() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(VIDEO_CALL_TABLE, null, null);
        db.close();
    }

    /**
     * Rows are matched on roomId alone, so every row with that room id is removed, whatever its
     * account.
     */
    public void deleteCall(VideoCallFragment.VideoCallLog videoCallLog) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(VIDEO_CALL_TABLE, roomdId + " = ?",
                new String[]{String.valueOf(videoCallLog.roomId)});
        db.close();
    }

    public void updateType(int newType, VideoCallFragment.VideoCallLog videoCallLog) {
    }


    /**
     * videoCallLog.user must be non-null, because its id is read for the uid column. The row is
     * tagged with the account selected at the moment of the call.
     */
    public void addVideoCall(VideoCallFragment.VideoCallLog videoCallLog) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(uid, videoCallLog.user.id);
        values.put(roomdId, videoCallLog.roomId);
        values.put(type, videoCallLog.type);
        values.put(timeStamp, videoCallLog.timeStamp);

        values.put(accountNumber, UserConfig.selectedAccount);
        db.insert(VIDEO_CALL_TABLE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns the selected account's calls in the order SQLite yields them, as no ORDER BY is
     * given. If the query throws, the error is logged and the list built so far, often empty, is
     * returned; only a failure to open the database reaches the caller.
     */
    public ArrayList<VideoCallFragment.VideoCallLog> getVideoCalls() {
        ArrayList<VideoCallFragment.VideoCallLog> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(VIDEO_CALL_TABLE, null, accountNumber + "=?", new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    VideoCallFragment.VideoCallLog videoCallLog = new VideoCallFragment.VideoCallLog();
                    // roomId comes back as a string, which is also the form deleteCall compares
                    // against.
                    videoCallLog.roomId = cursor.getString(cursor.getColumnIndex(roomdId));
                    videoCallLog.type = cursor.getInt(cursor.getColumnIndex(type));
                    // The user is resolved through the selected account's MessagesController from
                    // the stored uid, which is read back as an int. A user not in its cache stays
                    // null, and the call is still listed.
                    videoCallLog.user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(cursor.getInt(cursor.getColumnIndex(uid)));
                    // The timestamp is read as a long, the same column that addVideoCall filled
                    // from videoCallLog.timeStamp.
                    videoCallLog.timeStamp = cursor.getLong(cursor.getColumnIndex(timeStamp));

                    arrayList.add(videoCallLog);
                    // The name is only logged when the user was resolved, since reading first_name
                    // from a null user would throw and drop the rest of the list into the catch
                    // block.
                    if (videoCallLog.user != null) {
                        Log.i("hello", videoCallLog.user.first_name);
                    }
                } while (cursor.moveToNext());
            }
            // The database is closed inside the try, while the cursor is closed in finally on
            // every path.
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }


    /**
     * Removes every wallet row; the wallet table has no account column to narrow the delete.
     */
    public void clearWallet() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WALLET, null, null);
        db.close();
    }

    /**
     * Reads every package row with no filter. The constructor takes the values in the order id,
     * type, date, amount, price, code, gift, which differs from the table's column order, so it
     * must stay matched to TelePackageModel's parameter list.
     */
    public ArrayList<TelePackageModel> getPackageList() {
        ArrayList<TelePackageModel> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(TABLE_PACKAGE, null, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // Each value is looked up by column name, so the order of the columns in the
                    // table does not matter, only the order of the constructor arguments.
                    TelePackageModel arrayModel = new TelePackageModel(cursor.getInt(cursor.getColumnIndex(pacakge_id)), cursor.getString
                            (cursor.getColumnIndex(package_type)), cursor.getString
                            (cursor.getColumnIndex(pacakge_date)), cursor.getString
                            (cursor.getColumnIndex(pacakge_amount)), cursor.getString
                            (cursor.getColumnIndex(pacakge_price)), cursor.getString(cursor
                            .getColumnIndex(pacage_code)), cursor.getString(cursor.getColumnIndex(pacage_gift)));
                    arrayList.add(arrayModel);
                } while (cursor.moveToNext());
            }
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Returns the hidden chat ids of the selected account; a chat added twice by addHide appears
     * twice.
     */
    public ArrayList<Long> getHideList() {
        ArrayList<Long> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(HIDE_TABLE, new String[]{KEY_HIDE_CHAT_ID}, KEY_ACCOUNT_NUMBER + "=?", new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // Index 0 is safe because the projection asks for the chat_id column only.
                    arrayList.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Each entry carries the dialog id and the row id; the row id is what deleteNewMessage matches
     * on.
     */
    public ArrayList<NewMessage> getNewMessageList() {
        ArrayList<NewMessage> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(NEW_MESSAGE_TABLE, null, KEY_ACCOUNT_NUMBER + "=?", new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    NewMessage newMessage = new NewMessage();
                    newMessage.dialog_id = cursor.getLong(cursor.getColumnIndex(DIALOG_ID));
                    // The table was created with KEY_HIDE_ID, but KEY_ID is the same string, so
                    // this reads the autoincrement row id.
                    newMessage.id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    arrayList.add(newMessage);
                } while (cursor.moveToNext());
            }
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }


    /**
     * Plain holder for one new-message row: dialog_id is the stored dialog and id is the table's
     * row id, not a message id.
     */
    public static class NewMessage {
        public long dialog_id;
        public int id;
    }


    /**
     * Returns the favourite chat ids of the selected account, one entry per row.
     */
    public ArrayList<Long> getList() {
        ArrayList<Long> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(TABLE_FAVS, new String[]{KEY_CHAT_ID}, KEY_ACCOUNT_NUMBER + "=?",
                    new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
            db.close(); // Closing database connection
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }


    /**
     * Returns channels saved by all accounts, keeping only title and link; the row id is dropped,
     * so callers that need it go through getSecreteChannelByLink.
     */
    public ArrayList<MySecreteChannels.SecretChannel> getChannelList() {
        ArrayList<MySecreteChannels.SecretChannel> arrayList = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(TABEL_SECRATE_CHANNEL, null, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    MySecreteChannels.SecretChannel secretChannel = new MySecreteChannels.SecretChannel(cursor.getString
                            (cursor.getColumnIndex(SECERETE_CHANNEL_TITLE)), cursor.getString
                            (cursor.getColumnIndex(SECERETE_CHANNEL_LINK)));
                    arrayList.add(secretChannel);
                } while (cursor.moveToNext());
            }
            db.close(); // Closing database connection
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Inserts without checking for an existing row, so repeated calls for one chat create
     * duplicate rows; deleteHIde later removes all of them at once.
     */
    public void addHide(Long hideChatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_HIDE_CHAT_ID, hideChatId);
        values.put(KEY_ACCOUNT_NUMBER, UserConfig.selectedAccount);
        db.insert(HIDE_TABLE, null, values);
        db.close(); // Closing database connection
    }


    /**
     * The row id comes from AUTOINCREMENT, so any id held by the model is not written, and the
     * stored id can differ from it.
     */
    public void addPackage(TelePackageModel arrayModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(pacakge_price, arrayModel.getPacakge_price());
        values.put(pacage_gift, arrayModel.getPacage_gift());
        values.put(pacage_code, arrayModel.getPacage_code());
        values.put(pacakge_amount, arrayModel.getPacakge_amount());
        values.put(package_type, arrayModel.getPackage_type());
        values.put(pacakge_date, arrayModel.getPacakge_date());

        db.insert(TABLE_PACKAGE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * All inserts share one connection that is closed once at the end; each insert commits on its
     * own, so a failure partway keeps the rows already written. An empty list just opens and
     * closes the database.
     */
    public void addAllPackage(ArrayList<TelePackageModel> arrayModels) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (TelePackageModel arrayModel : arrayModels) {
            ContentValues values = new ContentValues();
            values.put(pacakge_price, arrayModel.getPacakge_price());
            values.put(pacage_gift, arrayModel.getPacage_gift());
            values.put(pacage_code, arrayModel.getPacage_code());
            values.put(pacakge_amount, arrayModel.getPacakge_amount());
            values.put(package_type, arrayModel.getPackage_type());
            values.put(pacakge_date, arrayModel.getPacakge_date());

            db.insert(TABLE_PACKAGE, null, values);
        }
        db.close(); // Closing database connection
    }

    /**
     * The argument is stored as the dialog id under the selected account; no duplicate check is
     * made here.
     */
    public void addNewMessage(Long hideChatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DIALOG_ID, hideChatId);
        values.put(KEY_ACCOUNT_NUMBER, UserConfig.selectedAccount);
        db.insert(NEW_MESSAGE_TABLE, null, values);
        db.close(); // Closing database connection
    }


    /**
     * Inserts without a duplicate check; getList then returns the chat id once per row.
     */
    public void addFavorite(Long chatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CHAT_ID, chatId);
        values.put(KEY_ACCOUNT_NUMBER, UserConfig.selectedAccount);
        db.insert(TABLE_FAVS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Because user_id is the primary key, a second call for the same id makes
     * SQLiteDatabase.insert return -1 instead of replacing the row, so the first stored date is
     * kept.
     */
    public void addUser(LocalUser localUser) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, localUser.id);
        values.put(KEY_ACCOUNT_NUMBER, UserConfig.selectedAccount);
        values.put(DATE, localUser.date);
        db.insert(CONTACT_CHANGE_TABLE, null, values);
        db.close(); // Closing database connection
    }


    /**
     * No check by link is made here, so adding a link already stored creates a second row;
     * getSecreteChannelByLink then returns only one of their ids.
     */
    public void addChannel(MySecreteChannels.SecretChannel secretChannel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SECERETE_CHANNEL_LINK, secretChannel.channelLink);
        values.put(SECERETE_CHANNEL_TITLE, secretChannel.title);
        db.insert(TABEL_SECRATE_CHANNEL, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Deletes by link, removing every row that has that link, whatever its title.
     */
    public void deleteSecreteChannel(MySecreteChannels.SecretChannel secretChannel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABEL_SECRATE_CHANNEL, SECERETE_CHANNEL_LINK + " = ?",
                new String[]{String.valueOf(secretChannel.channelLink)});
        db.close();
    }


    /**
     * Matches on chat id without the account column, so the chat leaves the favourites of every
     * account that had it.
     */
    public void deleteFavorite(Long chatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVS, KEY_CHAT_ID + " = ?",
                new String[]{String.valueOf(chatId)});
        db.close();
    }


    /**
     * The argument is compared against the row id, not dialog_id: for a row with id 7 and dialog
     * 12345, deleteNewMessage(7L) removes it and deleteNewMessage(12345L) does not.
     */
    public void deleteNewMessage(Long chatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(NEW_MESSAGE_TABLE, KEY_ID + " = ?",
                new String[]{String.valueOf(chatId)});
        db.close();
    }

    /**
     * Removes every hide row for this chat id, across all accounts and including duplicates from
     * repeated addHide calls.
     */
    public void deleteHIde(Long chatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(HIDE_TABLE, KEY_HIDE_CHAT_ID + " = ?",
                new String[]{String.valueOf(chatId)});
        db.close();
    }

    /**
     * Returns the row id of a channel with this link, or 0 when none matches or the query fails;
     * AUTOINCREMENT ids start at 1, so 0 cannot be a real row.
     */
    public int getSecreteChannelByLink(String link) {
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.query(TABEL_SECRATE_CHANNEL, new String[]{SECERETE_CHANNEL_ID}, SECERETE_CHANNEL_LINK + "=?",
                    new String[]{link}, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    // Each row overwrites id, so with two rows for one link, ids 3 and 5, the
                    // result is whichever the cursor yields last.
                    id = cursor.getInt(cursor.getColumnIndex(SECERETE_CHANNEL_ID));
                } while (cursor.moveToNext());
            }
            db.close(); // Closing database connection
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;

    }

    /**
     * Meant to take the id returned by getSecreteChannelByLink; an id of 0 matches no row and the
     * update changes nothing.
     */
    public void updateSecreteChannel(MySecreteChannels.SecretChannel secretChannel, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SECERETE_CHANNEL_LINK, secretChannel.channelLink);
        values.put(SECERETE_CHANNEL_TITLE, secretChannel.title);
        db.update(TABEL_SECRATE_CHANNEL, values, SECERETE_CHANNEL_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * Empties the channel table for all accounts, as it has no account column.
     */
    public void clearSecerateChannels() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABEL_SECRATE_CHANNEL, null, null);
        db.close();
    }

    /**
     * Collects the selected account's user ids only to test whether any exist; a query error
     * leaves the list empty, so the method then answers true.
     */
    public boolean isContactEmpety() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Long> arrayList = null;
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(CONTACT_CHANGE_TABLE, new String[]{USER_ID}, KEY_ACCOUNT_NUMBER + "=?",
                    new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
            db.close(); // Closing database connection
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList == null || arrayList.isEmpty();
    }

    /**
     * Searches dialog_id without an account filter, so a row saved under another account also
     * makes this return true.
     */
    public boolean isMessageExist(Long dialogId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean isContain = false;
        try {
            cursor = db.query(NEW_MESSAGE_TABLE, null, DIALOG_ID + "=?",
                    new String[]{String.valueOf(dialogId)}, null, null, null, null);

            if (cursor.moveToFirst()) {
                isContain = true;
            } else {
                db.close();
            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isContain;
    }

    /**
     * Returns the selected account's contact-change rows; date and user id are both read as int.
     */
    public ArrayList<LocalUser> getLocalUsers() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<LocalUser> arrayList = null;

        try {
            arrayList = new ArrayList<>();
            cursor = db.query(CONTACT_CHANGE_TABLE, null, KEY_ACCOUNT_NUMBER + "=?",
                    new String[]{String.valueOf(UserConfig.selectedAccount)}, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    LocalUser localUser = new LocalUser();
                    localUser.date = cursor.getInt(cursor.getColumnIndex(DATE));
                    localUser.id = cursor.getInt(cursor.getColumnIndex(USER_ID));
                    arrayList.add(localUser);
                } while (cursor.moveToNext());

            }
            db.close();

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Holder for one contact-change row: id is the user id key and date is the stored int value.
     */
    public static class LocalUser {
        public int date;
        public int id;
    }

    /**
     * The account number is joined straight into the where clause, e.g. account 1 gives
     * "account_number = 1", so only the selected account's rows are removed.
     */
    public void clearContactChange() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CONTACT_CHANGE_TABLE, ACCOUNT_NUMBER + " = " + UserConfig.selectedAccount, null);
        db.close();
    }

    /**
     * Same form as clearContactChange: only the selected account's new-message rows are removed.
     */
    public void clearNewMessage() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(NEW_MESSAGE_TABLE, ACCOUNT_NUMBER + " = " + UserConfig.selectedAccount, null);
        db.close();
    }

    /**
     * user_id is the primary key, so at most one row is removed, whichever account stored it.
     */
    public void deleteContactChange(int uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CONTACT_CHANGE_TABLE, USER_ID + " = ?",
                new String[]{String.valueOf(uid)});
        db.close();
    }

    public void deleteOldCalls() {

    }

}
