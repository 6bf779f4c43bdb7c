/*
 * Shows a three-column grid of mobile-operator services and runs each one as a USSD dial, a
 * contact pick or an input dialog. A tile click switches on the service id: check balance dials at
 * once, call me back and transfer open the contact picker with reqestType set, and the picked user
 * comes back through didSelectContact. Recharge, borrow airtime, package and card gift open
 * AlertDialogs, and the USSD strings they build go through sendUssdReq, which needs CALL_PHONE.
 * The card gift flow writes a QR JPEG and stores its path in dir and the own user id in dialog_id
 * before opening PhotoViewer, whose send button later calls sendButtonPressed to send that file.
 */
package org.telegram.HuluChat.Gebta;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.messenger.support.widget.GridLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.PhotoViewer;

/**
 * Implements three callbacks. The notification delegate receives call_permission_granted, the
 * contacts delegate receives the picked user, and the photo viewer provider lets this fragment
 * send the generated QR image.
 */
public class GebetaFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, ContactsActivity.ContactsActivityDelegate, PhotoViewer.PhotoViewerProvider {

    /**
     * Service ids. The click switch and didSelectContact compare against these, so the ids of the
     * services in the grid must stay distinct.
     */
    public static final int call_me_back_id = 1;
    public static final int recharge_id = 2;
    public static final int transfer_id = 3;
    public static final int package_id = 4;
    public static final int debt_id = 5;
    public static final int cdma_id = 6;
    public static final int mobile_gift_card = 7;
    public static final int check_balance_id = 0;

    public static final int night = 0;
    public static final int day = 1;
    public static final int week = 2;
    public static final int weekend = 3;
    public static final int month = 4;

    private Context context;
    private ListAdapter gridAdapter;
    private RecyclerListView listView;

    private ArrayList<MainTelecomsService> telecomsServiceArray = new ArrayList<>();
    /**
     * Request code that sendUssdReq and onResume pass to requestPermissions.
     */
    public static final int CALL_PERMISSION_CODE = 10;
    /**
     * Written by didReceivedNotification and onResume. onResume sets it false whenever CALL_PHONE
     * is missing at resume time.
     */
    private boolean callpermissonGranted = false;
    /**
     * Static, so one value is shared by every instance of this fragment. It is set just before the
     * contact picker opens, and didSelectContact reads it to pick the flow: call_me_back_id,
     * recharge_id (as a gift) or transfer_id. Any other value makes a selected contact do nothing.
     */
    private static int reqestType;
    /**
     * File path of the last QR JPEG written by sendMobileGiftCard, read later by
     * sendButtonPressed.
     */
    private  String dir;
    /**
     * Chat the QR photo is sent to. sendMobileGiftCard sets it to the current user's own id.
     */
    private long dialog_id;
    public static final int telecom_package_voice = 9;
    public static final int telecom_package_data = 8;
    public static final int telecome_package_sms = 7;

    /**
     * One grid entry. id selects the action in the click switch, name is the tile label and res is
     * the drawable resource tinted in onBindViewHolder.
     */
    public static class MainTelecomsService {
        public int id;
        public String name;
        public int res;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only call_permission_granted flips the flag, and nothing here ever sets it back to
        // false. onResume is the only place that clears it.
        if (id == NotificationCenter.call_permission_granted) {
            callpermissonGranted = true;
        }
    }

    @Override
    public void didSelectContact(TLRPC.User user, String param, ContactsActivity activity) {
        // The picker may return no user, and then no flow runs.
        if (user == null) {
            return;
        }
        if (reqestType == call_me_back_id && user.phone != null) {
           // The contact's phone is appended after "+". For example, phone "123" dials
           // "*806*+123#". A contact without a phone is not dialled.
           sendUssdReq("*806*+" + user.phone + "#");
        }else if (reqestType == recharge_id){
            showRechargeId(user, false);
        }else if (reqestType == transfer_id){
            showTreansfer(user);
        }
    }
    @Override
    public boolean onFragmentCreate() {
        // Registered on create and removed in onFragmentDestroy, so the observer lives exactly as
        // long as the fragment.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.call_permission_granted);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        // Removed before super.onFragmentDestroy so no notification reaches a fragment that is
        // being torn down.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.call_permission_granted);
        super.onFragmentDestroy();
    }
    /**
     * Holds no list of its own. It reads and writes the outer telecomsServiceArray, so the grid
     * and the click handler share one ordering.
     */
    private class ListAdapter extends RecyclerListView.SelectionAdapter {
        private Context mContext;


        /**
         * Fills telecomsServiceArray anew with one entry per service. The grid shows them in this
         * insertion order, and click positions index the same list.
         */
        public ListAdapter(Context context) {
            mContext = context;
            telecomsServiceArray.clear();
            MainTelecomsService service = new MainTelecomsService();
            service.id = check_balance_id;
            service.name = "Check balance";
            service.res = R.drawable.ic_account_balance;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = call_me_back_id;
            service.name = "Call me back";
            service.res = R.drawable.ic_call_me_back;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = recharge_id;
            service.name = "Recharge";
            service.res = R.drawable.ic_balance;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = transfer_id;
            service.name = "Transfer";
            service.res = R.drawable.ic_transfer;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = package_id;
            service.name = "Package";
            service.res = R.drawable.ic_package;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = debt_id;
            service.name = "Borrow Airtime";
            service.res = R.drawable.ic_debt;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = mobile_gift_card;
            service.name = "Card gift";
            service.res = R.drawable.ic_mobile_gift_card;
            telecomsServiceArray.add(service);

            service = new MainTelecomsService();
            service.id = cdma_id;
            service.name = "CDMA";
            service.res = R.drawable.ic_cdma;
            telecomsServiceArray.add(service);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            // Returns 0 if the list is null, so an empty grid is shown instead of failing.
            return telecomsServiceArray != null ? telecomsServiceArray.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Only one view type exists, so viewType is ignored and every cell is a
            // TelecomServiceDialogCell.
            return new RecyclerListView.Holder(new TelecomServiceDialogCell(mContext));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MainTelecomsService service = telecomsServiceArray.get(position);
            TelecomServiceDialogCell cell = (TelecomServiceDialogCell) holder.itemView;
            Drawable drawable;
            // Context.getDrawable(int) exists from API 21 (Lollipop). Older devices go through
            // Resources.getDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = mContext.getDrawable(service.res);
            } else {
                drawable = mContext.getResources().getDrawable(service.res);
            }
            // SRC_IN keeps the icon's alpha shape but replaces its colour with the theme's
            // dialogTextBlack, so the icons follow the current theme.
            if (drawable != null)
                drawable.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
            cell.setNameAndIcon(service.name, drawable);
        }
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("Gebeta", R.string.Gebeta));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id handled as the back button set above, and it closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        // The adapter constructor refills telecomsServiceArray. It must run before any click can
        // index that list.
        gridAdapter = new ListAdapter(context);
        listView = new RecyclerListView(context);
        // Three columns. The item decoration below hard-codes the same span count of 3, so both
        // must change together.
        listView.setLayoutManager(new GridLayoutManager(context, 3));
        // An 8dp bottom padding with clipToPadding off lets the last row scroll above the padding
        // instead of being cut off.
        listView.setPadding(0, 0, 0, AndroidUtilities.dp(8));
        listView.setClipToPadding(false);
        listView.setAdapter(gridAdapter);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // No outer spacing on the first and last cell of each row of three
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder != null) {
                    // The column is the adapter position modulo 3. For example, position 3 gives
                    // column 0 (left 0, right 4dp), position 4 gives column 1 (4dp both sides) and
                    // position 5 gives column 2 (left 4dp, right 0).
                    int pos = holder.getAdapterPosition();

                    int spanCount = 3;
                    // A position of -1 (no adapter position) gives -1 % 3 = -1, which matches
                    // neither edge test, so it gets 4dp on both sides like the null-holder case.
                    pos = pos % spanCount;

                    outRect.left = pos == 0 ? 0 : AndroidUtilities.dp(4);
                    outRect.right = pos == spanCount - 1 ? 0 : AndroidUtilities.dp(4);
                } else {
                    outRect.left = AndroidUtilities.dp(4);
                    outRect.right = AndroidUtilities.dp(4);
                }
            }
        });
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView.setOnItemClickListener((view, position) -> {
            // Negative positions are ignored. Otherwise the position indexes telecomsServiceArray
            // in the same order the adapter inserted the entries.
            if (position < 0 || position > telecomsServiceArray.size()) {
                return;
            }
            MainTelecomsService service = telecomsServiceArray.get(position);
            switch (service.id) {
                case call_me_back_id:
                    // Set before the picker opens, because didSelectContact reads this static
                    // later to decide which flow to run.
                    reqestType = call_me_back_id;
                    Bundle args = new Bundle();
                    // Picker options passed as bundle flags. The chosen user comes back through
                    // setDelegate(this) to didSelectContact, not as a return value here.
                    args.putBoolean("onlyUsers", true);
                    args.putBoolean("destroyAfterSelect", true);
                    args.putBoolean("returnAsResult", true);
                    ContactsActivity activity = new ContactsActivity(args);
                    activity.setDelegate(this);
                    presentFragment(activity);
                    break;
                case recharge_id:
                    showChooseRechrgeContact();
                    break;
                case debt_id:
                    borrowAirTime();
                    break;
                case package_id:
                    showBasicPackageAlert();
                    break;
                case mobile_gift_card:
                   sendMobileGiftCard();
                    break;
                case transfer_id:
                    // Same picker as call me back. transfer_id sends the chosen contact to
                    // showTreansfer.
                    reqestType = transfer_id;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("onlyUsers", true);
                    bundle.putBoolean("destroyAfterSelect", true);
                    bundle.putBoolean("returnAsResult", true);
                    ContactsActivity selctContact = new ContactsActivity(bundle);
                    selctContact.setDelegate(this);
                    presentFragment(selctContact);
                    break;
                case check_balance_id :
                    // Check balance needs no input and dials its fixed code at once.
                    sendUssdReq("*804#");
                    break;
            }

        });
        return fragmentView;
    }

    /**
     * Opens a dialog for a scratch-card number. Send accepts exactly 14 characters and turns them
     * into a QR code image. That image is saved, added to the gallery and opened in PhotoViewer
     * for the user to send, and this fragment then closes.
     */
    private void sendMobileGiftCard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Mobile gift card");
        FrameLayout dialogView = new FrameLayout(context);
        EditTextBoldCursor editText = new EditTextBoldCursor(context);
        editText.setHint("Enter hidden number from your scratch card");
        editText.setEnabled(true);
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setBackgroundDrawable(null);
        editText.setHintTextColor(Theme.getColor("dialogTextHint"));
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Number input type, so the keyboard offered is numeric.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorColor(Theme.getColor("dialogTextBlack"));
        editText.setCursorSize(AndroidUtilities.dp(20));
        editText.setCursorWidth(1.5f);
        editText.setTextColor(Theme.getColor("dialogTextBlack"));
        // The edit field, the error text (80dp from the top) and the button (115dp from the top)
        // are stacked inside one FrameLayout purely by their top margins.
        dialogView.addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.TOP, 16, 0, 16, 8));
        TextView button = new TextView(context);
        button.setText("Send");
        button.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setTextColor(Theme.getColor("dialogBadgeText"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
        button.setMinWidth(AndroidUtilities.dp(23));
        button.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        TextView errorTxt = new TextView(context);
        errorTxt.setVisibility(View.GONE);
        errorTxt.setTextColor(Theme.getColor("dialogTextRed2"));
        dialogView.addView(errorTxt, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 80, 16, 8));
        button.setOnClickListener(view -> {
            String cardNumber = editText.getText().toString();
            // Only the length is checked. For example, 13 digits shows the error and keeps the
            // dialog open, while 14 digits continues.
            if (cardNumber.length() != 14) {
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("Please enter the correct card number");
            } else {
                errorTxt.setVisibility(View.GONE);
                // The QR content is the fixed prefix followed by the typed number.
                Bitmap qrCode = AndroidUtilities.encodeQrCode("et_tel_card_number:" + cardNumber);
                File path = AndroidUtilities.generatePicturePath();
                // The output stream is opened before the null check. A null QR therefore leaves an
                // empty file at path and does nothing else.
                try (FileOutputStream fos = new FileOutputStream(path)) {
                    if (qrCode != null) {
                        // Written as a JPEG at quality 87, then added to the gallery so it is
                        // visible outside the app.
                        qrCode.compress(Bitmap.CompressFormat.JPEG, 87, fos);
                        AndroidUtilities.addMediaToGallery(path.getPath());
                        // dir and dialog_id must be stored before the viewer opens, because its
                        // send button calls sendButtonPressed, which reads both.
                        dir = path.getPath();
                        dialog_id = UserConfig.getInstance(currentAccount).getClientUserId();
                        PhotoViewer.getInstance().setParentActivity(getParentActivity());
                        PhotoViewer.getInstance().setMaxSelectedPhotos(1);
                        ArrayList<Object> arrayList = new ArrayList<>(1);
                        arrayList.add(new MediaController.PhotoEntry(1, 1, System.currentTimeMillis(), path.getPath(), 1, false));
                        // This fragment is passed as the provider, so the viewer's callbacks,
                        // including send, come back to the methods below.
                        PhotoViewer.getInstance().openPhotoForSelect(arrayList, 0, 0, this,null);
                        // The fragment closes while the viewer stays open. The send callback still
                        // runs on this object with the fields already set.
                        finishFragment();
                    }
                } catch (IOException e) {
                    // A file that cannot be opened or closed is only logged. No QR is sent and the
                    // user gets no message.
                    e.printStackTrace();
                }

            }
        });
        dialogView.addView(button, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT, 48, Gravity.RIGHT, 16, 115, 16, 8));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo) {
        // Ignores index and edit info and always sends the single file at dir to dialog_id. Both
        // values come from the last sendMobileGiftCard run.
        SendMessagesHelper.prepareSendingPhoto(dir, null, dialog_id, null, null, null, null, null, 0, null);
    }

    /**
     * The remaining provider callbacks report nothing to the viewer: no cancel handling, no
     * checked or selected photos, no thumbnails and no place to animate from.
     */
    @Override
    public boolean cancelButtonPressed() {
        return false;
    }

    @Override
    public boolean scaleToFill() {
        return false;
    }

    @Override
    public boolean canScrollAway() {
        return false;
    }

    @Override
    public boolean allowCaption() {
        return false;
    }

    @Override
    public void needAddMorePhotos() {

    }

    @Override
    public void updatePhotoAtIndex(int index) {

    }

    @Override
    public boolean isPhotoChecked(int index) {
        return false;
    }

    @Override
    public int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo) {
        return 0;
    }

    @Override
    public boolean allowGroupPhotos() {
        return false;
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public HashMap<Object, Object> getSelectedPhotos() {
        return null;
    }

    @Override
    public ArrayList<Object> getSelectedPhotosOrder() {
        return null;
    }

    @Override
    public void toggleGroupPhotosEnabled() {

    }

    @Override
    public int setPhotoUnchecked(Object object) {
        return 0;
    }

    @Override
    public ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int i) {
        return null;
    }

    @Override
    public void willSwitchFromPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int i) {

    }

    @Override
    public void willHidePhotoViewer() {

    }

    @Override
    public int getPhotoIndex(int i) {
        return 0;
    }

    @Override
    public boolean canCaptureMorePhotos() {
        return false;
    }

    @Override
    public PhotoViewer.PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int i) {
        return null;
    }

    @Override
    public void deleteImageAtIndex(int index) {

    }

    @Override
    public String getDeleteMessageString() {
        return null;
    }

    /**
     * Dials only when CALL_PHONE is already granted. Otherwise it just requests the permission and
     * drops the code, so the user must tap again after granting. When granted, the code is turned
     * into a tel-style Uri and started with ACTION_CALL.
     */
    private void sendUssdReq(String intentData) {
        if (ActivityCompat.checkSelfPermission(getParentActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getParentActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    CALL_PERMISSION_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri uri = AndroidUtilities.ussdToCallableUri(intentData);
            intent.setData(uri);
            getParentActivity().startActivity(intent);
        }
    }
    /**
     * Lists Voice, Data and SMS. The two arrays are matched by index, so label i is drawn with
     * icon i.
     */
    private void showBasicPackageAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        CharSequence[] packageOptions = {"Voice", "Data", "SMS"};
        int [] imageOption = {R.drawable.ic_voice, R.drawable.menu_data, R.drawable.profile_message};
        AlertDialog alertDialog = builder.create();
        builder.setItems(packageOptions, imageOption ,(dialog, which) -> {
        });
        alertDialog.show();

    }

    /**
     * Index 0 ("For Me") recharges the current user directly. Index 1 ("Gift") opens the contact
     * picker with reqestType set to recharge_id, and didSelectContact then calls showRechargeId
     * with the picked user and false.
     */
    private void showChooseRechrgeContact() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence[] contactRecharge = {"For Me", "Gift"};
        AlertDialog dialog = builder.create();
        builder.setItems(contactRecharge, (dialogInterface, i) -> {
            if (i == 0) {
                showRechargeId(UserConfig.getInstance(currentAccount).getCurrentUser(), true);
            } else {
                reqestType = recharge_id;
                Bundle args = new Bundle();
                args.putBoolean("onlyUsers", true);
                args.putBoolean("destroyAfterSelect", true);
                args.putBoolean("returnAsResult", true);
                ContactsActivity activity = new ContactsActivity(args);
                activity.setDelegate(this);
                presentFragment(activity);
            }
        });
        dialog.show();
    }

    /**
     * Builds the recharge dialog for the given user. isRechargeForMe only changes the info line,
     * and the card-number field and button are laid out like those in the gift card dialog.
     */
    private void showRechargeId(TLRPC.User user, boolean isRechargeForMe) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Enter your hidden number from your scratch card");
        FrameLayout dialogView = new FrameLayout(context);
        EditTextBoldCursor editText = new EditTextBoldCursor(context);
        editText.setHint("Scratch Card Number");
        editText.setEnabled(true);
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setBackgroundDrawable(null);
        editText.setHintTextColor(Theme.getColor("dialogTextHint"));
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorColor(Theme.getColor("dialogTextBlack"));
        editText.setCursorSize(AndroidUtilities.dp(20));
        editText.setCursorWidth(1.5f);
        editText.setTextColor(Theme.getColor("dialogTextBlack"));
        editText.setMaxLines(14);
        dialogView.addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.TOP, 16, 0, 16, 8));
        TextView infoTxt = new TextView(context);
        // For the current user the label says "Me". For anyone else it uses
        // UserObject.getFirstName of the passed user.
        if (isRechargeForMe){
            infoTxt.setText("Recharging for Me");
        }else{
            infoTxt.setText("Recharging for " + UserObject.getFirstName(user));
        }
        infoTxt.setTextColor(Theme.getColor("dialogTextBlack"));
        dialogView.addView(infoTxt, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 68, 16, 8));
        TextView errorTxt = new TextView(context);
        errorTxt.setVisibility(View.GONE);
        errorTxt.setTextColor(Theme.getColor("dialogTextRed2"));
        dialogView.addView(errorTxt, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 80, 16, 8));
        TextView button = new TextView(context);
        button.setText("Recharge");
        button.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setTextColor(Theme.getColor("dialogBadgeText"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
        button.setMinWidth(AndroidUtilities.dp(23));
        button.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        button.setOnClickListener(view -> {
        });
        dialogView.addView(button, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT, 48, Gravity.RIGHT, 16, 115, 16, 8));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again on every resume while CALL_PHONE is missing and keeps callpermissonGranted in
        // step with the actual permission state.
        if (ActivityCompat.checkSelfPermission(getParentActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Call permission has not been Granted
            ActivityCompat.requestPermissions(getParentActivity(), new String[]{Manifest.permission.CALL_PHONE},

                    CALL_PERMISSION_CODE);
            callpermissonGranted = false;
        } else {
            // Permission's already granted.
            callpermissonGranted = true;
        }
    }

    /**
     * Expects a non-null user. The click handler reads user.phone on every press.
     */
    private void showTreansfer(TLRPC.User user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Transfer mobile credit");
        FrameLayout dialogView = new FrameLayout(context);
        EditTextBoldCursor editText = new EditTextBoldCursor(context);
        editText.setHint("Amount");
        editText.setEnabled(true);
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setBackgroundDrawable(null);
        editText.setHintTextColor(Theme.getColor("dialogTextHint"));
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorColor(Theme.getColor("dialogTextBlack"));
        editText.setCursorSize(AndroidUtilities.dp(20));
        editText.setCursorWidth(1.5f);
        editText.setTextColor(Theme.getColor("dialogTextBlack"));
        dialogView.addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.TOP, 16, 0, 16, 8));
        TextView button = new TextView(context);
        button.setText("Transfer");
        button.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setTextColor(Theme.getColor("dialogBadgeText"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
        button.setMinWidth(AndroidUtilities.dp(23));
        button.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        TextView infoTxt = new TextView(context);
        infoTxt.setTextColor(Theme.getColor("dialogTextBlack"));
        // The label reads user.first_name directly, so the user passed in must not be null.
        infoTxt.setText("Transfer mobile credit  to " + user.first_name);
        dialogView.addView(infoTxt, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 68, 16, 8));
        TextView errorTxt = new TextView(context);
        errorTxt.setVisibility(View.GONE);
        errorTxt.setTextColor(Theme.getColor("dialogTextRed2"));
        dialogView.addView(errorTxt, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 80, 16, 8));
        button.setOnClickListener(view -> {
            // The amount is not checked. An empty field dials a code with nothing between the last
            // "*" and "#".
            String amount = editText.getText().toString();
            // Drops the first three characters of the contact's phone and prefixes "0". For
            // example, phone "123456789012" with amount "50" dials "*806*0456789012*50#". A
            // contact without a longer phone gets the error instead.
            if (user.phone == null || user.phone.length() <= 3) {
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("This contact has no phone number");
                return;
            }
            String phoneNumber = user.phone.substring(3);
            sendUssdReq("*806*0" + phoneNumber + "*" + amount + "#");
            // The error is hidden after dialling, but the dialog is not dismissed and stays open
            // for another transfer.
            errorTxt.setVisibility(View.GONE);
        });
        dialogView.addView(button, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT, 48, Gravity.RIGHT, 16, 115, 16, 8));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void rechargeCdma() {
    }

    /**
     * Offers four airtime amounts. The tapped index picks a parameter from airtimesPar, so the
     * labels and parameters must stay aligned.
     */
    private void borrowAirTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Borrow Airtime");
        String[] airTimes = {"5 Birr", "10 Birr", "15 Birr", "25 Birr"};
        // Parameters map to labels by index in reverse order. For example, tapping "10 Birr" gives
        // i = 1, so airtimesPar[1] = 3 and the code becomes "*810*1*3" followed by "%23".
        final int[] airtimesPar = {4, 3, 2, 1};
        builder.setItems(airTimes, ((dialogInterface, i) -> {
            // This check uses request code 1, not CALL_PERMISSION_CODE. When permission is missing
            // it only requests it, and the amount is not dialled.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getParentActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
            }else {
                // Uri.encode percent-encodes "#" to "%23" before the string goes to sendUssdReq,
                // which checks the permission again.
                String encodedHash = Uri.encode("#");
                sendUssdReq("*810*1*"+ airtimesPar[i] +encodedHash);
            }
            // The list dialog is cancelled after any choice, whether the code was dialled or only
            // the permission was requested.
            dialogInterface.cancel();
        }));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
