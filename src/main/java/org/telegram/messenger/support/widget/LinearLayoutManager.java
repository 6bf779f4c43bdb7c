/*
 * Exposes the host's LinearLayoutManager under this package, passing the context, orientation and
 * reverse-layout flag straight through.
 */
package org.telegram.messenger.support.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
