/*
 * Lays out one video entry for a list: a 240dp thumbnail across the top, and below it an avatar, a
 * column with the title and date, and an overflow icon. setItem fills these from a
 * YoutubeModel.Item. It loads the thumbnail through BitControler's Volley ImageLoader and the
 * avatar from the signed-in user's small profile photo. A cell can be filled again with another
 * item, and setItem always either sets or clears the thumbnail.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.telegram.Crypto.BitControler;
import org.telegram.Crypto.models.YoutubeModel;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class YoutubeListCell extends FrameLayout {
    /**
     * Volley view that fetches its image for a URL through an ImageLoader; a null URL clears it.
     */
    private NetworkImageView youPostImageView;
    private BackupImageView youChannelProfileImageView;
    private TextView youTitleTextView;
    private TextView youDateTextView;
    private ImageView youMoreImageView;

    private ImageView youtubeIcon;

    public YoutubeListCell(Context context) {
        super(context);
        youPostImageView =new NetworkImageView(context);
        youPostImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 240dp high; every view below uses a 248dp top margin, which leaves an 8dp gap under it.
        addView(youPostImageView,LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 240, Gravity.LEFT|Gravity.TOP));
        //youChannelProfileImageView
        youChannelProfileImageView = new BackupImageView(context);
        youChannelProfileImageView.setRoundRadius(AndroidUtilities.dp(20));
        // 40dp circle (radius 20dp) at 8dp from the left; the text column starts at 56dp = 8 + 40
        // + 8 to clear it.
        addView(youChannelProfileImageView,LayoutHelper.createFrame(40, 40, Gravity.LEFT|Gravity.TOP,8,248,48,16));
        //linearLayout
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Holds the title above the date, both left-aligned.
        linearLayout.setGravity(Gravity.LEFT);




        //TextViewTitle
        youTitleTextView  = new TextView(context);
        youTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        youTitleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        youTitleTextView.setTextColor(Theme.getColor("dialogTextBlack"));
        youTitleTextView.setGravity(Gravity.LEFT);
        youTitleTextView.setMaxLines(2);
        youTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(youTitleTextView,LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));


        //text view Date
        youDateTextView = new TextView(context);
        youDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        youDateTextView.setTypeface(AndroidUtilities.getTypeface("fonts/ritalic.ttf"));
        youDateTextView.setLines(1);
        youDateTextView.setTextColor(Theme.getColor("dialogTextBlack"));
        youDateTextView.setGravity(Gravity.LEFT);
        youDateTextView.setMaxLines(1);
        youDateTextView.setSingleLine(true);
        youDateTextView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(youDateTextView,LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        // The 48dp right margin keeps the text off the 40dp overflow icon pinned to the right
        // edge.
        addView(linearLayout,LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP,56,248,48,0));

        youMoreImageView =new ImageView(context);
        youMoreImageView.setImageResource(R.drawable.ic_ab_other);
        addView(youMoreImageView,LayoutHelper.createFrame(40, 40, Gravity.RIGHT|Gravity.TOP,0,248,0,0));
    }

    public void setItem(YoutubeModel.Item item) {
        // A null item leaves the cell's previous contents in place.
        if (item == null)
            return;
        // The item, its snippet and the snippet's liveBroadcastContent must be non-null for these
        // calls and the equals check below.
        youTitleTextView.setText(item.getSnippet().getTitle());
        youDateTextView.setText(item.getSnippet().getPublishedAt());

        // The thumbnail is loaded only when liveBroadcastContent is "none". Otherwise the post
        // image is cleared, so a reused cell drops the previous video's image.
        ImageLoader imageLoader = BitControler.getInstance(getContext()).getImageLoader();
        if (item.getSnippet().getLiveBroadcastContent().equals("none")) {
            //not a live broadcast
            String imageurl="https://i.ytimg.com/vi/"+item.getId().getVideoId()+"/hqdefault.jpg";
            youPostImageView.setImageUrl(imageurl, imageLoader);
        } else {
            youPostImageView.setImageUrl(null, imageLoader);
        }
        // The avatar shows the current account's own photo and takes nothing from the item; the
        // user and its photo must be non-null.
        TLRPC.User user = UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser();
        youChannelProfileImageView.setImage(user.photo.photo_small,"50_50",new AvatarDrawable(),null);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    public interface YouCellDelegate {
        void diPressedMore();
        void didPressedShare();
    }


}
