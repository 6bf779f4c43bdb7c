/*
 * Shows a centre-cropped image clipped to a rounded rectangle whose radius setRoundRadius sets.
 * Each setImage call shows the given thumb at once. The URL overload then requests the picture
 * from the Volley ImageLoader that BitControler supplies, and the listener puts in the bitmap once
 * it arrives.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import org.telegram.Crypto.BitControler;
import org.telegram.tgnet.TLObject;

/**
 * An image with rounded corners. It shows the placeholder, then the picture once it is loaded.
 */
public class BackupImageView extends ImageView {

    private int roundRadius;

    public BackupImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads roundRadius and the current size each time, so the default radius of 0
                // gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
            }
        });
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
        // Without this, the outline keeps the old radius until the view's size changes.
        invalidateOutline();
    }

    /** Files on the messaging network's servers can't be fetched here, so the placeholder stays. */
    public void setImage(TLObject path, String filter, Drawable thumb, Object parentObject) {
        setImageDrawable(thumb);
    }

    public void setImage(String url, String filter, Drawable thumb) {
        setImageDrawable(thumb);
        // The 0 default and error resources leave the thumb showing while the image loads and
        // after a failure.
        BitControler.getInstance(getContext()).getImageLoader().get(url, ImageLoader.getImageListener(this, 0, 0));
    }
}
