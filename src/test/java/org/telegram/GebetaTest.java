/*
 * Drives the Gebeta screen of the launched app through TestApp taps and typing, and checks each
 * action by the intent it starts, the dialog it shows or the request it records. open reaches the
 * screen and can grant CALL_PHONE first. dialled consumes the next started activity, so any
 * earlier start would be read in its place. Contact flows pass through ContactsActivity via pick
 * and return to GebetaFragment.
 */
package org.telegram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.HuluChat.DiscoverFragment;
import org.telegram.HuluChat.Gebta.GebetaFragment;
import org.telegram.HuluChat.Gebta.TelecomsServiceSingleton;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Components.RecyclerListView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GebetaTest {

    /**
     * Action of the intent Android starts for a runtime permission request; Robolectric records it
     * as a started activity, so a prompt shows up in getNextStartedActivity.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Granting CALL_PHONE before launch keeps the fragment from starting a permission prompt, so a
     * test's first started activity is its dial; with false the prompt comes first.
     */
    private static LaunchActivity open(boolean callPermission) {
        if (callPermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        LaunchActivity activity = TestApp.launch();
        TestApp.tap(activity, "Gebeta");
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
        assertEquals("Gebeta", TestApp.title(activity));
        return activity;
    }

    /**
     * Each call pops one started activity; if none was started, the null intent throws
     * NullPointerException instead of failing an assertion. In the returned URI, %23 is the
     * percent-encoded '#'.
     */
    private static String dialled(LaunchActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getData().toString();
    }

    private static void pick(LaunchActivity activity, String name) {
        assertTrue(TestApp.top(activity) instanceof ContactsActivity);
        TestApp.tap(activity, name);
    }

    /**
     * Fills the first shown EditText in tree order, on the showing dialog or on the window when
     * none shows.
     */
    private static void type(LaunchActivity activity, String text) {
        for (TextView textView : TestApp.texts(TestApp.screen(activity))) {
            if (textView instanceof EditText) {
                textView.setText(text);
                return;
            }
        }
        throw new AssertionError("no field");
    }

    /** Shows the adapter in a list on the running activity's screen and reads its rows' texts. */
    private static List<String> show(LaunchActivity activity, RecyclerView.Adapter adapter) {
        RecyclerListView list = new RecyclerListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The 5000-pixel height lets every row be laid out and read at once; the list is removed
        // afterwards so later screen reads do not find it.
        content.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 5000));
        TestApp.idle();
        List<String> out = TestApp.strings(list, TextView.class);
        content.removeView(list);
        return out;
    }

    /**
     * createView is run a second time on the same fragment, and the new view must again show eight
     * non-empty texts.
     */
    @Test
    public void checkBalanceDialsItsCode() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Check balance");
        assertEquals("tel:*804%23", dialled(activity));

        View again = TestApp.top(activity).createView(activity);
        activity.addContentView(again, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TestApp.idle();
        assertEquals(8, TestApp.strings(again, TextView.class).size());
    }

    /**
     * Cancelling the first prompt stands for a refusal. A later Check balance tap must only raise
     * the prompt again, so after it the started-activity queue holds nothing.
     */
    @Test
    public void withoutCallPermissionNothingIsDialledUntilGranted() throws Exception {
        LaunchActivity activity = open(false);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PERMISSIONS, prompt.getAction());
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        TestApp.tap(activity, "Check balance");
        assertEquals(PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(GebetaFragment.CALL_PERMISSION_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // Reads the fragment's private flag by its declared name, so renaming that field makes
        // this fail with NoSuchFieldException.
        Field granted = GebetaFragment.class.getDeclaredField("callpermissonGranted");
        granted.setAccessible(true);
        assertFalse(granted.getBoolean(TestApp.top(activity)));
        // The grant is also made on the shadow application so the permission state agrees with the
        // result, which the activity must pass on to the fragment for the flag to turn true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(GebetaFragment.CALL_PERMISSION_CODE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.idle();
        assertTrue(granted.getBoolean(TestApp.top(activity)));
    }

    /**
     * The picker must get onlyUsers, destroyAfterSelect and returnAsResult, and it lists its title
     * and then each contact's name and number. A number listed with a leading 251 is dialled with
     * a leading + inside this code.
     */
    @Test
    public void callMeBackDialsThePickedContact() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Call me back");
        ContactsActivity contacts = (ContactsActivity) TestApp.top(activity);
        for (String key : new String[]{"onlyUsers", "destroyAfterSelect", "returnAsResult"}) {
            assertTrue(key, contacts.getArguments().getBoolean(key));
        }
        assertEquals(Arrays.asList("Select contact", "Almaz", "251911223344", "Dawit", "251922334455", "Sara", "14155550100"),
                TestApp.strings(TestApp.screen(activity), TextView.class));
        pick(activity, "Dawit");
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
        assertEquals("tel:*806*+251922334455%23", dialled(activity));
    }

    /**
     * The second Transfer tap lands on the button of the dialog opened after the pick, because
     * TestApp.screen prefers a showing dialog. The dialled code carries the number with its
     * leading 251 turned into 0, followed by the typed amount.
     */
    @Test
    public void transferSendsTheAmountToThePickedContact() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Transfer");
        pick(activity, "Almaz");
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
        assertTrue(TestApp.strings(TestApp.screen(activity), TextView.class).contains("Transfer mobile credit"));
        type(activity, "50");
        TestApp.tap(activity, "Transfer");
        assertEquals("tel:*806*0911223344*50%23", dialled(activity));
    }

    /**
     * The phoneless user goes into the shared contacts list of ConnectionsManager instance 0,
     * which outlives this test, so finally removes it. Neither flow may start an activity for it.
     */
    @Test
    public void contactWithoutPhoneIsNotDialled() {
        LaunchActivity activity = open(true);
        TLRPC.User hidden = new TLRPC.User();
        hidden.id = 2009;
        hidden.first_name = "Hidden";
        ConnectionsManager.getInstance(0).contacts.add(hidden);
        try {
            TestApp.tap(activity, "Call me back");
            pick(activity, "Hidden");
            assertNull(shadowOf(activity).getNextStartedActivity());
            TestApp.tap(activity, "Transfer");
            pick(activity, "Hidden");
            type(activity, "50");
            TestApp.tap(activity, "Transfer");
            assertTrue(TestApp.strings(TestApp.screen(activity), TextView.class).contains("This contact has no phone number"));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ConnectionsManager.getInstance(0).contacts.remove(hidden);
        }
    }

    /**
     * Recharge with the For Me dialog open keeps that dialog up and starts nothing. Dismissing it
     * sends the next Recharge tap to the Gebeta row, and the Gift path then titles its dialog with
     * the picked name.
     */
    @Test
    public void rechargeForMeAndAsGift() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Recharge");
        TestApp.tap(activity, "For Me");
        Dialog forMe = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.strings(TestApp.screen(activity), TextView.class).contains("Recharging for Me"));
        type(activity, "12345678901234");
        TestApp.tap(activity, "Recharge");
        assertTrue(forMe.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        forMe.dismiss();

        TestApp.tap(activity, "Recharge");
        TestApp.tap(activity, "Gift");
        pick(activity, "Sara");
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
        assertTrue(TestApp.strings(TestApp.screen(activity), TextView.class).contains("Recharging for Sara"));
    }

    /**
     * Tapping an amount closes the dialog and dials a code that ends in that amount's parameter, 3
     * for the second row here.
     */
    @Test
    public void borrowAirtimeDialsTheAmountsParameter() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Borrow Airtime");
        assertEquals(Arrays.asList("Borrow Airtime", "5 Birr", "10 Birr", "15 Birr", "25 Birr"),
                TestApp.strings(TestApp.screen(activity), TextView.class));
        TestApp.tap(activity, "10 Birr");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("tel:*810*1*3%23", dialled(activity));
    }

    /**
     * Send with 14 digits returns to DiscoverFragment and shows a viewer dialog whose QR image is
     * 512 pixels wide.
     */
    @Test
    public void cardGiftSendsItsQrCodeToOwnChat() throws Exception {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Card gift");
        type(activity, "12345678901234");
        TestApp.tap(activity, "Send");
        assertTrue(TestApp.top(activity) instanceof DiscoverFragment);
        Dialog viewer = ShadowDialog.getLatestDialog();
        View image = viewer.getWindow().getDecorView();
        // Descends through first children only, so every level down to the ImageView must hold it
        // at child 0, or the ViewGroup cast fails.
        while (!(image instanceof ImageView)) {
            image = ((ViewGroup) image).getChildAt(0);
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        assertEquals(512, shown.getWidth());

        // The sent list under key 1000L is created if absent. Its size is kept so that only the
        // request added by this Send is checked.
        ArrayList<TLObject> sent = ConnectionsManager.getInstance(0).sent.computeIfAbsent(1000L, k -> new ArrayList<>());
        int before = sent.size();
        TestApp.tap(activity, "Send");
        assertFalse(viewer.isShowing());
        assertEquals(before + 1, sent.size());
        String path = ((TLRPC.TL_messages_sendMedia) sent.get(before)).file;
        try (FileInputStream in = new FileInputStream(path)) {
            // A JPEG file begins with the bytes 0xFF 0xD8, read here as one big-endian 16-bit
            // value.
            assertEquals(0xFFD8, (in.read() << 8) | in.read());
        }
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        int[] pixels = new int[w * h];
        jpeg.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing must decode the saved image to the fixed prefix followed by the typed card number.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("et_tel_card_number:12345678901234", text);
    }

    /**
     * Thirteen digits are one short of 14, so Send keeps the dialog open with an error and Gebeta
     * stays on top.
     */
    @Test
    public void cardGiftRejectsANumberNotOf14Digits() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Card gift");
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(activity, "1234567890123");
        TestApp.tap(activity, "Send");
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.strings(TestApp.screen(activity), TextView.class).contains("Please enter the correct card number"));
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
    }

    /**
     * Tapping Data closes the dialog without opening another, since the latest dialog is
     * unchanged. It also starts no activity and does not leave Gebeta.
     */
    @Test
    public void packageOffersVoiceDataAndSms() {
        LaunchActivity activity = open(true);
        TestApp.tap(activity, "Package");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Voice", "Data", "SMS"), TestApp.strings(TestApp.screen(activity), TextView.class));
        TestApp.tap(activity, "Data");
        assertFalse(dialog.isShowing());
        assertTrue(dialog == ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(TestApp.top(activity) instanceof GebetaFragment);
    }

    /**
     * launch runs first so the app is running when the static JSON readers are called. SMS has
     * dates 1 and 2, and type 3 has none. Monthly data packages come back as code, value and
     * price, ordered by price with 50 before 100. An unknown type, or date 7, gives an empty list.
     */
    @Test
    public void packageJsonIsReadAndSortedByPrice() {
        TestApp.launch();
        assertEquals(Arrays.asList(1, 2), TelecomsServiceSingleton.getDatesFromJsonFile(TelecomsServiceSingleton.telecome_package_sms));
        assertTrue(TelecomsServiceSingleton.getDatesFromJsonFile(3).isEmpty());
        List<String> codes = new ArrayList<>();
        for (TelecomsServiceSingleton.TelecomPackage pack : TelecomsServiceSingleton.getTelecomPacakge(
                TelecomsServiceSingleton.telecom_package_data, TelecomsServiceSingleton.month)) {
            codes.add(pack.code + " " + pack.value + " " + pack.price);
        }
        assertEquals(Arrays.asList("*999*2*4# 1024 50", "*999*2*5# 2048 100"), codes);
        assertTrue(TelecomsServiceSingleton.getTelecomPacakge(3, TelecomsServiceSingleton.day).isEmpty());
        assertTrue(TelecomsServiceSingleton.getTelecomPacakge(TelecomsServiceSingleton.telecom_package_data, 7).isEmpty());
    }

    /**
     * Each adapter is bound through show. The daily data rows are value and price pairs: 50 for 9,
     * then 100 for 20. The grouped adapter puts a Night, Day or Month header before its pairs,
     * which differs from the date adapter's order of Monthly, Night, Daily.
     */
    @Test
    public void adaptersShowThePackages() {
        LaunchActivity activity = TestApp.launch();
        int data = TelecomsServiceSingleton.telecom_package_data;
        assertEquals(Arrays.asList("Check balance", "Call me back", "Recharge", "Transfer", "Package", "Borrow Airtime", "CDMA"),
                show(activity, new TelecomsServiceSingleton.MainTelecomServiceAdapter(activity, 0)));
        assertEquals(Arrays.asList("Data", "SMS", "Voice"), show(activity, new TelecomsServiceSingleton.MainTelecomServiceAdapter(activity, 1)));
        assertEquals(Arrays.asList("Monthly", "Night", "Daily"), show(activity, new TelecomsServiceSingleton.TelecomDateAdapter(activity, data)));
        assertEquals(Arrays.asList("50", "9", "100", "20"),
                show(activity, new TelecomsServiceSingleton.DetialTelecomPackageAdapter(activity, data, TelecomsServiceSingleton.day)));
        assertEquals(Arrays.asList("Night", "500", "5", "Day", "50", "9", "100", "20", "Month", "1024", "50", "2048", "100"),
                show(activity, new TelecomsServiceSingleton.PackageTelecomAdapter(activity, data)));
    }
}
