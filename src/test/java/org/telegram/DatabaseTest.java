/*
 * Runs under Robolectric against the app's DatabaseHandler and checks that each table round-trips.
 * Rows come back in insertion order, lookups for unknown keys miss cleanly, and delete and clear
 * leave the table empty. Favourites and hidden chats are also checked to be scoped to
 * UserConfig.selectedAccount. The last test drives the geofence service with built intents and
 * compares the lines it logs.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.telegram.Database.DatabaseHandler;
import org.telegram.Database.Favorite;
import org.telegram.Database.HideDialog;
import org.telegram.HuluChat.Gebta.TelePackageModel;
import org.telegram.HuluChat.ShakeMe.GeofenceTransitionsIntentService;
import org.telegram.Plus.MySecreteChannels.SecretChannel;
import org.telegram.VideoCall.VideoCallFragment.VideoCallLog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Every test uses this one handler and expects its tables to be empty at the start, as the
     * opening isContactEmpety check and the get(0) lookups show.
     */
    private static DatabaseHandler db() {
        return ApplicationLoader.databaseHandler;
    }

    @Test
    public void favouritesAndHiddenChatsAreKeptPerAccount() {
        Favorite favorite = new Favorite();
        HideDialog hide = new HideDialog();
        // Writes go through these instances, while the checks use fresh ones, so a passing check
        // shows the value came from storage rather than from object state.
        favorite.addFavorite(5L);
        hide.addtoHIde(7L);
        assertTrue(new Favorite().isFavorite(5L) && new HideDialog().isHide(7L));
        // Under account 1 both counts must be 0, which shows the rows written under account 0 are
        // kept apart by account. The finally block restores account 0 even if the assert fails, so
        // later tests are not affected.
        UserConfig.selectedAccount = 1;
        try {
            assertEquals(0, new Favorite().getCount() + new HideDialog().getCount());
        } finally {
            UserConfig.selectedAccount = 0;
        }
        favorite.deleteFavorite(5L);
        hide.deleteHide(7L);
        assertFalse(favorite.isFavorite(5L) || hide.isHide(7L));
        // Both counts are summed, so a row left in either table fails the check.
        assertEquals(0, new Favorite().getCount() + new HideDialog().getCount());
    }

    @Test
    public void newMessages() {
        db().addNewMessage(10L);
        // A negative id beyond int range checks that dialog ids are stored and read back as full
        // longs.
        db().addNewMessage(-1001234567890L);
        assertTrue(db().isMessageExist(10L));
        assertFalse(db().isMessageExist(12L));
        List<DatabaseHandler.NewMessage> list = db().getNewMessageList();
        // The dialog ids must come back in insertion order.
        assertEquals(List.of(10L, -1001234567890L), list.stream().map(m -> m.dialog_id).collect(Collectors.toList()));
        // deleteNewMessage takes the row's own id, not its dialog_id. After the delete, the other
        // row moves to the front.
        db().deleteNewMessage((long) list.get(0).id);
        assertFalse(db().isMessageExist(10L));
        assertEquals(-1001234567890L, db().getNewMessageList().get(0).dialog_id);
        db().clearNewMessage();
        assertTrue(db().getNewMessageList().isEmpty());
    }

    @Test
    public void contactChanges() {
        assertTrue(db().isContactEmpety());
        // The loop adds users 3 and 4 with dates 300 and 400, so the joined list below must read
        // 3@300 and then 4@400.
        for (int id = 3; id <= 4; id++) {
            DatabaseHandler.LocalUser user = new DatabaseHandler.LocalUser();
            user.id = id;
            user.date = 100 * id;
            db().addUser(user);
        }
        assertFalse(db().isContactEmpety());
        assertEquals(List.of("3@300", "4@400"), db().getLocalUsers().stream().map(u -> u.id + "@" + u.date).collect(Collectors.toList()));
        // deleteContactChange takes the user id, so removing 3 leaves user 4 first.
        db().deleteContactChange(3);
        assertEquals(4, db().getLocalUsers().get(0).id);
        db().clearContactChange();
        assertTrue(db().isContactEmpety());
    }

    @Test
    public void secretChannels() {
        db().addChannel(new SecretChannel("News", "t.me/joinchat/a"));
        // A stored channel gets a positive id, while an unknown link gives 0, so 0 means not
        // found.
        int id = db().getSecreteChannelByLink("t.me/joinchat/a");
        assertTrue(id > 0);
        assertEquals(0, db().getSecreteChannelByLink("t.me/joinchat/none"));
        // An update by id replaces both title and link. The old link then no longer matches, and
        // the new link maps to the same id.
        db().updateSecreteChannel(new SecretChannel("World", "t.me/joinchat/b"), id);
        SecretChannel channel = db().getChannelList().get(0);
        assertEquals("World t.me/joinchat/b", channel.title + " " + channel.channelLink);
        assertEquals(id, db().getSecreteChannelByLink("t.me/joinchat/b"));
        // Deletion matches on the link alone: the empty title still removes the row titled World.
        db().deleteSecreteChannel(new SecretChannel("", "t.me/joinchat/b"));
        assertTrue(db().getChannelList().isEmpty());
        // A row is added again so that clearSecerateChannels runs on a non-empty table.
        db().addChannel(new SecretChannel("News", "t.me/joinchat/a"));
        db().clearSecerateChannels();
        assertTrue(db().getChannelList().isEmpty());
    }

    private static String text(TelePackageModel p) {
        // Joins the six text fields in a fixed order, so two packages compare equal when every
        // stored text field matches. The int passed first to the constructor is left out.
        return String.join(",", p.getPackage_type(), p.getPacakge_date(), p.getPacakge_amount(), p.getPacakge_price(), p.getPacage_code(), p.getPacage_gift());
    }

    @Test
    public void packagesRoundTrip() {
        TelePackageModel one = new TelePackageModel(0, "data", "daily", "50MB", "3", "*999*1#", "*999*2#");
        db().addPackage(one);
        ArrayList<TelePackageModel> many = new ArrayList<>();
        many.add(new TelePackageModel(0, "sms", "weekly", "100", "5", "*999*3#", "*999*4#"));
        many.add(new TelePackageModel(0, "voice", "monthly", "60min", "20", "*999*5#", "*999*6#"));
        // Both insert paths must keep order: the single package comes first, followed by the list
        // in its own order.
        db().addAllPackage(many);
        assertEquals(List.of(text(one), text(many.get(0)), text(many.get(1))),
                db().getPackageList().stream().map(DatabaseTest::text).collect(Collectors.toList()));
    }

    @Test
    public void videoCallsAndWallet() {
        TLRPC.User user = new TLRPC.User();
        user.id = 77;
        user.first_name = "Sara";
        // Only user 77 is put into the MessagesController cache, while the second log's user 78 is
        // not.
        MessagesController.getInstance(0).putUser(user, false);
        VideoCallLog log = new VideoCallLog();
        log.user = user;
        log.roomId = "room1";
        log.type = 2;
        log.timeStamp = 1600000000L;
        // This log is stored first, so it is row 0 and the cached user's call is row 1.
        VideoCallLog uncached = new VideoCallLog();
        uncached.user = new TLRPC.User();
        uncached.user.id = 78;
        uncached.roomId = "room0";
        db().addVideoCall(uncached);
        db().addVideoCall(log);
        VideoCallLog read = db().getVideoCalls().get(1);
        // assertSame shows that the read log's user is the very object held by MessagesController,
        // not a copy.
        assertSame(user, read.user);
        assertEquals("room1 2 1600000000", read.roomId + " " + read.type + " " + read.timeStamp);
        // Deleting both logs, in reverse order of insertion, must empty the table.
        db().deleteCall(log);
        db().deleteCall(uncached);
        assertTrue(db().getVideoCalls().isEmpty());
        // The log is added again so that clearsVideoCall runs on a non-empty table.
        db().addVideoCall(log);
        db().clearsVideoCall();
        assertTrue(db().getVideoCalls().isEmpty());

        ContentValues wallet = new ContentValues();
        wallet.put("wallet_name", "main");
        // The wallet row is written with a raw insert into wallet_table. clearWallet must then
        // leave zero rows.
        db().getWritableDatabase().insert("wallet_table", null, wallet);
        db().clearWallet();
        assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "wallet_table"));
    }

    private static Intent event(Application app, int transition, boolean error) {
        // Builds a start intent for the service that carries a transition type. With error set, it
        // also carries the error extra, so the service sees a failed event.
        Intent intent = new Intent(app, GeofenceTransitionsIntentService.class).putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        return error ? intent.putExtra(GeofencingEvent.EXTRA_ERROR, 1000) : intent;
    }

    @Test
    public void geofenceServiceLogsTransitions() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, GeofenceTransitionsIntentService.class);
        // Resolving the service by class name shows that it is declared in the manifest.
        assertEquals(GeofenceTransitionsIntentService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class, start).create().get();
        Intent[] events = {event(app, Geofence.GEOFENCE_TRANSITION_ENTER, false), event(app, Geofence.GEOFENCE_TRANSITION_EXIT, false),
                event(app, Geofence.GEOFENCE_TRANSITION_DWELL, false), event(app, Geofence.GEOFENCE_TRANSITION_ENTER, true)};
        for (int i = 0; i < events.length; i++) {
            // Each event gets its own start id, 1 to 4.
            service.onStartCommand(events[i], 0, i + 1);
        }
        // The test waits until four entries are logged under the MediaCodecInfo tag. The short
        // sleep then lets any extra late entry show up in the list compared below.
        TestApp.waitFor(() -> ShadowLog.getLogsForTag("MediaCodecInfo").size() >= 4);
        Thread.sleep(50);
        // Expected order: enter and exit each log the same info line, dwell logs the invalid-type
        // line, and the event with an error logs an error line instead of a transition.
        assertEquals(List.of(Log.INFO + " geion transsn", Log.INFO + " geion transsn", Log.INFO + " geofence_transition_invalid_type", Log.ERROR + " geio facne error"),
                ShadowLog.getLogsForTag("MediaCodecInfo").stream().map(l -> l.type + " " + l.msg).collect(Collectors.toList()));
    }
}
