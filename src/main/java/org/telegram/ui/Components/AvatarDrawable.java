/*
 * Paints an oval filled with the same colour that Theme gives actionBarDefault, sized to whatever
 * bounds its host sets.
 */
package org.telegram.ui.Components;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * The placeholder shown until a picture is loaded: a filled circle.
 */
public class AvatarDrawable extends ShapeDrawable {

    public AvatarDrawable() {
        super(new OvalShape());
        getPaint().setColor(0xff8fb8e0);
    }
}
