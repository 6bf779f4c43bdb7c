/*
 * Card cell showing an image, a logo drawn over it and a centred title of up to three lines;
 * setData fills the title and image.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.Crypto.models.YoutubeModel;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class YoutubeCell extends FrameLayout {


    private BackupImageView imageView;
    private ImageView youtubeLog;
    private TextView title;

    public YoutubeCell(Context context) {
        super(context);

        imageView = new BackupImageView(context);
        // 180dp image at the top, inset 16dp on the left and 8dp from the top.
        addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 180, Gravity.TOP,16,8,0,16));

        //youtubeLog
        youtubeLog = new ImageView(context);
        youtubeLog.setImageResource(R.drawable.youtube);
        // 60dp logo centred over the cell and shifted 8dp down.
        addView(youtubeLog, LayoutHelper.createFrame(60, 60, Gravity.CENTER,0,8,0,0));

        title = new TextView(context);
        title.setTextColor(Theme.getColor("chats_menuItemText"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        title.setMaxLines(3);
        title.setSingleLine(false);
        title.setGravity(Gravity.CENTER);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Title anchored to the bottom, ellipsized after three lines.
        addView(title, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM,16,8,16,8));

    }

    public void setVideoItem(YoutubeModel.Item item) {
    }



    public void setData(String titleText, ArrayList<TLRPC.PhotoSize> thumb) {
        title.setText(titleText);
        // Uses the second PhotoSize, so thumb needs at least two entries or get(1) throws
        // IndexOutOfBoundsException; "200_200" is passed as the filter and an AvatarDrawable as
        // the placeholder.
        imageView.setImage(thumb.get(1),"200_200",new AvatarDrawable(),null);
    }
}
