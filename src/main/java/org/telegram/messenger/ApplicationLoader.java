/*
 * Application entry point that runs before any other component. It fills the static state the rest
 * of the app reads: the application context, the database handler, and two Theme values read from
 * the "plusconfig" preferences.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.Database.DatabaseHandler;
import org.telegram.ui.ActionBar.Theme;

public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;
    public static DatabaseHandler databaseHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first, because the next line and every AndroidUtilities helper depend on it.
        applicationContext = getApplicationContext();
        databaseHandler = new DatabaseHandler(applicationContext);
        SharedPreferences preferences = getSharedPreferences("plusconfig", MODE_PRIVATE);
        // The defaults apply when a key was never written: shake visible is true, and the
        // preference is "b".
        Theme.ShakeVisible = preferences.getBoolean("ShakeVisible", true);
        Theme.user_sex_pref = preferences.getString("user_sex_pref", "b");
    }
}
