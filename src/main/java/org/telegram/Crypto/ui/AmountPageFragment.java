/*
 * Shows a screen with one numeric amount field for a single wallet, titled with that wallet's
 * label and subtitled with its balance in BTC. onFragmentCreate reads the wallet key (xpub) and
 * target address from the arguments and subscribes to balance notifications. createView loads the
 * wallet, builds the field and then asks BitControler for the balance. Balance notifications are
 * handled in didReceivedNotification, which ignores balances for other keys, and onFragmentDestroy
 * unsubscribes.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import java.text.DecimalFormat;

import org.telegram.Crypto.BitControler;
import org.telegram.Crypto.Wallet;
import org.telegram.Database.BitHandler;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

public class AmountPageFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    private Wallet wallet;
    /**
     * Key of the wallet shown here; it selects the wallet in createView and filters incoming
     * balance notifications.
     */
    private String xpub;
    private EditTextBoldCursor amountEditText;
    private Button button;
    private String toadress;

    public AmountPageFragment(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Without arguments neither key is set and no observer is added, so no balance subtitle is
        // received.
        if (getArguments() != null) {
            xpub = arguments.getString("xpub");
            toadress = arguments.getString("toAddress");
            NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.update_hd_account_balance);
        }

        return true;
    }

    @Override
    public View createView(Context context) {
        // The wallet is looked up by xpub before the action bar is styled, because its label
        // becomes the title.
        wallet = new BitHandler(context).getWallet(xpub);
        actionBar.setTitle(wallet.label);
        actionBar.setBackButtonImage(R.drawable.ic_close);
        actionBar.setAllowOverlayTitle(false);
        actionBar.setCastShadows(false);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for its back button, shown here with a close
                // icon.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;


        amountEditText = new EditTextBoldCursor(context);
        amountEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        amountEditText.setHintTextColor(Theme.getColor("windowBackgroundWhiteHintText"));
        amountEditText.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        amountEditText.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
        amountEditText.setMaxLines(1);
        amountEditText.setLines(1);
        amountEditText.setPadding(0, 0, 0, 0);
        amountEditText.setSingleLine(true);
        amountEditText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        // No decimal or signed flag is added, so the keyboard offers whole numbers only.
        amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        amountEditText.setHint("Enter amount");
        amountEditText.setCursorColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        amountEditText.setCursorSize(AndroidUtilities.dp(20));
        amountEditText.setCursorWidth(1.5f);
        amountEditText.setCompoundDrawables(null, null, null, null);
        frameLayout.addView(amountEditText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 24, 24, 24, 0));

        // The subtitle is set only when an update_hd_account_balance notification for this xpub
        // arrives.
        BitControler.getInstance(context).getWalletBalance(xpub);
        return fragmentView;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Unsubscribes so the notification center stops calling back into a destroyed fragment.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.update_hd_account_balance);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.update_hd_account_balance){
            if(args.length != 0){
                // payload is "<satoshis>:<xpub>"
                String data = args[0].toString();
                // A payload that splits into more or fewer than two parts is dropped.
                String[] responce = data.split(":");

                if(responce.length == 2){
                    String xpub = responce[1];
                    // Notifications for other wallets are ignored.
                    if(xpub.equals(this.xpub)){
                        String balance = responce[0];
                        // Converts satoshis to BTC by dividing by 100,000,000; a non-numeric first
                        // part makes Double.valueOf throw NumberFormatException.
                        double sat = Double.valueOf(balance)/100000000;
                            // Pattern "#" has no minimum integer digits and allows up to eight
                            // decimals, so 0.5 formats as ".5".
                            DecimalFormat form = new DecimalFormat("#");
                            form.setMaximumFractionDigits(8);
                            // Restores the missing leading zero: 50000000 satoshis gives 0.5,
                            // formatted ".5", shown as "0.5 BTC"; 150000000 gives "1.5 BTC"
                            // through the else branch.
                            if(sat > 0 && sat < 1){
                                actionBar.setSubtitle("0"+form.format(sat)+" BTC");
                            }else{
                                actionBar.setSubtitle(form.format(sat)+" BTC");
                            }
                        }
                    }
                }
            }
        }
}
