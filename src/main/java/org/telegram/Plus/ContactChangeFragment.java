/*
 * Empty BaseFragment subclass; all its behavior comes from BaseFragment.
 */
package org.telegram.Plus;

import org.telegram.ui.ActionBar.BaseFragment;

public class ContactChangeFragment extends BaseFragment {
}
