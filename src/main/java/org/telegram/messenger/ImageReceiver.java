/*
 * Holds only the nested BitmapHolder type, which has no members.
 */
package org.telegram.messenger;

public class ImageReceiver {

    public static class BitmapHolder {
    }
}
