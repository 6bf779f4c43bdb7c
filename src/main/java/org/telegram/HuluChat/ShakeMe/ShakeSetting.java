/*
 * Builds a settings screen with two rows stacked vertically: a toggle for shake visibility and a
 * picker for the user's sex preference. Both rows read and write static state on Theme, so the
 * screen always shows and changes the same values other code sees. The toggle goes through
 * Theme.setShakeVisiblity, while the picker sets Theme.user_sex_pref directly and also writes it
 * to the "plusconfig" shared preferences.
 */
package org.telegram.HuluChat.ShakeMe;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.LayoutHelper;

public class ShakeSetting extends BaseFragment {
    @Override
    public View createView(Context context) {


        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 closes the fragment; any other menu item id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new LinearLayout(context);
        LinearLayout linearLayout = (LinearLayout) fragmentView;
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final TextCheckCell cell = new TextCheckCell(context);

        cell.setTextAndCheck("Visibility",Theme.ShakeVisible,true);

        // Reads the current Theme.ShakeVisible value and sets both the check mark and the stored
        // flag to its opposite, so the cell and Theme stay in step on each tap.
        cell.setOnClickListener(view -> {
            if (Theme.ShakeVisible) {
                cell.setChecked(false);
                Theme.setShakeVisiblity(false);
            } else {
                cell.setChecked(true);
                Theme.setShakeVisiblity(true);
            }
        });

        final TextSettingsCell sexCell = new TextSettingsCell(context);

        sexCell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));

        // Theme.user_sex_pref must be non-null here, because equals is called on it. "b" shows
        // "None", "m" and "f" show their names, and any other value leaves the value text empty.
        if(Theme.user_sex_pref.equals("b"))
            sexCell.setTextAndValue("Choose your  sex", "None", false);
        else {
            String sex_str = "";
            if (Theme.user_sex_pref.equals("m"))
                sex_str = "Male";
            else if (Theme.user_sex_pref.equals("f"))
                sex_str = "Female";

            sexCell.setTextAndValue("Choose your sex", sex_str, false);
        }

        sexCell.setOnClickListener(view -> {
            final String[] choices = {"Male","Female"};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Choose you sex");
            builder.setItems(choices, (dialog, pos) -> {
                // Stores the lowercased first letter of the chosen label, so "Male" gives "m" and
                // "Female" gives "f"; the picker can only ever store one of these two.
                Theme.user_sex_pref = choices[pos].toLowerCase().substring(0,1);
                // Saves the new value under "user_sex_pref" so it is kept after the screen closes;
                // apply writes to disk in the background.
                ApplicationLoader.applicationContext.getSharedPreferences("plusconfig", Context.MODE_PRIVATE).edit().putString("user_sex_pref",Theme.user_sex_pref).apply();
                String sex_str = "";
                if (Theme.user_sex_pref.equals("m"))
                    sex_str = "Male";
                else if (Theme.user_sex_pref.equals("f"))
                    sex_str = "Female";

                // A value set by this picker is always "m" or "f", so the "None" branch is only
                // reached if "b" was set somewhere else.
                if(Theme.user_sex_pref.equals("b"))
                    sexCell.setTextAndValue("Enter your sex", "None", false);
                else
                    sexCell.setTextAndValue("Enter your sex", sex_str, false);
            });
            builder.create().show();
        });

        // The order of the addView calls sets the row order: the visibility toggle first, then the
        // sex picker.
        linearLayout.addView(cell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        linearLayout.addView(sexCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));


        return fragmentView;
    }
}
