/*
 * Screen fragment that only passes its arguments bundle on to BaseFragment.
 */
package org.telegram.Crypto.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

public class CryptoReceiveActivity extends BaseFragment {

    public CryptoReceiveActivity(Bundle args) {
        super(args);
    }
}
