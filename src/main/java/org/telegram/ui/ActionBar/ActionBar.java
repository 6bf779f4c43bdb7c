/*
 * Builds each screen's top bar as a FrameLayout: a back button at the top left, a title and
 * subtitle column beside it, and an optional menu at the top right. Clicks from the back button,
 * and from menu items through ActionBarMenu, all go to the package-private onItemClick. It passes
 * the id to the single listener set with setActionBarMenuOnItemClick. The menu exists only after
 * the first createMenu call.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.Components.LayoutHelper;

/**
 * The bar at the top of each screen: a back button that reports id -1, the title and subtitle,
 * and the menu items, which report their own ids.
 */
public class ActionBar extends FrameLayout {

    private final ImageView backButton;
    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private ActionBarMenu menu;
    /**
     * Null until setActionBarMenuOnItemClick runs; onItemClick drops every click made before then.
     */
    ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    /**
     * Subclass this and override onItemClick; the default ignores every id.
     */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));

        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        // Stays hidden until setBackButtonImage gives it an image, so a bar with no image shows no
        // back button.
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> onItemClick(-1));
        addView(backButton, LayoutHelper.createFrame(56, 56, Gravity.LEFT | Gravity.TOP));

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        titles.addView(titleTextView);
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextSize(14);
        subtitleTextView.setSingleLine(true);
        subtitleTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        subtitleTextView.setVisibility(GONE);
        titles.addView(subtitleTextView);
        // The 64 left margin clears the 56-wide back button, and it stays even while that button
        // is hidden.
        addView(titles, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 56, Gravity.LEFT | Gravity.TOP, 64, 0, 0, 0));
    }

    void onItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
        backButton.setVisibility(VISIBLE);
    }

    /** The title here never makes room for other views, so there is nothing to allow. */
    public void setAllowOverlayTitle(boolean value) {
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    public void setSubtitle(CharSequence value) {
        subtitleTextView.setText(value);
        // TextUtils.isEmpty treats null and "" the same, so either one hides the subtitle and
        // leaves the title alone, centred vertically.
        subtitleTextView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setCastShadows(boolean value) {
        // setElevation takes pixels, so 4 here means four raw pixels.
        setElevation(value ? 4 : 0);
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        // Only the first call builds and adds the menu; later calls return the same instance, so
        // items never end up split across two menus.
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 56, Gravity.RIGHT | Gravity.TOP));
        }
        return menu;
    }
}
