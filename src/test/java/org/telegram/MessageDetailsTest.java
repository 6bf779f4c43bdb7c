/*
 * Presents MessageDetails and a few settings fragments on a freshly launched activity, then checks
 * what they show and what taps do. MessageDetails gets its values as Bundle strings. The tests
 * read its rows back from the RecyclerListView with rows, click them, and check the clipboard, the
 * toast and any picker dialog that opens. The settings test changes static Theme fields and
 * plusconfig preferences, and resets the Theme fields at the end.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.Crypto.ui.AddressBookFragment;
import org.telegram.Crypto.ui.WalletSettingActivity;
import org.telegram.HuluChat.ShakeMe.ShakeSetting;
import org.telegram.Plus.MessageDetails;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

/**
 * The 2000dp-tall screen lets the list lay out all thirteen rows, because rows reads only children
 * that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageDetailsTest {

    /**
     * idle runs the fragment transition before the fragment is asserted to be on top.
     */
    private static LaunchActivity open(BaseFragment fragment) {
        LaunchActivity activity = TestApp.launch();
        activity.presentFragment(fragment);
        TestApp.idle();
        assertSame(fragment, TestApp.top(activity));
        return activity;
    }

    /**
     * Depth-first, and the first match wins; a view that is not shown never matches. Returns null
     * when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each row as "label=value", in the order shown. */
    private static List<String> rows(RecyclerListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) list.getChildAt(i);
            out.add(((TextView) cell.getChildAt(1)).getText() + "=" + ((TextView) cell.getChildAt(0)).getText());
        }
        return out;
    }

    /**
     * Returns the first item of the primary clip as text, or null when nothing has been copied.
     */
    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** Taps the row (the clickable parent) that holds this text. */
    private static void tapRow(LaunchActivity activity, String text) {
        for (TextView textView : TestApp.texts(TestApp.screen(activity))) {
            if (textView.getText().toString().equals(text)) {
                ((View) textView.getParent()).performClick();
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Null when there is no latest dialog or it has been dismissed; older dialogs are not checked.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Values in the name<<id form show on two lines, the forwarded one prefixed with "From ", and
     * a size of 2048 shows as 2.0 KB. Every key is set, so list child i holds keys[i].
     */
    @Test
    public void detailRowsShowInOrderAndCopyTheirValues() {
        Bundle args = new Bundle();
        String[][] keys = {{MessageDetails.MESSAGE_DETAIL, "Hello"}, {MessageDetails.MESSAGE_ID, "42"},
                {MessageDetails.MESSAGE_FROM, "Abebe<<12345"}, {MessageDetails.MESSAGE_DATE, "1 Jan 2020"},
                {MessageDetails.MESSAGE_REPLAY, "Sara<<777"}, {MessageDetails.FORWAREDED_MESSAGE, "Kebede<<55"},
                {MessageDetails.FILE_NAME, "a.jpg"}, {MessageDetails.FILE_LOCATION, "/sdcard/a.jpg"},
                {MessageDetails.CAPTION, "Nice"}, {MessageDetails.EDITIED, "2 Jan 2020"},
                {MessageDetails.CHANNEL_INFO, "News"}, {MessageDetails.GROUO_INFO, "Friends"},
                {MessageDetails.FILE_SIZE, "2048"}};
        for (String[] key : keys) {
            args.putString(key[0], key[1]);
        }
        LaunchActivity activity = open(new MessageDetails(args));
        assertEquals("Message details", TestApp.title(activity));
        RecyclerListView list = find(activity.getWindow().getDecorView(), RecyclerListView.class);
        assertEquals(List.of("Message=Hello", "Id=42", "From=Abebe\n12345", "Date=1 Jan 2020", "Replay=Sara\n777",
                "Forward=From Kebede\n55", "Name=a.jpg", "File Location=/sdcard/a.jpg", "Caption=Nice", "Edited=2 Jan 2020",
                "Channel info=News", "Group info=Friends", "Size=2.0 KB"), rows(list));

        // Plain rows copy their raw value and toast it.
        for (int row : new int[]{0, 1, 3, 6, 7, 8, 9, 12}) {
            list.getChildAt(row).performClick();
            TestApp.idle();
            assertEquals(keys[row][1], clip());
            assertEquals(keys[row][1] + " copied to clipboard", ShadowToast.getTextOfLatestToast());
        }
        // Rows whose value uses "<<" open no picker. The clipboard still holds "2048" from row 12,
        // the last copy above, which shows that these clicks copy nothing.
        for (int row : new int[]{2, 4, 5, 10, 11}) {
            list.getChildAt(row).performClick();
            TestApp.idle();
            assertEquals(null, shownDialog());
            assertEquals("2048", clip());
        }
    }

    /**
     * Without a message text the Id row comes first, so list child i+1 holds info key i.
     */
    @Test
    public void withoutMessageTextRowsBindRightAndInfoLinesArePicked() {
        Bundle args = new Bundle();
        args.putString(MessageDetails.MESSAGE_ID, "42");
        String[] infoKeys = {MessageDetails.MESSAGE_FROM, MessageDetails.MESSAGE_REPLAY, MessageDetails.FORWAREDED_MESSAGE,
                MessageDetails.CHANNEL_INFO, MessageDetails.GROUO_INFO};
        for (int i = 0; i < infoKeys.length; i++) {
            // Values with a real newline make each info row open a dialog listing its two lines.
            args.putString(infoKeys[i], "Name" + i + "\n" + "id" + i);
        }
        LaunchActivity activity = open(new MessageDetails(args));
        RecyclerListView list = find(activity.getWindow().getDecorView(), RecyclerListView.class);
        assertEquals(List.of("Id=42", "From=Name0\nid0", "Replay=Name1\nid1", "Forward=From Name2\nid2",
                "Channel info=Name3\nid3", "Group info=Name4\nid4"), rows(list));

        for (int i = 0; i < infoKeys.length; i++) {
            list.getChildAt(i + 1).performClick();
            TestApp.idle();
            assertEquals(List.of("Name" + i, "id" + i), TestApp.strings(shownDialog().getWindow().getDecorView(), TextView.class));
            // Tapping the id line copies it, toasts it and closes the dialog.
            TestApp.tap(activity, "id" + i);
            assertEquals(null, shownDialog());
            assertEquals("id" + i, clip());
            assertEquals("id" + i + " copied to clipboard", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Visibility flips Theme.ShakeVisible, the switch and the stored ShakeVisible preference
     * together. Each check's preference default is the opposite of the expected value, so a
     * missing key fails.
     */
    @Test
    public void shakeSettingKeepsVisibilityAndSex() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("plusconfig", Context.MODE_PRIVATE);
        try {
            LaunchActivity activity = open(new ShakeSetting());
            Switch check = find(activity.getWindow().getDecorView(), Switch.class);
            assertTrue(Theme.ShakeVisible && check.isChecked());
            tapRow(activity, "Visibility");
            assertFalse(Theme.ShakeVisible || check.isChecked() || prefs.getBoolean("ShakeVisible", true));
            tapRow(activity, "Visibility");
            assertTrue(Theme.ShakeVisible && check.isChecked() && prefs.getBoolean("ShakeVisible", false));

            // The row label has two spaces and the dialog title reads "Choose you sex", as the
            // screens write them.
            assertTrue(TestApp.strings(activity.getWindow().getDecorView(), TextView.class).containsAll(List.of("Choose your  sex", "None")));
            tapRow(activity, "None");
            assertEquals(List.of("Choose you sex", "Male", "Female"), TestApp.strings(TestApp.screen(activity), TextView.class));
            // Female is stored as "f", and the row then shows "Enter your sex" with the choice.
            TestApp.tap(activity, "Female");
            assertEquals("f", prefs.getString("user_sex_pref", null));
            assertTrue(TestApp.strings(activity.getWindow().getDecorView(), TextView.class).containsAll(List.of("Enter your sex", "Female")));
        } finally {
            Theme.ShakeVisible = true;
            Theme.user_sex_pref = "b";
        }
    }

    /**
     * Each fragment gets a new activity. The last child of the content's first child must be shown
     * and must hold exactly a View at index 1; getClass equality rejects subclasses.
     */
    @Test
    public void walletSettingAndAddressBookOpenWithTheBaseView() {
        for (BaseFragment fragment : new BaseFragment[]{new WalletSettingActivity(), new AddressBookFragment()}) {
            LaunchActivity activity = open(fragment);
            ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup layout = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
            assertTrue(layout.isShown());
            assertEquals(View.class, layout.getChildAt(1).getClass());
        }
    }
}
