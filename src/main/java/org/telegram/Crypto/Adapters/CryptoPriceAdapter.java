/*
 * Builds a coin price table in a RecyclerView. Rows 0 and 1 are fixed: a market-cap row that is
 * left as inflated, and a column header. Every later row shows one Coin, and its index is the row
 * position minus two. getItemViewType picks the row kind, onCreateViewHolder turns that kind into
 * a holder, and onBindViewHolder tells the kinds apart by holder class. All three holders use the
 * same layout.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telegram.Crypto.models.Coin;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.Theme;

public class CryptoPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Coin> coinList = new ArrayList<>();
    /**
     * The view type of each row follows only from its position, as getItemViewType shows.
     */
    static final int view_type_market_cap = 0;
    static final int view_type_header = 1;
    static final int view_type_price = 2;

    public CryptoPriceAdapter(Context context) {
        this.context = context;
    }

    public List<Coin> getCoinList() {
        return coinList;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter.
     */
    public void setCoinList(ArrayList<Coin> coinList) {
        this.coinList = coinList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {

            // Each case inflates the same layout and only wraps it in a different holder class, so
            // binding can tell the rows apart.
            case view_type_market_cap: {
                View view = LayoutInflater.from(context).inflate(R.layout.coin_layout, viewGroup, false);
                return new CoinMarketCupHolder(view);
            }
            case view_type_header: {
                View view = LayoutInflater.from(context).inflate(R.layout.coin_layout, viewGroup, false);
                return new CoinHeaderHolder(view);
            }
            case view_type_price: {
                View view = LayoutInflater.from(context).inflate(R.layout.coin_layout, viewGroup, false);
                return new CryptoPriceHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The market-cap row gets no data, so it keeps whatever the inflated layout holds.
        if (viewHolder instanceof CoinMarketCupHolder) {
        } else if (viewHolder instanceof CoinHeaderHolder) {
            CoinHeaderHolder header = (CoinHeaderHolder) viewHolder;
            header.coin_name.setText("COIN");
            header.coin_24.setText("24H");
            header.coin_price.setText("PRICE");

        } else if (viewHolder instanceof CryptoPriceHolder) {
            // the first two rows are not coins
            int index = position - 2;
            CryptoPriceHolder priceHolder = (CryptoPriceHolder) viewHolder;
            Coin coin = coinList.get(index);
            // When the coin has no 24h change, its text is cleared and the color is not set.
            if(coin.getPercent_change_24h() != null){
                double change24h = coin.getPercent_change_24h();
                // A negative change is shown in red; zero or positive is shown in green. For
                // example, -1.5 shows "-1.5%" in red.
                if(change24h < 0.00){
                    priceHolder.coin_24.setTextColor(0xffff0000);
                }else{
                    priceHolder.coin_24.setTextColor(0xff00ff00);
                }
                // The double is joined with plain Java string conversion, so 2.0 shows as "2.0%"
                // and is not rounded.
                priceHolder.coin_24.setText(change24h + "%");
            } else {
                priceHolder.coin_24.setText("");
            }
            // Ranks start at 1: position 2 gives index 0 and shows "1. " followed by the name.
            priceHolder.coin_name.setText((index + 1) + ". " + coin.getName());
            // The US locale keeps a dot as the decimal mark, so 1234.5 shows as "$1234.50".
            priceHolder.coin_price.setText("$" + String.format(Locale.US, "%.2f", coin.getPrice_usd()));
        }
    }

    @Override
    public int getItemCount() {
        // There are two extra rows for the market-cap and header rows. An empty list still gives
        // those 2 rows, and a null list gives none.
        return coinList != null ?  coinList.size()+2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the market-cap row, position 1 is the header, and every position from 2 on
        // is a coin row.
        if (position == 0) {
            return view_type_market_cap;
        } else if (position == 1) {
            return view_type_header;
        }
        return view_type_price;
    }

    /**
     * Sets the name and price text to the theme's dialog text color. The 24h text color is left
     * for binding.
     */
    class CoinMarketCupHolder extends RecyclerView.ViewHolder {

        public CoinMarketCupHolder(View itemView) {
            super(itemView);
            coin_name = itemView.findViewById(R.id.coin_name);
            coin_24 = itemView.findViewById(R.id.coin_24);
            coin_price = itemView.findViewById(R.id.coin_price);

            coin_name.setTextColor(Theme.getColor("dialogTextBlack"));
            coin_price.setTextColor(Theme.getColor("dialogTextBlack"));
        }

        TextView coin_name, coin_24, coin_price;
    }

    /**
     * Holds the header row's three text views. Binding fills them with fixed column titles.
     */
    class CoinHeaderHolder extends RecyclerView.ViewHolder {

        public CoinHeaderHolder(View itemView) {
            super(itemView);
            coin_name = itemView.findViewById(R.id.coin_name);
            coin_24 = itemView.findViewById(R.id.coin_24);
            coin_price = itemView.findViewById(R.id.coin_price);

            coin_name.setTextColor(Theme.getColor("dialogTextBlack"));
            coin_price.setTextColor(Theme.getColor("dialogTextBlack"));
        }

        TextView coin_name, coin_24, coin_price;
    }

    /**
     * Holds one coin row. Binding sets its 24h color by the sign of the change.
     */
    class CryptoPriceHolder extends RecyclerView.ViewHolder {

        public CryptoPriceHolder(View itemView) {
            super(itemView);
            coin_name = itemView.findViewById(R.id.coin_name);
            coin_24 = itemView.findViewById(R.id.coin_24);
            coin_price = itemView.findViewById(R.id.coin_price);

            coin_name.setTextColor(Theme.getColor("dialogTextBlack"));
            coin_price.setTextColor(Theme.getColor("dialogTextBlack"));
        }

        TextView coin_name, coin_24, coin_price;
    }
}
