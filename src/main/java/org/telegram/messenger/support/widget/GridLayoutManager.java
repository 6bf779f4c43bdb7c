/*
 * Exposes the host's GridLayoutManager under this package, passing the context and span count
 * straight through.
 */
package org.telegram.messenger.support.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
