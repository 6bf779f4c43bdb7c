/*
 * Empty BaseFragment subclass; all its behavior comes from BaseFragment.
 */
package org.telegram.HuluChat;

import org.telegram.ui.ActionBar.BaseFragment;

public class ScreenRecoredFragment extends BaseFragment {
}
