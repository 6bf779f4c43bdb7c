/*
 * Fragment whose createView only defers to BaseFragment's default, adding nothing.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public class WalletSettingActivity extends BaseFragment {

    @Override
    public View createView(Context context) {

        return super.createView(context);
    }
}
