/*
 * Shows coins as CryptoPriceCell rows that cannot be selected. Each bind fills a fresh
 * CustomDialog from one Coin and hands it to the cell: the name, the 24h change in the
 * unread_count field, the last-update time as the date, the formatted price as the message, and an
 * icon address built from the symbol.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.Crypto.models.Coin;
import org.telegram.Crypto.ui.CryptoPriceCell;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.Components.RecyclerListView;

public class CryptoPriceDialogAdapter extends RecyclerListView.SelectionAdapter {

    private Context context;
    ArrayList<Coin> coins = new ArrayList<>();


    public CryptoPriceDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter.
     */
    public void setCoins(ArrayList<Coin> coins) {
        this.coins = coins;
    }

    public ArrayList<Coin> getCoins(){
        return this.coins;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new RecyclerListView.Holder(new CryptoPriceCell(context, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Coin coin = coins.get(position);

        CryptoPriceCell priceCell = (CryptoPriceCell) holder.itemView;
        // A new CustomDialog per bind means no values carry over from the coin the recycled cell
        // showed before.
        CryptoPriceCell.CustomDialog cd = new CryptoPriceCell.CustomDialog();
        cd.name = coin.getName();
        cd.id = 0;
        cd.date = 0;

        // A missing 24h change leaves unread_count at the fresh object's default.
        if (coin.getPercent_change_24h() != null)
            cd.unread_count = coin.getPercent_change_24h();

        // This overwrites the 0 set just above.
        cd.date = coin.getLast_updated();

        String imageUrl = "https://static.coincap.io/assets/icons/" + coin.getSymbol().toLowerCase() + "@2x.png";
        // For example, 0.5 becomes "$0.50". The US locale keeps a dot as the decimal mark.
        cd.message = "$" + String.format(Locale.US, "%.2f", coin.getPrice_usd());
        cd.imageLink = imageUrl;
        priceCell.useSeparator = true;
        priceCell.setPriceDialog(cd);
    }


    @Override
    public int getItemCount() {
        return coins != null ? coins.size() : 0;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return false;
    }
}
