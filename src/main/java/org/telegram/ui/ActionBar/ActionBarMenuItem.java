/*
 * Sends a menu icon's taps either straight to the ActionBar or through a PopupMenu that
 * addCustomSubItem builds on demand.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * A menu icon. A tap reports its id; once it holds sub-items, a tap opens them in a popup
 * instead, and each reports its own id.
 */
public class ActionBarMenuItem extends ImageView {

    private final ActionBarMenu parentMenu;
    private PopupMenu popupMenu;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int id) {
        super(context);
        parentMenu = menu;
        // popupMenu is read at tap time, so adding a sub-item after the item is shown still
        // switches it to popup mode, and after that its own id is never reported.
        setOnClickListener(v -> {
            if (popupMenu != null) {
                popupMenu.show();
            } else {
                parentMenu.parentActionBar.onItemClick(id);
            }
        });
    }

    public void addCustomSubItem(int id, String text, int icon) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getContext(), this);
            popupMenu.setOnMenuItemClickListener(item -> {
                parentMenu.parentActionBar.onItemClick(item.getItemId());
                // Returning true marks the menu click as handled.
                return true;
            });
        }
        popupMenu.getMenu().add(0, id, 0, text).setIcon(icon);
    }
}
