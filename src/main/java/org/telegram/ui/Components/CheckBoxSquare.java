/*
 * Wraps the platform check box so callers can use a two-argument setChecked and a setDisabled that
 * maps to the inverse of setEnabled.
 */
package org.telegram.ui.Components;

import android.content.Context;

public class CheckBoxSquare extends android.widget.CheckBox {

    public CheckBoxSquare(Context context, boolean alert) {
        super(context);
    }

    public void setChecked(boolean checked, boolean animated) {
        setChecked(checked);
    }

    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
    }
}
