/*
 * Shows one HD wallet's balance in BTC and in a local currency, and opens send and receive screens
 * for it. onFragmentCreate reads the xpub argument, loads the wallet record and subscribes to the
 * balance and conversion notifications. createView builds the header and asks BitControler for the
 * balance. didReceivedNotification then fills in the BTC amount for the matching xpub and requests
 * its conversion. It shows the converted value or, on a conversion error, a retry message,
 * switching three header views that share one spot by visibility.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.telegram.Crypto.BitControler;
import org.telegram.Crypto.Wallet;
import org.telegram.Database.BitHandler;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class WalletDetialActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private Wallet wallet;
    /**
     * Extended public key from the arguments; it selects the wallet record, is handed to the send
     * and receive screens, and filters balance notifications down to this wallet.
     */
    private String xpub;
    private TextView bitcoinValueTextView;
    private TextView localCurrencyValueTextView;
    private TextView infoTextView;
    private TextView reciveButton;
    private TextView sendButton;
    /**
     * Menu ids for the overflow sub-items; they must stay distinct from -1 (back), 0 (the overflow
     * item) and 1 (refresh), which the menu also uses.
     */
    private  int recive=2;
    private  int send=3;

    public WalletDetialActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Without arguments nothing is loaded or subscribed, and xpub and wallet stay null.
        if (getArguments() != null) {
            xpub = getArguments().getString("xpub");
            wallet=new BitHandler(ApplicationLoader.applicationContext).getWallet(xpub);
            // The observers are removed in onFragmentDestroy. Keep each add paired with a remove
            // there.
            NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.update_hd_account_balance);
            NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.change__crypto_to_local_currencty);
            NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.error_change__crypto_to_local_currencty);

        }
        return true;
    }

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_close);
        // Needs the wallet loaded in onFragmentCreate, because its label becomes the title.
        actionBar.setTitle(wallet.label);
        actionBar.setAllowOverlayTitle(false);
        actionBar.setCastShadows(false);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button's id; 0 is the overflow item itself, and tapping it does
                // nothing here.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {

                } else if (id == send) {
                    // Both screens get the key under "xpub", the same argument name this fragment
                    // reads.
                    Bundle args = new Bundle();
                    args.putString("xpub", xpub);
                    presentFragment(new CryptoSendActivity(args));
                }else if (id==recive){
                    Bundle args = new Bundle();
                    args.putString("xpub", xpub);
                    presentFragment(new CryptoReceiveActivity(args));
                }

            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(1, R.drawable.ic_refresh);

        ActionBarMenuItem item = menu.addItem(0, R.drawable.ic_ab_other);
        item.addCustomSubItem(send, "Send", R.drawable.ic_send);
        item.addCustomSubItem(recive, "Receive", R.drawable.recived);


        fragmentView=new FrameLayout(context);
        FrameLayout frameLayout= (FrameLayout) fragmentView;

        FrameLayout topLayout=new FrameLayout(context);

        bitcoinValueTextView=new TextView(context);
        bitcoinValueTextView.setTextColor(Theme.getColor("chats_menuItemText"));
        bitcoinValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        bitcoinValueTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        bitcoinValueTextView.setLines(1);
        bitcoinValueTextView.setMaxLines(1);
        bitcoinValueTextView.setSingleLine(true);
        bitcoinValueTextView.setGravity(Gravity.CENTER);
        bitcoinValueTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden until a balance arrives; infoTextView sits at the same 40dp offset and shows the
        // status text in the meantime.
        bitcoinValueTextView.setVisibility(View.INVISIBLE);
        topLayout.addView(bitcoinValueTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 40,0,0));


        localCurrencyValueTextView=new TextView(context);
        localCurrencyValueTextView.setTextColor(Theme.getColor("chats_menuItemText"));
        localCurrencyValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        localCurrencyValueTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        localCurrencyValueTextView.setLines(1);
        localCurrencyValueTextView.setMaxLines(1);
        localCurrencyValueTextView.setSingleLine(true);
        localCurrencyValueTextView.setGravity(Gravity.CENTER);
        localCurrencyValueTextView.setEllipsize(TextUtils.TruncateAt.END);
        localCurrencyValueTextView.setVisibility(View.INVISIBLE);
        // Sits 30dp below the BTC line and stays hidden until a converted value arrives.
        topLayout.addView(localCurrencyValueTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 70,0,0));



        topLayout.setBackgroundColor(Theme.getColor("actionBarDefault"));

        infoTextView=new TextView(context);
        infoTextView.setTextColor(Theme.getColor("chats_menuItemText"));
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        infoTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        infoTextView.setLines(1);
        infoTextView.setText("Updating wallet ....");
        infoTextView.setMaxLines(1);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setSingleLine(true);
        infoTextView.setEllipsize(TextUtils.TruncateAt.END);
        infoTextView.setVisibility(View.VISIBLE);
        // Visible from the start with the updating text; didReceivedNotification and
        // onFieldToUpdate swap it with the amounts.
        topLayout.addView(infoTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 40,0,0));


        // Starts the balance fetch for this xpub; results posted as update_hd_account_balance are
        // handled in didReceivedNotification.
        BitControler bitControler=BitControler.getInstance(context);
        bitControler.getWalletBalance(xpub);



        frameLayout.addView(topLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 200));

        Drawable arrowDraw;
        // Context.getDrawable exists from API 21; earlier releases go through
        // Resources.getDrawable, and the tint is applied only when a drawable was found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            arrowDraw = context.getDrawable(R.drawable.ic_arrow_downward);
        else
            arrowDraw =  context.getResources().getDrawable(R.drawable.ic_arrow_downward);
        if (arrowDraw != null)
            arrowDraw.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);

        sendButton = new TextView(context);
        sendButton.setCompoundDrawablesWithIntrinsicBounds(arrowDraw, null, null, null);
        sendButton.setText("Send");
        sendButton.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sendButton.setTextColor(Theme.getColor("dialogBadgeText"));
        sendButton.setGravity(Gravity.CENTER);
        // Rounded badge with a 12.5dp corner radius and the tinted arrow at its left; the receive
        // button below is built the same way.
        sendButton.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
        sendButton.setMinWidth(AndroidUtilities.dp(23));
        sendButton.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Drawable reciveDraw;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            reciveDraw = context.getDrawable(R.drawable.ic_arrow_upward);
        else
            reciveDraw =  context.getResources().getDrawable(R.drawable.ic_arrow_upward);
        if (reciveDraw != null)
            reciveDraw.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);

        reciveButton = new TextView(context);
        reciveButton.setCompoundDrawablesWithIntrinsicBounds(reciveDraw, null, null, null);
        reciveButton.setText("Receive");
        reciveButton.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        reciveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        reciveButton.setTextColor(Theme.getColor("dialogBadgeText"));
        reciveButton.setGravity(Gravity.CENTER);
        reciveButton.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
        reciveButton.setMinWidth(AndroidUtilities.dp(23));
        reciveButton.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        reciveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return fragmentView;
    }

    @Override
    public void onFragmentDestroy() {
        // Removes the same three observers that onFragmentCreate registers, before the base class
        // tears down.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.update_hd_account_balance);

        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.change__crypto_to_local_currencty);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.error_change__crypto_to_local_currencty);
        super.onFragmentDestroy();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id==NotificationCenter.update_hd_account_balance){
            // Empty payloads are ignored.
            if (args.length==0)return;
            // payload is "<satoshis>:<xpub>"
            String arg=args[0].toString();
            String[]parts=arg.split(":");
            // Only a payload with exactly one colon and this fragment's xpub is used, so balances
            // for other wallets on the same notification are skipped. A non-numeric amount makes
            // Double.valueOf throw NumberFormatException.
            if (parts.length==2 && parts[1].equals(xpub)){
                // Converts satoshis to BTC: "150000000:<xpub>" gives 150000000 / 100000000 = 1.5.
                Double bitcoinValue = Double.valueOf(parts[0]) / 100000000f;

                bitcoinValueTextView.setVisibility(View.VISIBLE);
                infoTextView.setVisibility(View.INVISIBLE);
                // "#" gives no forced integer digit and at most 8 fraction digits, so 0.00012
                // formats as ".00012" (",00012" where the locale's separator is a comma) and 1.5
                // as "1.5".
                DecimalFormat format_small=new DecimalFormat("#");
                format_small.setMaximumFractionDigits(8);


                // the pattern drops the leading zero of fractions
                if (format_small.format(bitcoinValue).startsWith(String.valueOf(format_small.getDecimalFormatSymbols().getDecimalSeparator()))){
                    bitcoinValueTextView.setText("0"+format_small.format(bitcoinValue)+" BTC");
                }else
                    bitcoinValueTextView.setText(format_small.format(bitcoinValue)+" BTC");
                // The converted amount is displayed from the change__crypto_to_local_currencty
                // branch below, not here.
                BitControler.getInstance(ApplicationLoader.applicationContext).changeCryptoToLocalCurrency(bitcoinValue);


            }

        }else if (id==NotificationCenter.change__crypto_to_local_currencty){
            if (args.length==0)return;
            // Hides the status text but leaves bitcoinValueTextView as it is.
            infoTextView.setVisibility(View.INVISIBLE);
            localCurrencyValueTextView.setVisibility(View.VISIBLE);
            String result=args[0].toString();
            // ".##" keeps at most two fraction digits and forces no integer digit, so 0.456
            // formats as ".46" and is shown as "0.46 USD", while 1234.5 is shown as "1234.5 USD".
            DecimalFormat format_paraller=new DecimalFormat(".##");
            // Double.parseDouble always expects '.' as the separator, while the formatted output
            // follows the locale.
            Double value= Double.parseDouble(result);


            if (format_paraller.format(value).startsWith(String.valueOf(format_paraller.getDecimalFormatSymbols().getDecimalSeparator()))){
                localCurrencyValueTextView.setText("0"+format_paraller.format(value)+" USD");
            }else
                localCurrencyValueTextView.setText(format_paraller.format(value)+" USD");

        }else if (id==NotificationCenter.error_change__crypto_to_local_currencty){
            // A conversion error falls back to the status text with both amounts hidden.
            onFieldToUpdate();
        }

    }

    /**
     * Puts the header back into its status state with a retry hint, hiding both amounts so no
     * earlier value stays on screen.
     */
    private void onFieldToUpdate(){
        infoTextView.setVisibility(View.VISIBLE);
        bitcoinValueTextView.setVisibility(View.INVISIBLE);
        localCurrencyValueTextView.setVisibility(View.INVISIBLE);
        infoTextView.setText("Could not update wallet:Tap refresh!");
    }
}
