/*
 * Holds one shared viewer that opens a dialog over the parent activity. The dialog shows a single
 * picked photo, decoded from its file path, with a Send button below it. Tapping Send reports the
 * photo's index to the given provider and then closes the dialog. setParentActivity must be called
 * before openPhotoForSelect, because the dialog and every view in it are built on that activity.
 */
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Shows a picture chosen for sending over the parent activity, with a Send button that hands it
 * back to the provider.
 */
public class PhotoViewer {

    /**
     * Created on the first getInstance call and reused after that, so the parent activity set on
     * it is shared by every caller.
     */
    private static PhotoViewer Instance;
    /**
     * Every view and the dialog use this as their context, and the activity set last wins.
     */
    private Activity parentActivity;

    /**
     * Callbacks that a picker screen implements to answer the viewer about places, thumbnails and
     * selection. Here, sendButtonPressed receives the same index that was given to
     * openPhotoForSelect.
     */
    public interface PhotoViewerProvider {
        PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);

        ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);

        void willSwitchFromPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);

        void willHidePhotoViewer();

        boolean isPhotoChecked(int index);

        int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo);

        int setPhotoUnchecked(Object photoEntry);

        boolean cancelButtonPressed();

        void needAddMorePhotos();

        void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo);

        int getSelectedCount();

        void updatePhotoAtIndex(int index);

        boolean allowCaption();

        boolean scaleToFill();

        boolean allowGroupPhotos();

        void toggleGroupPhotosEnabled();

        ArrayList<Object> getSelectedPhotosOrder();

        HashMap<Object, Object> getSelectedPhotos();

        boolean canScrollAway();

        boolean canCaptureMorePhotos();

        int getPhotoIndex(int index);

        void deleteImageAtIndex(int index);

        String getDeleteMessageString();
    }

    /**
     * This class has no fields and serves as the return type of getPlaceForPhoto.
     */
    public static class PlaceProviderObject {
    }

    public static PhotoViewer getInstance() {
        if (Instance == null) {
            Instance = new PhotoViewer();
        }
        return Instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    /** One picture is shown at a time, so there is no selection to limit. */
    public void setMaxSelectedPhotos(int value) {
    }

    public void openPhotoForSelect(ArrayList<Object> photos, int index, int type, PhotoViewerProvider provider, ChatActivity chatActivity) {
        // The entry at index must be a MediaController.PhotoEntry, or the cast throws. Only that
        // one entry is shown, however many the list holds.
        MediaController.PhotoEntry entry = (MediaController.PhotoEntry) photos.get(index);
        Dialog dialog = new Dialog(parentActivity);
        LinearLayout layout = new LinearLayout(parentActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        ImageView imageView = new ImageView(parentActivity);
        // BitmapFactory.decodeFile decodes the whole file at its own resolution and returns null
        // if it cannot decode it, which leaves the image view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(entry.path));
        // The image spans the full width and is 300 dp tall, converted to pixels by LayoutHelper.
        layout.addView(imageView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 300));
        TextView sendButton = new TextView(parentActivity);
        sendButton.setText("Send");
        // The one-argument setTextSize takes the size in sp.
        sendButton.setTextSize(16);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Theme.getColor(Theme.key_dialogBadgeText));
        sendButton.setBackgroundColor(Theme.getColor(Theme.key_dialogBadgeBackground));
        sendButton.setOnClickListener(v -> {
            // The provider is told first, with null for VideoEditedInfo, and only then is the
            // dialog closed.
            provider.sendButtonPressed(index, null);
            dialog.dismiss();
        });
        // The button is 48 dp tall and spans the full width below the image.
        layout.addView(sendButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        dialog.setContentView(layout);
        dialog.show();
    }
}
