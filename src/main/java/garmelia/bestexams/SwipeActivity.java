/*
 * Base activity for screens that react to swipes. onCreate builds a GestureDetector with a
 * SwipeGestureListener, and every touch event passes through it before the views see it.
 * Subclasses supply onSwipeLeft and onSwipeRight.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SwipeActivity extends Activity {
	private GestureDetector gestureDetector;
	
	protected abstract void onSwipeRight();
	protected abstract void onSwipeLeft();
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // An event the detector consumes returns true here and never reaches child views; other
	    // events are dispatched as usual. The null check covers events that arrive before
	    // onCreate.
	    boolean gestureConsumedEvent = false;

	    if (gestureDetector != null) {
	        gestureConsumedEvent = gestureDetector.onTouchEvent(ev);
	    }
	    if (gestureConsumedEvent) {
	        return true;
	    }

	    return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Subclasses must call super.onCreate, or the detector stays null and onTouchEvent cannot
	    // use it.
	    gestureDetector = new GestureDetector(new SwipeGestureListener(this, (byte)0));
	    
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent e) {
	    return gestureDetector.onTouchEvent(e);
	}

}
