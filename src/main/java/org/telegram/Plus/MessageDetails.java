/*
 * Shows a read-only list of message details passed in as string arguments, and copies a tapped
 * value to the clipboard. onFragmentCreate reads each known key from the arguments Bundle, stores
 * the values that are present and gives each a consecutive row index in a fixed order, with
 * rowCount as the total. createView builds the list, and both the adapter and the click listener
 * map an adapter position back to its value by comparing it with those row fields. Multi-line
 * sender, reply, forward, channel and group values open a dialog whose items each copy a single
 * line. onFragmentCreate must run before the view is built, because the adapter relies on the row
 * fields and rowCount that it sets.
 */
package org.telegram.Plus;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class MessageDetails extends BaseFragment {

    private RecyclerListView listView;
    private ListAdapter listAdapter;
    /**
     * Number of rows shown. It equals the count of keys accepted in onFragmentCreate and is
     * returned as the adapter's item count.
     */
    private int rowCount;
    /**
     * Argument keys. Each value is read with getString, so callers must store Strings under these
     * names, and a key left out produces no row.
     */
    public final static String MESSAGE_DETAIL = "message_detals";
    public final static String MESSAGE_ID = "message_id";
    public final static String MESSAGE_FROM = "message_from";
    public final static String MESSAGE_DATE = "message_date";
    public final static String MESSAGE_REPLAY = "message_replay";
    public final static String FORWAREDED_MESSAGE = "forwareded_message";
    public final static String FILE_NAME = "file_name";
    public final static String FILE_LOCATION = "file_location";
    public final static String CAPTION = "caption";
    public final static String EDITIED = "edited";
    public final static String CHANNEL_INFO = "chnanel_info";
    public final static String GROUO_INFO = "group_info";
    public final static String FILE_SIZE = "file_size";

    /**
     * Each row field holds the list position of its paired String value, or -1 when that value was
     * not supplied.
     */
    private int messageRow;
    private int messageidRow;
    private int fromRow;
    private int dateRow;
    private String messageSentDate;
    private String messageDetials;
    private String mesageId;
    private String messageFrom;
    private int messageReplayRow;
    private String messageReplay;
    private int forwardMessageRow;
    private String forwardMedsage;
    private int captionRow;
    private int fileNameRow;
    private String fileName;
    private int fileLocationRow;
    private String fileLocation;
    private String caption;
    private int editedRow;
    private String edited;
    private String channelInfo;
    private int channelInfooRow;
    private int groupInfoRow;
    private String groupInfo;
    private String fileSize;
    private int filesizeRow;


    public MessageDetails(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        if (arguments != null) {
            // Rows are numbered in the order of the checks below, so this method fixes the list
            // order, not the Bundle. For example, with only MESSAGE_ID and MESSAGE_DATE set,
            // messageidRow becomes 0, dateRow becomes 1 and rowCount ends at 2.
            rowCount = 0;
            // A key that is absent keeps row -1, which matches no position.
            messageRow = messageidRow = fromRow = dateRow = messageReplayRow = forwardMessageRow = fileNameRow = fileLocationRow = captionRow = editedRow = channelInfooRow = groupInfoRow = filesizeRow = -1;
            // Only null is rejected here, so an empty string still gets a row.
            if (arguments.getString(MESSAGE_DETAIL) != null) {
                messageDetials = arguments.getString(MESSAGE_DETAIL);
                messageRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_ID) != null) {
                mesageId = arguments.getString(MESSAGE_ID);
                messageidRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_FROM) != null) {
                messageFrom = arguments.getString(MESSAGE_FROM);
                fromRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_DATE) != null) {
                messageSentDate = arguments.getString(MESSAGE_DATE);
                dateRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_REPLAY) != null) {
                messageReplay = arguments.getString(MESSAGE_REPLAY);
                messageReplayRow = rowCount++;
            }
            if (arguments.getString(FORWAREDED_MESSAGE) != null) {
                forwardMedsage = arguments.getString(FORWAREDED_MESSAGE);
                forwardMessageRow = rowCount++;
            }
            if (arguments.getString(FILE_NAME) != null) {
                fileName = arguments.getString(FILE_NAME);
                fileNameRow = rowCount++;
            }
            // Unlike most keys, file location also needs a non-empty value to get a row.
            if (arguments.getString(FILE_LOCATION) != null && !arguments.getString(FILE_LOCATION).isEmpty()) {
                fileLocation = arguments.getString(FILE_LOCATION);
                fileLocationRow = rowCount++;
            }
            if (arguments.getString(CAPTION) != null) {
                caption = arguments.getString(CAPTION);
                captionRow = rowCount++;
            }
            if (arguments.getString(EDITIED) != null) {
                edited = arguments.getString(EDITIED);
                editedRow = rowCount++;
            }
            if (arguments.getString(CHANNEL_INFO) != null) {
                channelInfo = arguments.getString(CHANNEL_INFO);
                channelInfooRow = rowCount++;
            }
            if (arguments.getString(GROUO_INFO) != null) {
                groupInfo = arguments.getString(GROUO_INFO);
                groupInfoRow = rowCount++;
            }
            // The same non-empty rule applies here. When bound, the value is parsed with
            // Long.parseLong.
            if (arguments.getString(FILE_SIZE) != null && !arguments.getString(FILE_SIZE).isEmpty()) {
                fileSize = arguments.getString(FILE_SIZE);
                filesizeRow = rowCount++;
            }
        }
        // Returning true lets the fragment open even when arguments is null. In that case rowCount
        // stays 0 and the list is empty.
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("MessageDetails", R.string.MessageDetails));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set up above, so tapping
                // it closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setEmptyView(listView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listAdapter = new ListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listAdapter == null) {
                    return;
                }

                // The position is compared with each row field in turn. Absent values hold -1,
                // which never equals a position, so only values that were supplied can be reached.
                if (position == messageidRow) {
                    AndroidUtilities.addToClipboard(mesageId);
                    Toast.makeText(context, mesageId + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == messageRow) {
                    AndroidUtilities.addToClipboard(messageDetials);
                    Toast.makeText(context, messageDetials + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == messageReplayRow) {
                    // Multi-line fields are not copied directly. getIdes splits the raw value on
                    // "\n", not the "<<" form that formatFrom displays. So "A\nB" opens a dialog
                    // with "A" and "B", while "A<<B" shows as two lines in the cell but yields no
                    // entries, and the tap does nothing.
                    showAlertMessage(getIdes(messageReplay), context);
                } else if (position == forwardMessageRow) {
                    showAlertMessage(getIdes(forwardMedsage), context);
                } else if (position == fromRow) {
                    showAlertMessage(getIdes(messageFrom), context);
                } else if (position == dateRow) {
                    AndroidUtilities.addToClipboard(messageSentDate);
                    Toast.makeText(context, messageSentDate + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == fileNameRow) {
                    AndroidUtilities.addToClipboard(fileName);
                    Toast.makeText(context, fileName + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == fileLocationRow) {
                    AndroidUtilities.addToClipboard(fileLocation);
                    Toast.makeText(context, fileLocation + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == captionRow) {
                    AndroidUtilities.addToClipboard(caption);
                    Toast.makeText(context, caption + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == editedRow) {
                    AndroidUtilities.addToClipboard(edited);
                    Toast.makeText(context, edited + " copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (position == channelInfooRow) {
                    showAlertMessage(getIdes(channelInfo), context);
                } else if (position == groupInfoRow) {
                    showAlertMessage(getIdes(groupInfo), context);
                } else if (position == filesizeRow) {
                    AndroidUtilities.addToClipboard(fileSize);
                    Toast.makeText(context, fileSize + " copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return fragmentView;
    }

    // Splits a multi-line info value into its lines; a single-line value yields no entries.
    private String[] getIdes(String info) {
        String[] ids = new String[0];
        if (info.contains("\n")) {
            ids = info.split("\n");
        }
        return ids;
    }

    /**
     * Shows each line as a dialog item. An empty array returns without a dialog, which is why
     * single-line values have no click action.
     */
    private void showAlertMessage(final String[] ids, final Context context) {
        if (ids.length == 0) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(ids, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the index of the tapped item, and it lines up with ids because setItems
                // was given this same array.
                AndroidUtilities.addToClipboard(ids[which]);
                Toast.makeText(context, ids[which] + " copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        builder.create().show();
    }

    private class ListAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemCount() {
            // Positions 0 to rowCount-1 each match exactly one row field set in onFragmentCreate.
            return rowCount;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row is reported as clickable, including rows whose click handler does nothing.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Only one cell type is ever created, so onBindViewHolder can cast every holder's view
            // back to TextDetialCell.
            view = new TextDetialCell(mContext);
            view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextDetialCell textDetialCell = (TextDetialCell) holder.itemView;
            if (position == messageRow) {
                textDetialCell.setTextAndValue("Message", messageDetials, true);
            } else if (position == messageidRow) {
                textDetialCell.setTextAndValue("Id", mesageId, true);
            } else if (position == fromRow) {
                // Rows whose values can span several lines turn on multiline detail before their
                // text is set.
                textDetialCell.setMultilineDetail(true);
                textDetialCell.setTextAndValue("From", formatFrom(messageFrom), true);
            } else if (position == dateRow) {
                textDetialCell.setTextAndValue("Date", messageSentDate, true);
            } else if (position == messageReplayRow) {
                textDetialCell.setMultilineDetail(true);
                textDetialCell.setTextAndValue("Replay", formatFrom(messageReplay), true);
            } else if (position == forwardMessageRow) {
                textDetialCell.setMultilineDetail(true);
                // "From " is prefixed before formatting, so a forward value of "X<<Y" displays as
                // "From X" and "Y" on two lines.
                textDetialCell.setTextAndValue("Forward", formatFrom("From " + forwardMedsage), true);
            } else if (position == fileNameRow) {
                textDetialCell.setTextAndValue("Name", fileName, true);
            } else if (position == fileLocationRow) {
                textDetialCell.setMultilineDetail(true);
                textDetialCell.setTextAndValue("File Location", fileLocation, true);
            } else if (position == captionRow) {
                textDetialCell.setTextAndValue("Caption", caption, true);
            } else if (position == editedRow) {
                textDetialCell.setTextAndValue("Edited", edited, true);
            } else if (position == channelInfooRow) {
                textDetialCell.setMultilineDetail(true);
                textDetialCell.setTextAndValue("Channel info", channelInfo, true);
            } else if (position == groupInfoRow) {
                textDetialCell.setMultilineDetail(true);
                textDetialCell.setTextAndValue("Group info", groupInfo, true);
            }else if (position == filesizeRow) {
                // The size arrives as a decimal string and is parsed to a long only for display.
                // The click handler copies the raw string instead.
                textDetialCell.setTextAndValue("Size", AndroidUtilities.formatFileSize(Long.parseLong(fileSize)), true);
            }
        }

        // Turns "<<" separators into line breaks for display.
        private String formatFrom(String value) {
            // Every "<<" is replaced, so "A<<B<<C" becomes three lines. Values without the
            // separator are returned unchanged.
            if (value.contains("<<")) {
                return value.replaceAll("<<", "\n");
            }
            return value;
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type, matching onCreateViewHolder, which always builds the same cell.
            return 0;
        }
    }
}
