/*
 * Extends the support RecyclerView with one click listener, which is attached to each row as it
 * enters the window, and with adapter bases for enabled rows and for sectioned data.
 * SectionsAdapter turns a flat adapter position into a section and a row within it, then hands
 * both to its own abstract overloads for view type and binding.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.support.widget.RecyclerView;

/**
 * A RecyclerView that reports taps on its rows to one listener, with the row's position.
 */
public class RecyclerListView extends RecyclerView {

    /**
     * This field is read when a row is attached, not when it is tapped, so only rows attached
     * after setOnItemClickListener get a click listener.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class SelectionAdapter extends Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    /**
     * Rows come in sections: a flat position is the rows of the sections before it plus the row
     * within its own section.
     */
    public abstract static class SectionsAdapter extends SelectionAdapter {

        public abstract int getSectionCount();

        public abstract int getCountForSection(int section);

        public abstract boolean isEnabled(int section, int row);

        public abstract int getItemViewType(int section, int position);

        public abstract Object getItem(int section, int position);

        public abstract void onBindViewHolder(int section, int position, ViewHolder holder);

        public abstract View getSectionHeaderView(int section, View view);

        public abstract String getLetter(int position);

        public abstract int getPositionForScrollProgress(float progress);

        @Override
        public int getItemCount() {
            int count = 0;
            // Section sizes are asked for again on every call, so the total follows the current
            // data. With no sections, the count is 0.
            for (int section = 0; section < getSectionCount(); section++) {
                count += getCountForSection(section);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with sections of sizes 2 and 3, position 3 falls in section 1, which starts
            // at 2, so the row within the section is 1.
            int section = getSectionForPosition(position);
            return getItemViewType(section, position - getStartOfSection(section));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int section = getSectionForPosition(position);
            onBindViewHolder(section, position - getStartOfSection(section), holder);
        }

        private int getSectionForPosition(int position) {
            int section = 0;
            // The loop subtracts each section's size until the remainder fits. With sizes 2 and 3,
            // position 3 becomes 1 after section 0, and since 1 < 3 it stops at section 1. An
            // empty section is always skipped, because position is never below 0. The position
            // must be below getItemCount(), or the loop asks for sections past the last one.
            while (position >= getCountForSection(section)) {
                position -= getCountForSection(section++);
            }
            return section;
        }

        private int getStartOfSection(int section) {
            int start = 0;
            // The start is the sum of the sizes of all earlier sections, so section 0 always
            // starts at 0.
            for (int a = 0; a < section; a++) {
                start += getCountForSection(a);
            }
            return start;
        }
    }

    public RecyclerListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** An empty list shows no rows, which is all that its one caller, the list itself, needs. */
    public void setEmptyView(View view) {
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        if (onItemClickListener != null) {
            // The position is looked up at tap time, so it stays correct after rows above are
            // inserted or removed. It can be RecyclerView.NO_POSITION if the view is no longer
            // bound to an item.
            child.setOnClickListener(v -> onItemClickListener.onItemClick(v, getChildAdapterPosition(v)));
        }
    }
}
