/*
 * Lists stored wallets as DialogCell rows, each named by its label and filled in later with a
 * balance fetched over the network. The wallet list is read from BitHandler when the adapter is
 * built and again on every notifyDataSetChanged. Each bind tags the cell with its wallet before it
 * starts the request. The response handler compares that tag, so a reply for a cell that has since
 * been recycled to another wallet is dropped.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.Crypto.BitConfig;
import org.telegram.Crypto.BitControler;
import org.telegram.Crypto.BitUrlBuilder;
import org.telegram.Crypto.Wallet;
import org.telegram.Database.BitHandler;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Components.RecyclerListView;

public class CryptoWalletAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Wallet> wallets;

    public CryptoWalletAdapter(Context context) {
        this.context = context;
        // Loads the wallets once at construction, so the first layout already has rows.
        this.wallets = new BitHandler(ApplicationLoader.applicationContext).getWallets();
    }

    public Wallet getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is reloaded before the super call, so the item count the view asks for next
        // matches the stored wallets.
        wallets = new BitHandler(ApplicationLoader.applicationContext).getWallets();
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new RecyclerListView.Holder(new DialogCell(context, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Wallet wallet = wallets.get(position);


        DialogCell dialogCell = (DialogCell) holder.itemView;
        DialogCell.CustomDialog cd = new DialogCell.CustomDialog();
        // The tag must be set before the request starts, because the response handler uses it to
        // check that the cell still shows this wallet.
        dialogCell.setTag(wallet);

        // The request is only queued here. By the time the response is delivered, cd has already
        // been given its name below and set on the cell.
        updateBalance(wallet, cd, dialogCell);

        cd.name = wallet.label;
        cd.id = 0;
        cd.date = 0;
        dialogCell.setDialog(cd);

    }

    @Override
    public int getItemCount() {
        return wallets != null ? wallets.size() : 0;
    }


    private void updateBalance(Wallet wallet, DialogCell.CustomDialog cd, DialogCell dialogCell) {

        // The wallet's xpub selects which balance is asked for.
        BitUrlBuilder builder = new BitUrlBuilder.Builder()
                .setType(8)
                .setXpub(wallet.xpub)
                .setGuid(BitConfig.guid)
                .setApi_code("YOUR_API_CODE")
                .setPassword(BitConfig.password)
                .build();
        StringRequest request = new StringRequest(Request.Method.GET, builder.getUrl(), response -> {
            // A cell recycled for another wallet since this request started keeps that wallet.
            if (dialogCell.getTag() != wallet) {
                return;
            }

            JSONObject walletObj = null;
            try {
                walletObj = new JSONObject(response);
                String balance = walletObj.getString("balance");

                // Either a null or the text "null" shows as "0 BTC".
                if (balance == null) {
                    cd.message = "0 BTC";
                    dialogCell.setDialog(cd);
                } else {
                    if (balance.equals("null")) {
                        cd.message = "0 BTC";
                        dialogCell.setDialog(cd);
                    } else {
                        // balance is given in satoshi
                        cd.message = Double.valueOf(balance) / 100000000 + " BTC";
                        dialogCell.setDialog(cd);
                    }
                }

            } catch (JSONException e) {
            }

        }, error -> {

        });

        // Each bind queues a new request, so a row that is bound again fetches its balance again.
        BitControler.getInstance(context).addToRequestQueue(request);
    }
}
