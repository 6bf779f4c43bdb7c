/*
 * Shows the coins that match a search as CryptoPriceCell rows that cannot be selected. query
 * filters a master list by name prefix, makes the result the shown list and refreshes the view.
 * Binding turns each Coin into a CustomDialog the same way the dialog list does. The only
 * difference is that the icon address uses the symbol with its case kept.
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

public class CryptoPriceSearchAdapter extends RecyclerListView.SelectionAdapter {

    private Context context;
    ArrayList<Coin> coins = new ArrayList<>();

    public CryptoPriceSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying. Use query when the view must refresh.
     */
    public void setCoins(ArrayList<Coin> coins) {
        this.coins = coins;
    }

    public ArrayList<Coin> getCoins(){
        return this.coins;
    }

    /**
     * The match ignores case and keeps the master order. For "bit", "Bitcoin" matches but "Wrapped
     * Bitcoin" does not, because only the start of the name counts. The master list is only read.
     */
    public void query(String val, ArrayList<Coin> master){
        ArrayList<Coin> filter = new ArrayList<>();
        for(Coin c : master){
            if(c.getName().toLowerCase().startsWith(val.toLowerCase())){
                filter.add(c);
            }
        }
        this.coins = filter;
        // The filtered list may be shorter than the old one, so the whole view is refreshed.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new RecyclerListView.Holder(new CryptoPriceCell(context, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Coin coin = coins.get(position);

        CryptoPriceCell priceCell = (CryptoPriceCell) holder.itemView;
        // A new CustomDialog per bind means no values carry over from the previous coin.
        CryptoPriceCell.CustomDialog cd = new CryptoPriceCell.CustomDialog();
        cd.name = coin.getName();
        cd.id = 0;
        cd.date = 0;

        if (coin.getPercent_change_24h() != null)
            cd.unread_count = coin.getPercent_change_24h();

        cd.date = coin.getLast_updated();

        // The symbol keeps its case here, so "BTC" gives "BTC.png".
        String imageUrl = "https://assets.kucoin.com/www/coin/pc/" + coin.getSymbol() + ".png";
        // The price has two decimals with a dot, so 12.345 shows as "$12.35".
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
