/*
 * Shows one indeterminate spinner in the middle of a row.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.ui.Components.LayoutHelper;

/**
 * A row that shows something is still loading.
 */
public class LoadingCell extends FrameLayout {

    public LoadingCell(Context context) {
        super(context);
        // The 12 top and bottom margins set the row's height around the 32-high spinner.
        addView(new ProgressBar(context), LayoutHelper.createFrame(32, 32, Gravity.CENTER, 0, 12, 0, 12));
    }
}
