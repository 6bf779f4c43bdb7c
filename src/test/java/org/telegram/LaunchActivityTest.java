package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.HuluChat.Gebta.TelecomServiceDialogCell;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    static void collect(View view, List<String> out) {
        if (view instanceof TelecomServiceDialogCell && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startsOnDiscover() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tiles = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), tiles);
        assertEquals("[Shake me, Gebeta, Profile change, Translator, My Profile, Scanner, Meat new people, Top Channels, Top Bots, Record Screen]", tiles.toString());
    }
}
