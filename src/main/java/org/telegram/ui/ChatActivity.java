/*
 * Passes its arguments to BaseFragment, which keeps them for getArguments, and uses the default
 * view.
 */
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The chat screen, opened with a user_id or chat_id.
 */
public class ChatActivity extends BaseFragment {

    public ChatActivity(Bundle args) {
        super(args);
    }
}
