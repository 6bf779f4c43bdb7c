/*
 * Shows the selected account's contacts as DialogCell rows in a vertical list. createView sends a
 * contacts request whose answer is appended to the contacts list, and the adapter reads that same
 * list for its count and for each row. A tap passes the user at that position to the delegate,
 * then closes the screen if the destroyAfterSelect argument is true.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Lists the account's contacts. A tap hands the contact to the delegate and, with
 * destroyAfterSelect, closes the list.
 */
public class ContactsActivity extends BaseFragment {

    public interface ContactsActivityDelegate {
        /**
         * From this screen, param is passed as null.
         */
        void didSelectContact(TLRPC.User user, String param, ContactsActivity activity);
    }

    /**
     * The request callback appends to this list, and the adapter reads its size and reads rows by
     * position, so row i always shows contacts.get(i).
     */
    private final ArrayList<TLRPC.User> contacts = new ArrayList<>();
    private ContactsActivityDelegate delegate;

    public ContactsActivity(Bundle args) {
        super(args);
    }

    public void setDelegate(ContactsActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Select contact");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Any other menu id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // The answer's users are appended in the order the server sends them, after any already
        // held.
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TLRPC.TL_contacts_getContacts(),
                (response, error) -> contacts.addAll(((TLRPC.TL_contacts_contacts) response).users));

        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same cell class, so viewType plays no part.
                return new RecyclerListView.Holder(new DialogCell(context, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TLRPC.User user = contacts.get(position);
                // A fresh CustomDialog is filled per bind with the user's first name as name,
                // phone as message and user id as id.
                DialogCell.CustomDialog dialog = new DialogCell.CustomDialog();
                dialog.name = user.first_name;
                dialog.message = user.phone;
                dialog.id = user.id;
                ((DialogCell) holder.itemView).setDialog(dialog);
            }

            @Override
            public int getItemCount() {
                return contacts.size();
            }
        });
        listView.setOnItemClickListener((view, position) -> {
            if (delegate != null) {
                // The delegate runs before finishFragment, so it is called while this screen is
                // still open.
                delegate.didSelectContact(contacts.get(position), null, this);
            }
            // The flag is read from the fragment's arguments at tap time. Bundle.getBoolean
            // returns false for a missing key, so by default the screen stays open after a
            // selection.
            if (arguments.getBoolean("destroyAfterSelect")) {
                finishFragment();
            }
        });
        fragmentView = listView;
        return fragmentView;
    }
}
