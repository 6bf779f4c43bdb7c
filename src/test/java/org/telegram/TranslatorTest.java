/*
 * Drives the app's translator screen under Robolectric against the local WebServices server, whose
 * system properties send the app's translate calls to it. open() starts the server, launches the
 * app and taps "Translator". translate() types into the input field, taps TRANSLATE, waits for the
 * new request the server records, checks its fixed query parameters and returns the language pair
 * sent. The tests then check the text written into the output field, the language pickers, the
 * failure path, and sharing to a chat through the ConnectionsManager stub's per-peer sent log.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.Plus.TrasnletorFragment;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.LaunchActivity;

import webservices.WebServices;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private WebServices services;
    private LaunchActivity activity;

    @Before
    public void open() throws Exception {
        // Started before the launch, so the service properties already point at this server when
        // the app comes up.
        services = WebServices.start();
        activity = TestApp.launch();
        TestApp.tap(activity, "Translator");
    }

    @After
    public void close() {
        // stop() frees the port but leaves the system properties set; the next test's start()
        // overwrites them.
        services.stop();
    }

    /**
     * Returns the first EditText whose hint equals the given text exactly; String.valueOf turns a
     * missing hint into "null", so such a field never matches. If no field matches, an
     * AssertionError naming the hint is thrown.
     */
    private EditText field(String hint) {
        for (TextView view : TestApp.texts(activity.getWindow().getDecorView())) {
            if (view instanceof EditText && hint.equals(String.valueOf(view.getHint()))) {
                return (EditText) view;
            }
        }
        throw new AssertionError(hint);
    }

    private String translate(String text) throws InterruptedException {
        field("Enter Text").setText(text);
        // Counted before the tap, so the new request is known by its index: with two earlier
        // requests, it is requests.get(2).
        int requests = services.requests.size();
        TestApp.tap(activity, "TRANSLATE");
        TestApp.waitFor(() -> services.requests.size() > requests);
        Uri request = Uri.parse(services.requests.get(requests));
        assertEquals("gtx", request.getQueryParameter("client"));
        assertEquals("t", request.getQueryParameter("dt"));
        assertEquals(text, request.getQueryParameter("q"));
        // For example sl=auto and tl=am give "auto>am".
        return request.getQueryParameter("sl") + ">" + request.getQueryParameter("tl");
    }

    @Test
    public void translatesTypedTextFromAllSegments() throws Exception {
        EditText translation = field("Translation");
        // With no picker used, the pair sent is auto>am. The server answers one segment a word,
        // "ሰላም " and "ዓለም", so the expected text only appears if the app joins every segment.
        assertEquals("auto>am", translate("hello world"));
        // The answer lands asynchronously, hence the wait rather than a direct assert.
        TestApp.waitFor(() -> translation.getText().toString().equals("ሰላም ዓለም"));
    }

    @Test
    public void pickersListLangJsonAndSetTheCodesSent() throws Exception {
        TestApp.tap(activity, "Detect language");
        // Lists every TextView on screen while the source picker is open, in tree order.
        assertEquals("[Choose language, Detect language, Amharic, English, French, German, Arabic]",
                TestApp.strings(TestApp.screen(activity), TextView.class).toString());
        // Picks English as the source; the target button, still labelled Amharic, then opens the
        // second picker, where French is chosen, giving en>fr below.
        TestApp.tap(activity, "English");
        TestApp.tap(activity, "Amharic");
        TestApp.tap(activity, "French");
        assertTrue(TestApp.strings(activity.getWindow().getDecorView(), TextView.class).containsAll(List.of("English", "French")));
        EditText translation = field("Translation");
        assertEquals("en>fr", translate("hello"));
        TestApp.waitFor(() -> translation.getText().toString().equals("bonjour"));
    }

    @Test
    public void failedRequestClearsTheTranslationAndSaysSo() throws Exception {
        // With the server stopped, the request cannot connect, and no request is recorded that
        // waitFor could watch.
        services.stop();
        // Taken before the tap because field() matches on the hint, which the failure replaces.
        EditText translation = field("Translation");
        translation.setText("earlier");
        field("Enter Text").setText("hello");
        TestApp.tap(activity, "TRANSLATE");
        // A fixed pause lets the failed request return, and idle() then runs the UI work it
        // posted.
        Thread.sleep(500);
        TestApp.idle();
        assertEquals("", translation.getText().toString());
        assertEquals("Could not translate", translation.getHint().toString());
    }

    /**
     * Clicks the second shown action-bar menu item in tree order, taken here as send; fewer than
     * two items throws IndexOutOfBoundsException.
     */
    private void tapSend() {
        List<View> items = new ArrayList<>();
        find(activity.getWindow().getDecorView(), items);
        items.get(1).performClick();
        TestApp.idle();
    }

    /**
     * Collects shown ActionBarMenuItems depth-first and never looks inside a matched item.
     */
    private static void find(View view, List<View> out) {
        if (view instanceof ActionBarMenuItem && view.isShown()) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void sendSharesTheTranslationToAChat() {
        Bundle args = new Bundle();
        // 2001 is the user id of the contact Almaz in the ConnectionsManager stub, so sends are
        // logged under that peer.
        args.putLong("dialog_id", 2001);
        activity.presentFragment(new TrasnletorFragment(args));
        TestApp.idle();
        // With the translation still empty, send must not leave a dialog showing.
        tapSend();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        field("Translation").setText("ሰላም");
        tapSend();
        TestApp.tap(activity, "Almaz");
        // The stub appends each send to a list per peer id; the last entry is the message just
        // shared.
        List<?> sent = ConnectionsManager.getInstance(0).sent.get(2001L);
        assertEquals("ሰላም", ((TLRPC.TL_messages_sendMessage) sent.get(sent.size() - 1)).message);
    }
}
