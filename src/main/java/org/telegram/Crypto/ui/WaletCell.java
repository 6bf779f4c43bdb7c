/*
 * Shows a Wallet in a DialogCell by copying its label and receiving address into a new
 * CustomDialog and handing that to setDialog.
 */
package org.telegram.Crypto.ui;

import android.content.Context;

import org.telegram.Crypto.Wallet;
import org.telegram.ui.Cells.DialogCell;

/**
 * A wallet row: its label above its receiving address.
 */
public class WaletCell extends DialogCell {

    public WaletCell(Context context) {
        super(context, false);
    }

    public void setWallet(Wallet wallet) {
        // A fresh dialog on each call, so no field from a previously bound wallet carries over.
        CustomDialog dialog = new CustomDialog();
        dialog.name = wallet.label;
        dialog.message = wallet.recivingAdress;
        setDialog(dialog);
    }
}
