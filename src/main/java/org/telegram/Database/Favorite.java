/*
 * Holds the favorite dialog ids in a list loaded once from ApplicationLoader.databaseHandler and
 * shared through a lazily created instance. Adding or removing changes the list and the database
 * handler together, so lookups and counts read only memory.
 */
package org.telegram.Database;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;

public class Favorite {

    private static Favorite Instance = null;
    private static final String TAG = "Favorite";
    private ArrayList<Long> list;

    public static Favorite getInstance() {
        Favorite localInstance = Instance;
        if (localInstance == null) {
            localInstance = new Favorite();
            Instance = localInstance;
        }
        return localInstance;
    }

    public Favorite() {
        list = ApplicationLoader.databaseHandler.getList();
    }


    public ArrayList<Long> getList() {
        return list;
    }
    public void addFavorite(Long dialogId) {
        list.add(dialogId);
        ApplicationLoader.databaseHandler.addFavorite(dialogId);
    }

    public void deleteFavorite(Long dialogId) {
        // The argument is a Long, so List.remove(Object) removes that id's first occurrence rather
        // than an element at an index.
        list.remove(dialogId);
        ApplicationLoader.databaseHandler.deleteFavorite(dialogId);
    }

    public boolean isFavorite(Long dialogId) {
        if(list.contains(dialogId)) {
            return true;
        } else return false;
    }

    public int getCount() {
        return list.size();
    }
}
