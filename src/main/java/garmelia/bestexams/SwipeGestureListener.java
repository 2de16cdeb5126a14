/*
 * Turns horizontal flings into swipe callbacks on SwipeActivity, and returns true only when a
 * swipe was reported.
 */
package garmelia.bestexams;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeActivity activity;

    private SwipeGestureListener(SwipeActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    SwipeGestureListener(SwipeActivity swipeActivity, byte unused) {
        this(swipeActivity);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // For example, a fling from x 400 to x 250 (150 px left) at 300 px/s horizontal speed,
        // with 50 px of vertical drift, calls onSwipeRight.
        if (Math.abs(e1.getY() - e2.getY()) > 250.0F) {
            // too much vertical movement for a horizontal swipe
        } else if (e1.getX() - e2.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
            activity.onSwipeRight();
            result = true;
        } else if (e2.getX() - e1.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
            activity.onSwipeLeft();
            result = true;
        }
        return result;
    }

}
