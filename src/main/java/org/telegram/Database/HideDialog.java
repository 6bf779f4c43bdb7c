/*
 * Tracks the ids of hidden dialogs in a list read once from ApplicationLoader.databaseHandler and
 * reached through one lazily created instance. Each add or delete updates memory and the database
 * handler in turn, while isHide and getCount look only at the list.
 */
package org.telegram.Database;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;

public class HideDialog {


    private static HideDialog Instance = null;
    private ArrayList<Long> list;

    public static HideDialog getInstance() {
        HideDialog localInstance = Instance;
        if (localInstance == null) {
            localInstance = new HideDialog();
            Instance = localInstance;
        }
        return localInstance;
    }

    public HideDialog() {
        list = ApplicationLoader.databaseHandler.getHideList();
    }


    public ArrayList<Long> getList() {
        return list;
    }
    public void addtoHIde(Long dialogId) {
        // Nothing prevents a duplicate, so an id added twice appears twice and one deleteHide
        // leaves one copy.
        list.add(dialogId);
        ApplicationLoader.databaseHandler.addHide(dialogId);
    }

    public void deleteHide(Long dialogId) {
        list.remove(dialogId);
        ApplicationLoader.databaseHandler.deleteHIde(dialogId);
    }

    public boolean isHide(Long dialogId) {
        if(list.contains(dialogId)) {
            return true;
        } else return false;
    }

    public int getCount() {
        return list.size();
    }

}
