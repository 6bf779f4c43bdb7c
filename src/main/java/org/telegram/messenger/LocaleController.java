package org.telegram.messenger;

/**
 * getString resolves text through the resource id alone, using the application context's current
 * locale.
 */
public class LocaleController {

    public static boolean isRTL = false;

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }
}
