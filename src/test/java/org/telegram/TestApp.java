/*
 * Static helpers that work on one launched activity on the main looper. Reads go through texts,
 * which walks shown views depth-first, so strings, title and tap see views in layout order and
 * skip hidden ones. screen sends reads and taps to the latest dialog while it shows, and to the
 * window otherwise. Actions end with idle so the UI reacts before the next read.
 */
package org.telegram;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/** Drives the running app as a user would: start it, read what shows, tap it. */
public class TestApp {

    /**
     * setup takes the activity through create, start, resume and visible, and idle then runs work
     * posted during startup.
     */
    public static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the stand-ins' answers arrive until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 checks 10 ms apart, about five seconds, idling between them; a condition still
        // false after that fails the assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Precondition: at least one fragment is on the stack; the last entry is the one shown.
     */
    public static BaseFragment top(LaunchActivity activity) {
        return activity.fragmentsStack.get(activity.fragmentsStack.size() - 1);
    }

    public static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> strings(View view, Class<?> type) {
        List<String> out = new ArrayList<>();
        for (TextView textView : texts(view)) {
            if (type.isInstance(textView) && textView.length() > 0) {
                out.add(textView.getText().toString());
            }
        }
        return out;
    }

    public static String title(LaunchActivity activity) {
        View layout = activity.findViewById(android.R.id.content);
        for (TextView textView : texts(layout)) {
            // The title is the first text whose grandparent is the ActionBar; null when none
            // shows.
            if (textView.getParent().getParent() instanceof ActionBar) {
                return textView.getText().toString();
            }
        }
        return null;
    }

    public static View screen(LaunchActivity activity) {
        // Only the latest dialog counts; once it is dismissed, reads go to the window even if an
        // older dialog still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Taps the shown text, as a touch reaches its nearest clickable view: on the top dialog if one shows, else on the screen. */
    public static void tap(LaunchActivity activity, String text) {
        for (TextView textView : texts(screen(activity))) {
            if (textView.getText().toString().equals(text)) {
                View target = textView;
                // Climbs to the nearest clickable ancestor, and if there is none the topmost View
                // reached gets the click. The first matching text in tree order wins.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        // The failure message lists every shown text on that screen.
        throw new AssertionError("no " + text + " in " + strings(screen(activity), TextView.class));
    }
}
