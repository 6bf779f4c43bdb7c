/*
 * Keeps the app's colours, a shared divider paint and a few global settings in static state. The
 * colours come from one map filled once when the class loads, and getColor looks each key up
 * there. A colour must therefore be registered in the static block before any view asks for it.
 * The drawable helpers build a new GradientDrawable on every call.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

public class Theme {

    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultSelector = "actionBarDefaultSelector";
    public static final String key_checkbox = "checkbox";
    public static final String key_checkboxCheck = "checkboxCheck";
    public static final String key_dialogBadgeBackground = "dialogBadgeBackground";
    public static final String key_dialogBadgeText = "dialogBadgeText";
    public static final String key_dialogTextBlack = "dialogTextBlack";
    public static final String key_dialogTextHint = "dialogTextHint";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteBlueText = "windowBackgroundWhiteBlueText";
    public static final String key_windowBackgroundWhiteGrayText = "windowBackgroundWhiteGrayText";

    /**
     * The keys are the key_ constants plus a few bare strings; the values are ARGB colour ints.
     */
    private static final HashMap<String, Integer> defaultColors = new HashMap<>();

    static {
        defaultColors.put(key_actionBarDefault, 0xff8fb8e0);
        defaultColors.put(key_actionBarDefaultSelector, 0xff2f5d8a);
        defaultColors.put(key_checkbox, 0xff5ec245);
        defaultColors.put(key_checkboxCheck, 0xffffffff);
        defaultColors.put(key_dialogBadgeBackground, 0xff3d89d4);
        defaultColors.put(key_dialogBadgeText, 0xffffffff);
        defaultColors.put(key_dialogTextBlack, 0xff212121);
        defaultColors.put(key_dialogTextHint, 0xff979797);
        defaultColors.put(key_windowBackgroundWhite, 0xffffffff);
        defaultColors.put(key_windowBackgroundWhiteBlackText, 0xff222222);
        defaultColors.put(key_windowBackgroundWhiteBlueText, 0xff3b84c0);
        defaultColors.put(key_windowBackgroundWhiteGrayText, 0xff8a8a8a);
        // These keys have no constant, so callers must pass the same literal, as GraySectionCell
        // does with "windowBackgroundGrayShadow".
        defaultColors.put("chats_menuItemText", 0xff1a1a1a);
        defaultColors.put("dialogTextRed2", 0xffde3a3a);
        defaultColors.put("windowBackgroundGrayShadow", 0xffe4e4e4);
        defaultColors.put("windowBackgroundWhiteHintText", 0xff979797);
    }

    /**
     * One Paint shared by every caller, so changing its colour or width changes every divider
     * drawn with it.
     */
    public static Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(0xffd9d9d9);
        dividerPaint.setStrokeWidth(1);
    }

    /** The name of the font file under assets/fonts/ that buttons use. */
    public static String fontdir = "rmedium";

    public static boolean ShakeVisible = true;
    public static String user_sex_pref = "b";

    public static int getColor(String key) {
        // Unboxes the map's Integer, so an unknown key such as getColor("missing") gets null and
        // throws NullPointerException.
        return defaultColors.get(key);
    }

    public static void setShakeVisiblity(boolean visible) {
        ShakeVisible = visible;
        // ShakeVisible changes at once; apply then stores the preference without blocking the
        // calling thread.
        ApplicationLoader.applicationContext.getSharedPreferences("plusconfig", Context.MODE_PRIVATE).edit().putBoolean("ShakeVisible", visible).apply();
    }

    public static Drawable createEditTextDrawable(Context context, boolean alert) {
        GradientDrawable drawable = new GradientDrawable();
        // Draws only a border, with the stroke in the hint colour and no fill.
        drawable.setStroke(AndroidUtilities.dp(1), getColor(key_dialogTextHint));
        return drawable;
    }

    public static Drawable createRoundRectDrawable(int rad, int defaultColor) {
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadius takes pixels, so callers must pass a radius that is already scaled.
        drawable.setCornerRadius(rad);
        drawable.setColor(defaultColor);
        return drawable;
    }
}
