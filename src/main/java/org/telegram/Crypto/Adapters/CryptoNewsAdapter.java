/*
 * Shows a list of Article objects in a RecyclerListView, one BitNewCell per row. setArticles swaps
 * the list without notifying, so the caller must refresh the adapter afterwards. No row can be
 * selected.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.telegram.Crypto.models.Article;
import org.telegram.Crypto.ui.BitNewCell;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.Components.RecyclerListView;

public class CryptoNewsAdapter extends RecyclerListView.SelectionAdapter {

    private Context context;
    private List<Article> articles = new ArrayList<>();

    public CryptoNewsAdapter(Context context) {
        this.context = context;
    }

    public void setArticles(List<Article> articles) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here on the next bind.
        this.articles = articles;
    }

    public Article getSelectedArticle(int position) {
        return articles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecyclerListView.Holder(new BitNewCell(context, 8, 1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Article article = articles.get(position);

        ((BitNewCell) holder.itemView).setData(article, true);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return articles != null ? articles.size() : 0;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return false;
    }
}
