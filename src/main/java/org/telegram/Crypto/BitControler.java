/*
 * Keeps one process-wide Volley queue, created on first use from the application context, and an
 * image loader that shares that queue. Other classes queue requests through addToRequestQueue. The
 * two service calls here parse their answers as JSON and report results by posting to the selected
 * account's NotificationCenter rather than returning them, so callers must register observers for
 * those ids before calling.
 */
package org.telegram.Crypto;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * The one request queue for the wallet's web services. Balances and conversions come back as
 * notifications. The BTC rate's address is the setting "rate.service".
 */
public class BitControler {

    private static BitControler instance;
    private final Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private BitControler(Context context) {
        // Keeping only the application context stops the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized BitControler getInstance(Context context) {
        if (instance == null) {
            instance = new BitControler(context);
        }
        return instance;
    }

    /**
     * The queue is created lazily on the first request, not when the singleton is built.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // Holds at most 20 bitmaps, counted as entries because sizeOf is not overridden,
                // and evicts the least recently used one.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    /**
     * Posts update_hd_account_balance with "satoshi:xpub" once the service answers.
     */
    public void getWalletBalance(String xpub) {
        // Type 8 is the only type for which getUrl builds an address; any other type would yield
        // null.
        String url = new BitUrlBuilder.Builder()
                .setType(8)
                .setXpub(xpub)
                .setGuid(BitConfig.guid)
                .setApi_code("YOUR_API_CODE")
                .setPassword(BitConfig.password)
                .build().getUrl();
        addToRequestQueue(new StringRequest(Request.Method.GET, url, response -> {
            try {
                // Example: a balance of 150000 for xpub X posts the single string "150000:X" as
                // the notification argument.
                long balance = new JSONObject(response).getLong("balance");
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.update_hd_account_balance, balance + ":" + xpub);
            } catch (JSONException e) {
                FileLog.e(e);
            }
        }, FileLog::e));
    }

    /**
     * Posts change__crypto_to_local_currencty with the USD value of btc, or
     * error_change__crypto_to_local_currencty when the rate can't be had.
     */
    public void changeCryptoToLocalCurrency(double btc) {
        // Captured before queuing, so the answer goes to the account that was selected at call
        // time even if the user switches accounts before it arrives.
        NotificationCenter notificationCenter = NotificationCenter.getInstance(UserConfig.selectedAccount);
        String url = System.getProperty("rate.service", "https://blockchain.info/ticker");
        addToRequestQueue(new StringRequest(Request.Method.GET, url, response -> {
            try {
                // Example: btc 0.5 with a USD last price of 40000 posts the string "20000.0".
                double rate = new JSONObject(response).getJSONObject("USD").getDouble("last");
                notificationCenter.postNotificationName(NotificationCenter.change__crypto_to_local_currencty, String.valueOf(btc * rate));
            } catch (JSONException e) {
                // Parse failures and network errors post the same error id, with no arguments.
                notificationCenter.postNotificationName(NotificationCenter.error_change__crypto_to_local_currencty);
            }
        }, error -> notificationCenter.postNotificationName(NotificationCenter.error_change__crypto_to_local_currencty)));
    }
}
