/*
 * Gives every screen a set of lifecycle hooks, an ActionBar and a link to the LaunchActivity that
 * hosts it. The link is set only in createLayout. Navigation calls made before the activity lays
 * out the fragment either do nothing or, for startActivityForResult, fail.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

/**
 * One screen of LaunchActivity's stack: its ActionBar above the view that createView makes.
 */
public class BaseFragment {

    protected ActionBar actionBar;
    protected View fragmentView;
    protected Bundle arguments;
    /**
     * Copied from selectedAccount when the fragment is constructed, so switching accounts later
     * leaves existing fragments on their old account.
     */
    protected int currentAccount = UserConfig.selectedAccount;
    private LaunchActivity parentActivity;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    /**
     * Subclasses override this; the default is an empty View, which is also stored as
     * fragmentView.
     */
    public View createView(Context context) {
        fragmentView = new View(context);
        return fragmentView;
    }

    /**
     * Makes the ActionBar, then the view, and returns both in one layout for the activity.
     */
    public View createLayout(LaunchActivity activity) {
        parentActivity = activity;
        actionBar = new ActionBar(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        layout.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(56)));
        // Height 0 with weight 1 gives the screen's view all the height left below the action bar.
        layout.addView(createView(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    public void onResume() {
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    /**
     * Returns false while no activity is attached.
     */
    public boolean presentFragment(BaseFragment fragment) {
        return parentActivity != null && parentActivity.presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.removeFragment(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    /**
     * Throws NullPointerException if called before createLayout has set parentActivity.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        parentActivity.startActivityForResult(intent, requestCode);
    }
}
