/*
 * Drives DiscoverFragment through LaunchActivity under Robolectric, using the connection state
 * held in ConnectionsManager for account 0. The tests check which tiles appear and what each
 * opens, how the bot behind one tile is looked up and cached, and what the Scanner tile does with
 * plain text, links and card codes. TestApp launches the activity, taps tiles by label and reads
 * the top fragment. The self user's phone is changed by tests and put back after each one.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blikoon.qrcodescanner.QrCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.telegram.HuluChat.DiscoverFragment;
import org.telegram.HuluChat.ScreenRecoredFragment;
import org.telegram.HuluChat.ShakeFragment;
import org.telegram.HuluChat.Gebta.TelecomServiceDialogCell;
import org.telegram.Plus.ContactChangeFragment;
import org.telegram.Plus.TrasnletorFragment;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * This is the account 0 connection, whose self user, usernames map and sent requests the tests
     * change and read.
     */
    private final ConnectionsManager network = ConnectionsManager.getInstance(0);

    @After
    public void restore() {
        // The tile list depends on the self phone number, so it is reset after every test to keep
        // the tests independent.
        network.self.phone = "251911000000";
    }

    @Test
    public void otherPhonesHaveNoGebetaAndTilesOpenByTheirId() {
        // A number with a different prefix from the default one, so only the nine tiles listed
        // below must appear.
        network.self.phone = "14155550199";
        LaunchActivity activity = TestApp.launch();
        // The labels are collected from every TelecomServiceDialogCell in the window and compared
        // in the order they are laid out.
        assertEquals("[Shake me, Profile change, Translator, My Profile, Scanner, Meat new people, Top Channels, Top Bots, Record Screen]",
                TestApp.strings(activity.getWindow().getDecorView(), TelecomServiceDialogCell.class).toString());
        String[] tiles = {"Shake me", "Profile change", "Translator", "Record Screen"};
        Class<?>[] screens = {ShakeFragment.class, ContactChangeFragment.class, TrasnletorFragment.class, ScreenRecoredFragment.class};
        // Each of these tiles must push its own screen class. Back pops it, so the next tap starts
        // from DiscoverFragment again.
        for (int i = 0; i < tiles.length; i++) {
            TestApp.tap(activity, tiles[i]);
            assertEquals(screens[i], TestApp.top(activity).getClass());
            activity.onBackPressed();
        }
        // These tiles push nothing, so the stack must stay at the one DiscoverFragment.
        for (String tile : new String[]{"My Profile", "Top Channels", "Top Bots"}) {
            TestApp.tap(activity, tile);
            assertEquals(1, activity.fragmentsStack.size());
        }

        // Building the view a second time must again give nine tiles, not a second set added to
        // the first.
        View again = TestApp.top(activity).createView(activity);
        activity.addContentView(again, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // idle runs posted work before the tiles are counted.
        TestApp.idle();
        assertEquals(9, TestApp.strings(again, TelecomServiceDialogCell.class).size());
    }

    @Test
    public void meetNewPeopleResolvesRandTalkBotOnceThenOpensItAtOnce() {
        LaunchActivity activity = TestApp.launch();
        // With the username gone, the lookup fails and the tap must leave DiscoverFragment on top.
        // The finally block puts the entry back.
        TLObject bot = network.usernames.remove("randtalkbot");
        try {
            TestApp.tap(activity, "Meat new people");
            assertTrue(TestApp.top(activity) instanceof DiscoverFragment);
        } finally {
            network.usernames.put("randtalkbot", bot);
        }

        // With the username present, the tap opens ChatActivity for user 3001 and stores that user
        // in both MessagesController and MessagesStorage.
        TestApp.tap(activity, "Meat new people");
        ChatActivity chat = (ChatActivity) TestApp.top(activity);
        assertEquals(3001, chat.getArguments().getInt("user_id"));
        assertEquals(bot, MessagesController.getInstance(0).getUser(3001));
        assertEquals(bot, MessagesStorage.getInstance(0).users.get(3001));

        activity.onBackPressed();
        // The username is removed again, yet the second tap still opens user 3001, so the id must
        // come from what was stored before and not from a new lookup.
        network.usernames.remove("randtalkbot");
        try {
            TestApp.tap(activity, "Meat new people");
            assertEquals(3001, TestApp.top(activity).getArguments().getInt("user_id"));
        } finally {
            network.usernames.put("randtalkbot", bot);
        }
    }

    /** Scans text through the Scanner tile and returns the activity started last. */
    private static Intent scan(LaunchActivity activity, String text) {
        // The tap starts the scanner for a result. That result is then answered with RESULT_OK and
        // the given text, and idle lets the app act on it.
        TestApp.tap(activity, "Scanner");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(QrCodeActivity.EXTRA_RESULT, text));
        TestApp.idle();
        Intent last = shadowOf(activity).getNextStartedActivity();
        // Clearing the queue ensures the next scan sees only the activities it starts itself.
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    @Test
    public void scannedTextIsSentToOwnChatAndLinksOpen() {
        LaunchActivity activity = TestApp.launch();
        TestApp.tap(activity, "Scanner");
        // Peeking leaves the request in the queue, and its intent is used to deliver the cancelled
        // result below.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(DiscoverFragment.REQUEST_CODE_QR_SCAN, scanner.requestCode);
        // A cancelled scan carries no data and must start nothing.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);

        scan(activity, "hello from a code");
        // Plain text must be sent as a message; the last request recorded under 1000L must carry
        // the scanned text.
        TLRPC.TL_messages_sendMessage sent = (TLRPC.TL_messages_sendMessage) last(network.sent.get(1000L));
        assertEquals("hello from a code", sent.message);

        // A link is opened with ACTION_VIEW on the same string instead of being sent.
        Intent view = scan(activity, "https://example.org/page");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/page", view.getDataString());
    }

    @Test
    public void scannedCardIsDialledOnlyWhenValidAndPermitted() {
        LaunchActivity activity = TestApp.launch();
        // While CALL_PHONE is denied, a scanned code must not start a call, and the app must ask
        // for CALL_PHONE instead.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertNotEquals(Intent.ACTION_CALL, scan(activity, "et_tel_card_number:12345678901234").getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, malformed codes still must not call: one digit short, no
        // colon, or nothing after the colon.
        assertNotEquals(Intent.ACTION_CALL, scan(activity, "et_tel_card_number: 1234567890123").getAction());
        assertNotEquals(Intent.ACTION_CALL, scan(activity, "et_tel_card_number").getAction());
        assertNotEquals(Intent.ACTION_CALL, scan(activity, "et_tel_card_number:").getAction());
        // A 14-digit code after the colon and a space dials. The digits are placed in a tel URI
        // inside the fixed pattern asserted below.
        Intent call = scan(activity, "et_tel_card_number: 12345678901234");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("*805*12345678901234#", call.getData().getSchemeSpecificPart());
    }

    private static Object last(java.util.List<?> list) {
        // Returns the most recent entry; it throws on an empty list, so a missing send fails the
        // test.
        return list.get(list.size() - 1);
    }
}
