/*
 * Static helpers shared across the app for screen metrics, assets, system services, files and the
 * main looper. Each one reaches the platform through ApplicationLoader.applicationContext, so none
 * may run before the Application's onCreate has set that context. The typeface cache and the
 * main-thread handler are the only state shared between calls.
 */
package org.telegram.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtilities {

    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Bound to the main looper, so runnables posted through it always run on the UI thread,
     * whichever thread posts them.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static int dp(float value) {
        // Zero returns 0 early. Any other value is rounded up, so a small positive dp never
        // becomes 0 pixels. Example: density 2.75 and 10 dp give ceil(27.5) = 28.
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density * value);
    }

    public static Typeface getTypeface(String assetPath) {
        // Locked so that concurrent callers share one Typeface per asset path instead of loading
        // it twice.
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    public static void addToClipboard(CharSequence str) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", str));
    }

    public static String formatFileSize(long size) {
        // Thresholds are powers of 1024, and float division keeps one decimal. Example: 1023
        // prints "1023 B", 1536 prints "1.5 KB", and 1073741824 falls through to "1.0 GB".
        if (size < 1024) {
            return String.format(Locale.US, "%d B", size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024.0f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB", size / 1024.0f / 1024.0f);
        }
        return String.format(Locale.US, "%.1f GB", size / 1024.0f / 1024.0f / 1024.0f);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Always posts, even when called on the UI thread, so the runnable runs later and never
        // inside the caller's own frame.
        uiHandler.post(runnable);
    }

    /**
     * A tel: Uri that dials the USSD code: each "#" becomes "%23"; an encoded "%23" stays as it is.
     */
    public static Uri ussdToCallableUri(String ussd) {
        // Example: "*123#" becomes "tel:*123%23". A bare '#' would start a URI fragment and be
        // dropped from the dialed number.
        return Uri.parse("tel:" + ussd.replace("#", Uri.encode("#")));
    }

    /**
     * The QR code of text as a black on white bitmap, or null when it cannot be encoded.
     */
    public static Bitmap encodeQrCode(String text) {
        try {
            // Requests 512 by 512, then reads the matrix's size back so the pixel array matches
            // whatever the writer returns.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major indexing, y * width + x, matches the layout Bitmap.createBitmap
                    // expects when the stride equals the width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            FileLog.e(e);
            return null;
        }
    }

    /**
     * A new file for a picture in the app's pictures folder.
     */
    public static File generatePicturePath() {
        File dir = ApplicationLoader.applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name comes from the current millisecond time with a .jpg suffix. Only the path is
        // made here; no file is created.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static void addMediaToGallery(String fromPath) {
        // Asks the media scanner to index the file so it appears in gallery apps; the file is not
        // copied or moved.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(fromPath)));
        ApplicationLoader.applicationContext.sendBroadcast(mediaScanIntent);
    }
}
