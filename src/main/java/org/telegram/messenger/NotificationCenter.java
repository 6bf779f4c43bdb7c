/*
 * Per-account event bus. Observers register for an int id, and postNotificationName calls every
 * observer registered for that id with the id, the account index and the arguments. Delivery
 * always happens on the main thread, so observers can update views directly.
 */
package org.telegram.messenger;

import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    /**
     * Ids are plain ints, and each must stay unique; otherwise observers of one event would also
     * receive posts meant for another.
     */
    public static final int update_hd_account_balance = 1;
    public static final int change__crypto_to_local_currencty = 2;
    public static final int error_change__crypto_to_local_currencty = 3;
    public static final int qr_code_scanner_callback = 4;
    public static final int call_permission_granted = 5;

    private static final NotificationCenter[] Instance = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    /**
     * num must lie between 0 and MAX_ACCOUNT_COUNT - 1, or the array access throws.
     */
    public static synchronized NotificationCenter getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationCenter(num);
        }
        return Instance[num];
    }

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    /**
     * Delivers to the observers of id on the UI thread: at once when called there, else posted.
     */
    public void postNotificationName(int id, Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same call to the main looper, where this check passes and delivery
            // runs.
            AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
            return;
        }
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            // Iterates over a copy, so an observer may add or remove observers during delivery
            // without a ConcurrentModificationException. An observer removed during the loop still
            // receives the current post.
            for (NotificationCenterDelegate delegate : new ArrayList<>(list)) {
                delegate.didReceivedNotification(id, currentAccount, args);
            }
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Adding the same observer twice for one id has no effect, so it is called once per post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            // Removing an unregistered observer or id does nothing, and the now-empty list stays
            // in the array.
            list.remove(observer);
        }
    }
}
