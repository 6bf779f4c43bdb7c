/*
 * Empty BaseFragment whose nested VideoCallLog is a plain mutable record with no checks on its
 * values.
 */
package org.telegram.VideoCall;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class VideoCallFragment extends BaseFragment {

    /**
     * One call: the other user, the call's room, its type and when it happened.
     */
    public static class VideoCallLog {
        public TLRPC.User user;
        public String roomId;
        public int type;
        public long timeStamp;
    }
}
