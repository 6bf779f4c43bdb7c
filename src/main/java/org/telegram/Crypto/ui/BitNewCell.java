/*
 * Renders one list row for an article: a 60dp thumbnail, the title, the publication text beneath
 * it, an optional check box and an optional bottom divider. The constructor's checkbox mode
 * decides which box exists. Mode 2 adds a square box on the trailing side. Mode 1 adds a round box
 * over the avatar that stays hidden until the first setChecked call, and any other value adds
 * none. setData fills the views and turns drawing on or off for the divider, and setAvatarPadding
 * recomputes the children's margins, mirrored for right-to-left layouts.
 */
package org.telegram.Crypto.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.Crypto.models.Article;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.CheckBox;
import org.telegram.ui.Components.CheckBoxSquare;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Lint is silenced because the only constructor takes extra arguments, so the cell cannot be
 * inflated from XML and must be built in code.
 */
@SuppressLint("ViewConstructor")
public class BitNewCell extends FrameLayout {

    private BackupImageView avatarImageView;
    private TextView nameTextView;
    private CheckBox checkBox;
    private CheckBoxSquare checkBoxBig;
    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    private CharSequence currentName;
    private CharSequence currrntStatus;
    private String lastName;
    private int lastStatus;
    private int currentId;
    private TLObject currentObject;
    /**
     * Set by setData; onDraw reads it, and it also decides whether drawing is enabled at all.
     */
    private boolean needDivider;

    private int currentDrawable;

    private int statusColor = Theme.getColor(Theme.key_windowBackgroundWhiteGrayText);
    private int statusOnlineColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlueText);

    private SimpleTextView statusTextView;

    private int currentAccount = UserConfig.selectedAccount;

    public BitNewCell(Context context, int padding, int checkbox) {
        super(context);

        avatarImageView = new BackupImageView(context);
        avatarImageView.setRoundRadius(AndroidUtilities.dp(2));
        // The avatar starts 7dp past the padding and 6dp from the top; with padding 10 it sits at
        // x 17.
        addView(avatarImageView, LayoutHelper.createFrame(60, 60, Gravity.LEFT|Gravity.TOP, padding + 7, 6, 0, 0));

        nameTextView = new TextView(context);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        nameTextView.setTextSize(16);
        nameTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        // Text starts at padding plus 80, clearing the 60dp avatar; the right margin grows from 28
        // to 46 when the square box of mode 2 occupies the trailing edge.
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, padding + 80, 6, (checkbox == 2 ? 18: 0) + 28, 0));

        statusTextView = new SimpleTextView(context);
        statusTextView.setTextSize(15);
        statusTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        statusTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        // The status line sits 46dp from the top, below the title.
        addView(statusTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, padding + 80, 46, 28, 0));

        if (checkbox == 2) {
            checkBoxBig = new CheckBoxSquare(context, false);
            // A right margin of 19 keeps the square box off the edge in left-to-right layouts; in
            // RTL the margin is 0.
            addView(checkBoxBig, LayoutHelper.createFrame(18, 18, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, LocaleController.isRTL ? 0 : 19, 0));
        } else if (checkbox == 1) {
            checkBox = new CheckBox(context, R.drawable.round_check2);
            // Stays hidden until setChecked makes it visible.
            checkBox.setVisibility(INVISIBLE);
            checkBox.setColor(Theme.getColor(Theme.key_checkbox), Theme.getColor(Theme.key_checkboxCheck));
            // The 22dp round box at padding+37, top 40 overlaps the avatar's lower right corner,
            // since the avatar spans padding+7 to padding+67 across and 6 to 66 down.
            addView(checkBox, LayoutHelper.createFrame(22, 22, Gravity.LEFT | Gravity.TOP, padding + 37, 40, 0, 0));
        }
    }

    /**
     * Swaps left and right margins under RTL so the row mirrors; for example padding 10 in LTR
     * gives avatar left 17, text left 90 and a title right margin of 28, or 46 with the square
     * box.
     */
    public void setAvatarPadding(int padding) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) avatarImageView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtilities.dp(LocaleController.isRTL ? 0 : 7 + padding);
        layoutParams.rightMargin = AndroidUtilities.dp(LocaleController.isRTL ? 7 + padding : 0);
        avatarImageView.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) nameTextView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtilities.dp(LocaleController.isRTL ? (checkBoxBig != null ? 18 : 0) + 28 : 80 + padding);
        layoutParams.rightMargin = AndroidUtilities.dp(LocaleController.isRTL ? 80 + padding : (checkBoxBig != null ? 18 : 0) + 28);

        layoutParams = (LayoutParams) statusTextView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtilities.dp(LocaleController.isRTL ? 28 : (80 + padding));
        layoutParams.rightMargin = AndroidUtilities.dp(LocaleController.isRTL ? (80 + padding) : 28);
        if (checkBox != null) {
            layoutParams = (LayoutParams) checkBox.getLayoutParams();
            layoutParams.leftMargin = AndroidUtilities.dp(LocaleController.isRTL ? 0 : 37 + padding);
            layoutParams.rightMargin = AndroidUtilities.dp(LocaleController.isRTL ? 37 + padding : 0);
        }
    }


    public void setData(Article article, boolean divider) {
        // A null article leaves the cell showing whatever it held before.
        if(article == null){
            return;
        }
        currrntStatus = article.getPublishedAt();
        currentName = article.getTitle();
        nameTextView.setText(article.getTitle());
        statusTextView.setText(article.getPublishedAt());

        // Loads the thumbnail with the "50_50" filter, with avatarDrawable as the placeholder.
        avatarImageView.setImage(article.getThumbnail(), "50_50",  avatarDrawable);

        currentDrawable = 0;
        needDivider = divider;
        // A FrameLayout skips onDraw while will-not-draw is set, so this enables onDraw only for
        // rows that need the divider.
        setWillNotDraw(!needDivider);
        update();
    }

    public void setNameTypeface(Typeface typeface) {
        nameTextView.setTypeface(typeface);
    }

    private void update() {


    }

    public void setCurrentId(int id) {
        currentId = id;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the system apply view alpha directly instead of through an
        // offscreen layer.
        return false;
    }

    public void setChecked(boolean checked, boolean animated) {
        // The round box takes priority, and nothing happens when the cell was built without a box;
        // the first call also reveals a box that is still hidden.
        if (checkBox != null) {
            if (checkBox.getVisibility() != VISIBLE) {
                checkBox.setVisibility(VISIBLE);
            }
            checkBox.setChecked(checked, animated);
        } else if (checkBoxBig != null) {
            if (checkBoxBig.getVisibility() != VISIBLE) {
                checkBoxBig.setVisibility(VISIBLE);
            }
            checkBoxBig.setChecked(checked, animated);
        }
    }

    public void setCheckDisabled(boolean disabled) {
        // Only the square box supports disabling; in mode 1 this does nothing.
        if (checkBoxBig != null) {
            checkBoxBig.setDisabled(disabled);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The square box is invalidated along with the cell so both redraw together.
        if (checkBoxBig != null) {
            checkBoxBig.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Draws along the bottom pixel row, inset 68dp from the leading side; at width 1080
            // and density 3 the LTR line runs from x 204 to 1080.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(68), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(68) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
