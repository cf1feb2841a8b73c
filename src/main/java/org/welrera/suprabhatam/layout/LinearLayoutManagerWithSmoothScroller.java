/*
 * Linear layout manager, vertical and not reversed by default, whose smoothScrollToPosition brings
 * the target item's top to the list's top at a fixed pace. Each call builds a new inner scroller
 * that takes its direction from the enclosing manager and its speed from screen density.
 */
package org.welrera.suprabhatam.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    /**
     * Time to scroll one inch: 50 / densityDpi ms per pixel, so at 480 dpi about 0.104 ms per
     * pixel and roughly 104 ms for 1000 pixels.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public LinearLayoutManagerWithSmoothScroller(final Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        final LinearSmoothScroller linearSmoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(final Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(final int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target item's top with the list's top edge instead of
            // stopping once it becomes visible.
            return SNAP_TO_START;
        }
    }
}
