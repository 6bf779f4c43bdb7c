/*
 * BaseFragment subclass whose only addition is SecretChannel, a mutable pair of a title and a
 * link.
 */
package org.telegram.Plus;

import org.telegram.ui.ActionBar.BaseFragment;

public class MySecreteChannels extends BaseFragment {

    public static class SecretChannel {
        public String title;
        public String channelLink;

        /**
         * Stores both values as given, without checking the link.
         */
        public SecretChannel(String title, String channelLink) {
            this.title = title;
            this.channelLink = channelLink;
        }
    }
}
