/*
 * Shows a four-column grid of feature tiles and, when a tile is tapped, runs the action tied to
 * its id: opening another fragment, opening a chat by username, or starting a QR scanner activity.
 * The adapter builds the tile list at view creation, adding the Gebeta tile only when the current
 * user's phone starts with "251" and the screen-recording tile only on Lollipop and later. Scanned
 * text reaches the fragment as a NotificationCenter event it observes from creation to
 * destruction, and becomes a USSD call, an opened link or a message to the user's own id.
 */
package org.telegram.HuluChat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.blikoon.qrcodescanner.QrCodeActivity;

import java.util.ArrayList;

import org.telegram.HuluChat.Gebta.GebetaFragment;
import org.telegram.HuluChat.Gebta.TelecomServiceDialogCell;
import org.telegram.Plus.ContactChangeFragment;
import org.telegram.Plus.TrasnletorFragment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.Browser;
import org.telegram.messenger.support.widget.GridLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class DiscoverFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Tile ids that the click handler switches on; they are not list positions, since some tiles
     * are left out and the display order differs from the id order.
     */
    public static final int shake                = 0;
    public static final int etho_self_care       = 1;
    public static final int profile_change       = 2;
    public static final int transletor           = 3;
    public static final int my_profile           = 4;
    public static final int scanner              = 5;
    public static final int rand_talk            = 6;
    public static final int top_bots             = 7;
    public static final int top_channels         = 8;
    public static final int screen_recored       = 9;

    private RecyclerListView listView;
    private ListAdapter listAdapter;
    private ArrayList<DiscoverModel> discoverModels = new ArrayList<>();
    /**
     * Set by createView from the user's phone number before the adapter is built, because the
     * adapter constructor reads it to decide on the Gebeta tile.
     */
    private boolean isEt;
    public static final int REQUEST_CODE_QR_SCAN = 898;
    /**
     * Marker text: scanned data containing it anywhere is handled as a card number and never as a
     * URL or message.
     */
    public static final String et_tele_card ="et_tel_card_number";

    /**
     * One grid tile: id picks the click action, res is the drawable resource for the icon and
     * titile is the label shown.
     */
    public class DiscoverModel {
        public int id;
        public int res;
        public String titile;
    }


    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only the scanner callback is handled, and only when its first argument is a String;
        // other payloads are dropped.
        if (id == NotificationCenter.qr_code_scanner_callback){
            if (args != null && args[0] instanceof String){
                parseAndProcQrScannerResult(args[0].toString());
            }
        }
    }

    /**
     * Checks run in a fixed order: the card marker first, then a valid URL, otherwise a message,
     * so a URL that contains the marker goes down the card path.
     */
    private void parseAndProcQrScannerResult(String data) {
        if (data.contains(et_tele_card)) {
            // Keeps the trimmed part after the first colon, e.g. "et_tel_card_number:
            // 12345678901234" gives "12345678901234"; with nothing there it is empty.
            String[] parts = data.split(":");
            String card_no = parts.length > 1 ? parts[1].trim() : "";
            // Needs exactly 14 digits: "12345678901234" dials "*805*12345678901234#", while 13
            // digits, a letter or an empty part does nothing; isDigitsOnly accepts "" but the
            // length check rejects it.
            if (TextUtils.isDigitsOnly(card_no) && card_no.length() == 14) {
                sendUssdReq("*805*" + card_no + "#");
            }
        }else if(URLUtil.isValidUrl(data)){
            Browser.openUrl(getParentActivity(), data);
        }else {
            // Any other scanned text is sent as a message to the dialog whose id is the current
            // user's own id.
            SendMessagesHelper.getInstance(currentAccount).sendMessage(data,
                    UserConfig.getInstance(currentAccount).getClientUserId(), null, null, false, null,
                    null,null);
        }
    }

    private void sendUssdReq(String code) {
        // Without CALL_PHONE the code is dropped after asking for the permission, so the card must
        // be scanned again once it is granted; the request code is GebetaFragment's.
        if (ActivityCompat.checkSelfPermission(getParentActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getParentActivity(), new String[]{Manifest.permission.CALL_PHONE}, GebetaFragment.CALL_PERMISSION_CODE);
            return;
        }
        // ACTION_CALL starts the call at once rather than opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(AndroidUtilities.ussdToCallableUri(code));
        getParentActivity().startActivity(i);
    }

    /**
     * Reads and fills the fragment's discoverModels directly, so the click handler and the grid
     * see the same list and positions.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;

        /**
         * Tiles are filled anew into the fragment's discoverModels, so a view made again shows one
         * set. Append order is display order: Top Channels comes before Top Bots even though its
         * id is higher.
         */
        public ListAdapter(Context context) {
            mContext = context;
            discoverModels.clear();
            DiscoverModel item0 = new DiscoverModel();
            item0.id = shake;
            item0.titile = "Shake me";
            item0.res = R.drawable.shake;
            discoverModels.add(item0);

            DiscoverModel item1 = new DiscoverModel();
            item1.id = etho_self_care;
            item1.titile = "Gebeta";
            item1.res = R.drawable.ethio_self_care;
            // Built either way but listed only when isEt is set; without it every later tile sits
            // one position earlier.
            if (isEt) {
                discoverModels.add(item1);
            }

            DiscoverModel item2 = new DiscoverModel();
            item2.id = profile_change;
            item2.titile = "Profile change";
            item2.res = R.drawable.ic_contact_change;
            discoverModels.add(item2);

            DiscoverModel item3 = new DiscoverModel();
            item3.id = transletor;
            item3.titile = "Translator";
            item3.res = R.drawable.ic_translate;
            discoverModels.add(item3);
            DiscoverModel item4 = new DiscoverModel();
            item4.id = my_profile;
            item4.titile = "My Profile";
            item4.res = R.drawable.tab_user;
            discoverModels.add(item4);

            DiscoverModel item5 = new DiscoverModel();
            item5.id = scanner;
            item5.titile = "Scanner";
            item5.res = R.drawable.ic_scanner;
            discoverModels.add(item5);

            DiscoverModel item6 = new DiscoverModel();
            item6.id = rand_talk;
            item6.titile = "Meat new people";
            item6.res = R.drawable.ic_date;
            discoverModels.add(item6);


            DiscoverModel item8 = new DiscoverModel();
            item8.id = top_channels;
            item8.titile = "Top Channels";
            item8.res = R.drawable.menu_broadcast;
            discoverModels.add(item8);

            DiscoverModel item7 = new DiscoverModel();
            item7.id = top_bots;
            item7.titile = "Top Bots";
            item7.res = R.drawable.tab_bot;
            discoverModels.add(item7);

            DiscoverModel item9 = new DiscoverModel();
            item9.id = screen_recored;
            item9.titile = "Record Screen";
            item9.res = R.drawable.ic_video_recored;
            // Screen recording is offered only from Lollipop on; on older devices the Record
            // Screen tile is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                discoverModels.add(item9);
            }
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            return discoverModels != null ? discoverModels.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is one view type, so every tile uses the same cell and only its text and icon
            // differ.
            View view = new TelecomServiceDialogCell(mContext);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DiscoverModel model = discoverModels.get(position);
            TelecomServiceDialogCell telecomServiceDialogCell = (TelecomServiceDialogCell) holder.itemView;
            Drawable drawable = null;
            // Context.getDrawable exists only from Lollipop, so older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = mContext.getDrawable(model.res);
            }else {
                drawable = mContext.getResources().getDrawable(model.res);
            }
            if(drawable != null){
                // SRC_IN keeps the icon's shape and replaces its colors with the color of
                // Theme.key_dialogTextBlack.
                drawable.setColorFilter(Theme.getColor(Theme.key_dialogTextBlack), PorterDuff.Mode.SRC_IN);
            }
            telecomServiceDialogCell.setNameAndIcon(model.titile, drawable);
        }
    }


    @Override
    public boolean onFragmentCreate() {
        // Registered here and removed in onFragmentDestroy, so scan results reach this fragment
        // only while it exists.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.qr_code_scanner_callback);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.qr_code_scanner_callback);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {


        // Decides once per view creation, by the "251" prefix of the current user's phone, whether
        // the Gebeta tile is listed.
        if(UserConfig.getInstance(currentAccount).getCurrentUser().phone.startsWith("251")) {
            isEt = true;
        }else {
            isEt = false;
        }

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("Discover", R.string.Discover));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // No menu items are added here, so only id -1 from the back button is handled,
                // closing the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });


        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        // Built after isEt is set, since the constructor reads it and refills discoverModels.
        listAdapter = new ListAdapter(context);

        listView = new RecyclerListView(context);
        // Four columns; the item decoration below uses the same 4 to find each tile's column.
        listView.setLayoutManager(new GridLayoutManager(context, 4));
        listView.setPadding(0, 0, 0, AndroidUtilities.dp(8));
        listView.setClipToPadding(false);
        listView.setAdapter(listAdapter);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder != null) {
                    // Column is position mod 4, and outer columns lose their outer gap: position 4
                    // gives p=0 (left 0, right 4dp), position 5 gives p=1 (4dp both sides),
                    // position 7 gives p=3 (left 4dp, right 0).
                    final int p = holder.getAdapterPosition() % 4;
                    outRect.left = p == 0 ? 0 : AndroidUtilities.dp(4);
                    outRect.right = p == 3 ? 0 : AndroidUtilities.dp(4);
                } else {
                    // Without a holder the column is unknown, so both sides get the inner 4dp gap.
                    outRect.left = AndroidUtilities.dp(4);
                    outRect.right = AndroidUtilities.dp(4);
                }
            }
        });
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener((view, position) -> {
            if (position < 0 || position > discoverModels.size()) {
                return;
            }
            // Dispatch goes by the tile's id, not its position: when isEt is false, position 1 is
            // Profile change and opens ContactChangeFragment.
            int id = discoverModels.get(position).id;
            switch (id){
                case shake:
                    presentFragment(new ShakeFragment());
                    break;
                case etho_self_care:
                    presentFragment(new GebetaFragment());
                    break;
                case profile_change:
                    presentFragment(new ContactChangeFragment());
                    break;
                case transletor:
                    presentFragment(new TrasnletorFragment());
                    break;
                case my_profile:
                    break;
                case rand_talk:
                    openChat("RandTalkBot");
                    break;
                case top_bots:
                    break;
                case top_channels:
                    break;
                case scanner:
                    startActivityForResult(new Intent(getParentActivity(), QrCodeActivity.class),REQUEST_CODE_QR_SCAN);
                    break;
                case screen_recored:
                    presentFragment(new ScreenRecoredFragment());
                    break;
            }
        });
        return fragmentView;
    }

    /**
     * Opens a chat for a username. A user or chat already known to MessagesController opens at
     * once; otherwise the server resolves the name and the result is opened, a user taking
     * priority over a chat. Nothing opens on an error or when the server returns neither.
     */
    private void openChat(String chat_user) {
        TLObject tlObject = MessagesController.getInstance(currentAccount).getUserOrChat(chat_user);
        if (tlObject instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) tlObject;
            Bundle args = new Bundle();
            args.putInt("user_id", user.id);
            ChatActivity fragment = new ChatActivity(args);
            presentFragment(fragment);
        }else if (tlObject instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) tlObject;
            Bundle args = new Bundle();
            args.putInt("chat_id", chat.id);
            ChatActivity fragment = new ChatActivity(args);
            presentFragment(fragment);
        }else {
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = chat_user;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                // Caching and presenting the chat run on the UI thread rather than on the thread
                // that delivered the reply.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
                            if (!res.users.isEmpty()) {
                                TLRPC.User user = res.users.get(0);
                                // The resolved user goes into the in-memory controller and the
                                // local store before ChatActivity is opened with just its id.
                                MessagesController.getInstance(currentAccount).putUser(user, false);
                                MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, null, true, true);
                                Bundle args = new Bundle();
                                args.putInt("user_id", user.id);
                                ChatActivity fragment = new ChatActivity(args);
                                presentFragment(fragment);
                            } else if (!res.chats.isEmpty()) {
                                TLRPC.Chat chat = res.chats.get(0);
                                MessagesController.getInstance(currentAccount).putChat(chat, false);
                                MessagesStorage.getInstance(currentAccount).putUsersAndChats(null, res.chats, true, true);
                                Bundle args = new Bundle();
                                args.putInt("chat_id", chat.id);
                                ChatActivity fragment = new ChatActivity(args);
                                presentFragment(fragment);
                            }
                        }
                    }
                });
            });
        }
    }
}
