/*
 * Keeps wallet records in one SQLite table, one row per Wallet, with a column for each Wallet
 * field it stores. Every public method opens the database through the helper, runs a single query,
 * insert or delete, and closes it again. Reads copy each row into a new Wallet by column name, and
 * writes take their fields straight from the Wallet given. Rows are found again by their index
 * value or their xpub text, never by the generated id.
 */
package org.telegram.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.telegram.Crypto.Wallet;
import org.telegram.messenger.FileLog;

public class BitHandler extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "wallet";
    //table name
    private static final String wallet_tableName = "wallet_table";

    /**
     * SQLite assigns this id on insert; it is never read into a Wallet or used to find a row.
     */
    private final static String col_wallet_id = "id";

    /**
     * deleteWallet(int) filters on the literal "inde_x" rather than this constant, so renaming the
     * column means changing both.
     */
    private final static String col_wallet_index = "inde_x";
    private final static String col_wallet_label = "label";
    private final static String col_walllet_archived = "archived";
    private final static String coll_wallet_created_time_stamp = "time_stamp";
    private final static String coll_wallet_last_time_used_timestamp = "last_time_used";
    private final static String coll_wallet_receiveAddress = "receiveAddress";
    private final static String coll_wallet_xpriv = "xpriv";
    /**
     * getWallet and deleteWallet(String) filter on the literal "xpub", so the same holds for this
     * name.
     */
    private final static String coll_wallet_xpub = "xpub";

    /**
     * Passing a null cursor factory gives default cursors; the file is opened or created only on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public BitHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file does not exist yet, and on upgrade, where an existing table is
     * kept. Column order here does not affect reads, which look each column up by name.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_WALLET_TABLE = ("CREATE TABLE IF NOT EXISTS " + wallet_tableName + "("
                + col_wallet_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + col_wallet_index + " INTEGER,"
                + col_wallet_label + " TEXT,"
                + col_walllet_archived + " INTEGER,"
                + coll_wallet_created_time_stamp + " INTEGER,"
                + coll_wallet_last_time_used_timestamp + " INTEGER,"
                + coll_wallet_receiveAddress + " TEXT,"
                + coll_wallet_xpriv + " TEXT,"
                + coll_wallet_xpub + " TEXT" + ")");
        sqLiteDatabase.execSQL(CREATE_WALLET_TABLE);
    }

    /**
     * Called when DATABASE_VERSION is raised above the version stored in the file. The wallets and
     * their keys stay; only a missing table is created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        onCreate(sqLiteDatabase);

    }

    /**
     * Returns every row as a new Wallet in whatever order SQLite yields them, since no sort is
     * given. An empty table gives an empty list; if the query or a column read throws, the error
     * is logged and the wallets built so far are returned.
     */
    public ArrayList<Wallet> getWallets() {
        ArrayList<Wallet> wallets = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            wallets = new ArrayList<>();
            cursor = db.query(wallet_tableName, null, null, null, null, null, null, null);

            // moveToFirst is false for an empty result, so the do-while body never runs when there
            // are no rows.
            if (cursor.moveToFirst()) {
                do {
                    Wallet wallet = new Wallet();
                    wallet.recivingAdress = cursor.getString(cursor.getColumnIndex(coll_wallet_receiveAddress));
                    wallet.created_time = cursor.getLong(cursor.getColumnIndex(coll_wallet_created_time_stamp));
                    // The archived flag is an int in both directions: addWallet stores the int and
                    // this reads the same int back.
                    wallet.isArchived = cursor.getInt(cursor.getColumnIndex(col_walllet_archived));
                    wallet.index = cursor.getInt(cursor.getColumnIndex(col_wallet_index));
                    wallet.label = cursor.getString(cursor.getColumnIndex(col_wallet_label));
                    wallet.last_time_used = cursor.getLong(cursor.getColumnIndex(coll_wallet_last_time_used_timestamp));
                    wallet.xpub = cursor.getString(cursor.getColumnIndex(coll_wallet_xpub));
                    wallet.xpriv = cursor.getString(cursor.getColumnIndex(coll_wallet_xpriv));
                    wallets.add(wallet);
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
        return wallets;
    }

    /**
     * Inserts one new row per call with no check for an existing xpub or index, so adding the same
     * wallet twice leaves two rows.
     */
    public void addWallet(Wallet wallet) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(coll_wallet_receiveAddress, wallet.recivingAdress);
        values.put(coll_wallet_created_time_stamp, wallet.created_time);
        values.put(col_walllet_archived, wallet.isArchived);
        values.put(col_wallet_index, wallet.index);
        values.put(col_wallet_label, wallet.label);
        values.put(coll_wallet_last_time_used_timestamp, wallet.last_time_used);
        values.put(coll_wallet_xpub, wallet.xpub);
        values.put(coll_wallet_xpriv, wallet.xpriv);
        db.insert(wallet_tableName, null, values);
        db.close();
    }

    /**
     * A null where-clause deletes every row; the table itself stays, and with AUTOINCREMENT later
     * ids keep counting past the deleted ones.
     */
    public void clearWallet() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(wallet_tableName, null, null);
        db.close();
    }

    /**
     * Removes every row whose stored index equals the argument, which may match no row or several.
     */
    public void deleteWallet(int index) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(wallet_tableName, "inde_x=?", new String[]{String.valueOf(index)});
        db.close();
    }
    public void deleteWallet(String xpub) {
        SQLiteDatabase db = this.getWritableDatabase();
        // xpub is declared a String, so String.valueOf(Object) is chosen and a null xpub is bound
        // as the text "null".
        db.delete(wallet_tableName, "xpub=?", new String[]{String.valueOf(xpub)});
        db.close();
    }

    /**
     * Returns a Wallet even when nothing matches, its fields then left as new Wallet() sets them.
     * When several rows share the xpub, each pass overwrites the same object, so the last row read
     * wins. Errors are logged, not thrown.
     */
    public Wallet getWallet(String xpub)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Wallet wallet = new Wallet();

        try {
            cursor = db.query(wallet_tableName, null, "xpub=?", new String[]{xpub}, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {

                    wallet.recivingAdress = cursor.getString(cursor.getColumnIndex(coll_wallet_receiveAddress));
                    wallet.created_time = cursor.getLong(cursor.getColumnIndex(coll_wallet_created_time_stamp));
                    wallet.isArchived = cursor.getInt(cursor.getColumnIndex(col_walllet_archived));
                    wallet.index = cursor.getInt(cursor.getColumnIndex(col_wallet_index));
                    wallet.label = cursor.getString(cursor.getColumnIndex(col_wallet_label));
                    wallet.last_time_used = cursor.getLong(cursor.getColumnIndex(coll_wallet_last_time_used_timestamp));
                    wallet.xpub = cursor.getString(cursor.getColumnIndex(coll_wallet_xpub));
                    wallet.xpriv = cursor.getString(cursor.getColumnIndex(coll_wallet_xpriv));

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
        return wallet;
    }
}
