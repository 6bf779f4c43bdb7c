/*
 * Lets app screens write adapters and decorations against this package's types while the host list
 * view does the layout and recycling. setAdapter installs the adapter's inner host adapter, which
 * forwards every callback to the app's own methods. Item decorations reach the app overload
 * through a final bridge method.
 */
package org.telegram.messenger.support.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The host's list view. Its Adapter and ItemDecoration are the app's own: the host's Adapter
 * makes notifyDataSetChanged final, and its ItemDecoration is given the host's type, so these
 * hand their work on to the host's.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * A null adapter throws NullPointerException when host is read, so this method can't clear the
     * adapter.
     */
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter.host);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        /**
         * Made once per Adapter and never replaced, so notifyDataSetChanged always reaches the
         * same host adapter that the list was given.
         */
        final com.android.internal.widget.RecyclerView.Adapter<VH> host = new com.android.internal.widget.RecyclerView.Adapter<VH>() {
            @Override
            public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                return Adapter.this.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(VH holder, int position) {
                Adapter.this.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return Adapter.this.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return Adapter.this.getItemViewType(position);
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Returning 0 for every position keeps all rows in one view type unless a subclass
         * overrides this.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            host.notifyDataSetChanged();
        }
    }

    public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        /**
         * Casts the host's parent to this class, so attaching the decoration to a list that isn't
         * this subclass throws ClassCastException.
         */
        @Override
        public final void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }
}
