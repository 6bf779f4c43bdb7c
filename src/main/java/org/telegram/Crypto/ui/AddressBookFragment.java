/*
 * Declares a fragment on the app's base fragment class that adds no behavior.
 */
package org.telegram.Crypto.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class AddressBookFragment extends BaseFragment {
}
