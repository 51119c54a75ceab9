/*
 * One-shot layout listener that sets the dashboard grid's column count from its measured width
 * after layout.
 */
package com.mivorio.dev260217.app262828;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridColumnsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MivorioDashboardActivity activity;

    GridColumnsLayoutListener(MivorioDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        final GridView gridview = (GridView) activity.findViewById(R.id.gridview);
        if (gridview != null) {

            // Unregisters itself first so later layouts don't reset the count; if the grid isn't
            // found, the listener stays registered and tries again on the next layout.
            gridview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            // The width is in pixels; for example, 1080 gives 3 columns and 1000 or less gives 2.
            if (gridview.getWidth() > 1000)
                gridview.setNumColumns(3);
            else
                gridview.setNumColumns(2);

        }
    }

}
