/*
 * Shows YouTube items as YoutubeListCell rows. Items are only ever appended to the list, from a
 * whole YoutubeModel or from a list of items, and nothing here notifies the view. A separate list
 * of web pages can be replaced or appended to.
 */
package org.telegram.Crypto.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.telegram.Crypto.models.YoutubeModel;
import org.telegram.Crypto.ui.YoutubeListCell;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.RecyclerListView;

public class CryptoVidoeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TLRPC.WebPage> youtubeLinks = new ArrayList<>();
    private ArrayList<YoutubeModel.Item> videoList = new ArrayList<>();

    public CryptoVidoeAdapter(Context context) {
        this.context = context;
    }

    public void addYOutubeModel(YoutubeModel model) {
        // Appends after the items already held; it does not replace them.
        videoList.addAll(model.getItems());
    }

    public void addYouubeVideos(List<YoutubeModel.Item> items) {
        // Appends the given items after those already held.
        videoList.addAll(items);
    }

    public ArrayList<YoutubeModel.Item> getVideoList() {
        return videoList;
    }

    public void setYoutubeLinks(ArrayList<TLRPC.WebPage> youtubeLinks) {
        // Replaces the whole page list with the caller's list object.
        this.youtubeLinks = youtubeLinks;
    }

    public void setYoutubeLinks(TLRPC.WebPage page) {
        // Adds one page to the current list instead of replacing it.
        youtubeLinks.add(page);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new RecyclerListView.Holder(new YoutubeListCell(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((YoutubeListCell) holder.itemView).setItem(videoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return videoList != null ? videoList.size() : 0;
    }
}
