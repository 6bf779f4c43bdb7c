/*
 * Fills a fixed 11-row wallet screen. Rows 0, 3 and 6 are headers; rows 1 and 4 show the main
 * wallet; rows 2 and 5 are shadows; rows 7 to 9 are news; row 10 is "view more". getItemViewType
 * maps each position to a type and onBindViewHolder fills the row by that type. News rows fetch
 * articles the first time they are bound while none are held. The loadingNews flag stops the three
 * news rows from starting three fetches, and a successful reply refreshes every row.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.telegram.Crypto.BitContolerApi;
import org.telegram.Crypto.Wallet;
import org.telegram.Crypto.models.Article;
import org.telegram.Crypto.ui.WaletCell;
import org.telegram.Crypto.ui.WaletNewsCell;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.RecyclerListView;

public class WalletAdapter extends RecyclerListView.SelectionAdapter {

    /**
     * These row types are matched by the switches in onCreateViewHolder and onBindViewHolder.
     */
    private final int header = 0;
    private final int wallet = 1;
    private final int shadow = 2;
    private final int price_charg = 3;
    private final int news = 4;
    private final int viewmore = 5;
    private int currentAccount = UserConfig.selectedAccount;

    private Context context;
    private int totalcount;
    private ArrayList<Object> objects = new ArrayList<>();
    private Wallet mainWallet;
    private List<Article> articles = new ArrayList<>();
    private boolean loadingNews;

    public WalletAdapter(Context context) {
        this.context = context;
        this.totalcount = 12;
    }

    /**
     * Rows 1 and 4 show this wallet when they are next bound.
     */
    public void setMainWallet(Wallet mainWallet) {
        this.mainWallet = mainWallet;
    }


    public void setArticles(List<Article> articles) {
        // Giving a non-empty list lets the news rows fill without a fetch.
        this.articles = articles;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        switch (viewType) {
            case header:
                view = new HeaderCell(context);
                view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                break;
            case wallet:
                view = new WaletCell(context);
                view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                break;
            case price_charg:
                view = new WaletNewsCell(context);
                break;
            case news:
                view = new WaletNewsCell(context);
                break;
            case shadow:
                view = new ShadowSectionCell(context);
                view.setBackgroundColor(Theme.getColor("windowBackgroundGrayShadow"));
                break;
            case viewmore:
                view = new TextSettingsCell(context);
                view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                break;
            // Only type -1 reaches this case, and getItemViewType returns it only for positions
            // outside 0 to 10.
            default:
                view = new LoadingCell(context);
                break;

        }

        // Every row fills the list width and takes the height of its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {

            case header:
                HeaderCell cell = (HeaderCell) holder.itemView;

                // The header title depends on the position because three rows share this type.
                if (position == 0) {
                    cell.setText("Bitcoin Wallet");
                } else if (position == 3) {
                    cell.setText("Price Chart");
                } else if (position == 6) {
                    cell.setText("Top News");
                }
                break;
            case wallet:
                WaletCell waletCell = (WaletCell) holder.itemView;
                waletCell.setWallet(mainWallet);
                break;


            case price_charg:

                WaletCell priceCell = (WaletCell) holder.itemView;
                priceCell.setWallet(mainWallet);
                break;
            case news:
                WaletNewsCell newsCell = (WaletNewsCell) holder.itemView;
                // Row 7 maps to article 0 and row 9 to article 2. With only two articles held, row
                // 9 stays as it was bound before.
                updateNews(newsCell, context, position);
                break;


            case viewmore:
                TextSettingsCell textSettingsCell = (TextSettingsCell) holder.itemView;
                // The "view more" row is only a label here, since isEnabled makes no row
                // selectable.
                textSettingsCell.setTextAndIcon("View more news", R.drawable.ic_more_news, false);
                break;

        }
    }


    /**
     * While no articles are held, binding a news row fetches the latest news once; the news rows
     * are bound again when it answers. Once articles are held, rows 7 to 9 show the first to the
     * third. A failed fetch leaves the rows empty.
     */
    private void updateNews(WaletNewsCell cell, Context context, int position) {

        if (articles.isEmpty()) {
            // Another news row already started the fetch, so this one waits for the refresh.
            if (loadingNews) {
                return;
            }
            loadingNews = true;
            BitContolerApi bitContolerApi = new BitContolerApi("YOUR_API_KEY");

            bitContolerApi.getLatestNews(new BitContolerApi.OnResponseHandler<List<Article>>() {
                @Override
                public void onSuccess(List<Article> articleList) {
                    loadingNews = false;

                    // keep the first three articles
                    for (int i = 0; i < articleList.size(); i++) {

                        // Appends to the current list, so at most three articles are kept when the
                        // list starts empty. A reply of two articles adds both.
                        articles.add(articleList.get(i));

                        if (i == 2) {
                            break;
                        }
                    }
                    // The articles are no longer empty, so rebinding rows 7 to 9 takes the branch
                    // that fills them.
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Clearing the flag lets the next bind of a news row start a new fetch.
                    loadingNews = false;
                }
            });
        } else {
            // A row past the articles held is left as is.
            if (position - 7 < articles.size())
                cell.setArticle(articles.get(position - 7), true);
        }
    }

    @Override
    public int getItemCount() {
        // The count stays 11 whether or not articles are held; news rows without an article simply
        // stay empty.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, position 8 is a news row and position 5 is a shadow.
        if (position == 0 || position == 3 || position == 6) {
            return header;
        } else if (position == 1 || position == 4) {
            return wallet;
        } else if (position == 2 || position == 5) {
            return shadow;
        } else if (position == 7 || position == 8 || position == 9) {
            return news;
        } else if (position == 10) {
            return viewmore;
        }
        return -1;
    }
}
