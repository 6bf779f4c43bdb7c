/*
 * Launches the app and checks that it opens on DiscoverFragment with its tiles in order, and that
 * Back from Gebeta returns to it.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.HuluChat.DiscoverFragment;
import org.telegram.HuluChat.Gebta.GebetaFragment;
import org.telegram.HuluChat.Gebta.TelecomServiceDialogCell;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void startsOnDiscoverGridAndBackReturnsToIt() {
        LaunchActivity activity = TestApp.launch();
        assertTrue(TestApp.top(activity) instanceof DiscoverFragment);
        assertEquals("Discover", TestApp.title(activity));
        // The tiles are read as non-empty TelecomServiceDialogCell texts in tree order, so this
        // string fixes both their labels and their order.
        assertEquals("[Shake me, Gebeta, Profile change, Translator, My Profile, Scanner, Meat new people, Top Channels, Top Bots, Record Screen]",
                TestApp.strings(activity.getWindow().getDecorView(), TelecomServiceDialogCell.class).toString());

        TestApp.tap(activity, "Gebeta");
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
        assertEquals("Gebeta", TestApp.title(activity));
        // Back must pop GebetaFragment and restore the Discover title along with the fragment.
        activity.onBackPressed();
        assertTrue(TestApp.top(activity) instanceof DiscoverFragment);
        assertEquals("Discover", TestApp.title(activity));
    }
}
