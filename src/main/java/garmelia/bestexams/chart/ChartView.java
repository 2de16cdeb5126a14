/*
 * Shows a chart object in a View and turns touch gestures into pans, pinch zooms, a double-tap
 * reset and a decaying fling. setChart registers the view with the chart for both listener
 * interfaces and reads the pan flags and drag mode from the tool that chart.a() returns; scrollBy
 * and a() dereference the chart, so a non-null chart is needed first. onTouchEvent updates the
 * DragState and PinchState baselines and the fling deltas. onDraw continues a fling with shrinking
 * deltas, then draws into an area clamped between the min and max sizes, using the canvas size
 * that onSizeChanged stores.
 */
package garmelia.bestexams.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import org.a.a.a_2;
import org.a.a.d_2;
import org.a.a.f_2;
import org.afree.chart.ChartTouchListener;

public final class ChartView extends View implements org.a.a.d.e, org.a.a.d.g {
	private a_2 chart;

	/**
	 * Compared with org.a.a.f.m.a on ACTION_MOVE: when equal, the x and y pan flags swap roles.
	 * setChart and a() refresh it from the chart's tool.
	 */
	private org.a.a.f.m dragMode;
	private PointF anchorPoint;
	private org.a.d.h plotArea;
	private org.a.c.a.b canvasSize;
	private boolean xPanEnabled;
	private boolean yPanEnabled;
	/**
	 * Last pan distances in pixels, baseline minus current position; onDraw decays them during a
	 * fling.
	 */
	private double deltaX;
	private double deltaY;
	private PointF scrollPoint;
	/**
	 * Each fling frame multiplies both deltas by this, so a 10 px delta falls below the 0.1 cutoff
	 * after 21 frames.
	 */
	private double decayFactor;
	private boolean flinging;

	/**
	 * Product of all accepted pinch ratios; ACTION_MOVE rejects a ratio that would take it to 10
	 * or more, or to 0.1 or less, and a double tap resets it to 1.
	 */
	private float zoomLevel;

	private long previousTouchTime; // time of the previous touch event
	private long currentTime;
	private PinchState pinchState;
	private DragState dragState;
	private Handler handler;
	private PointF touchPoint; // used to store touch coords from onTouchEvent
	private transient CopyOnWriteArrayList<ChartTouchListener> touchListeners;
	
	private d_2 renderState;
	/**
	 * Ratio of the available size to the clamped drawing size, set on each onDraw; handleTouchDown
	 * divides touch coordinates by them.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * Bounds for the drawing area; a canvas outside them is drawn at the bound and the ratio goes
	 * into scaleX or scaleY.
	 */
	private int minWidth;
	private int minHeight;
	private int maxWidth;
	private int maxHeight;
	/**
	 * Checked on every ACTION_MOVE against the drag baseline: the touch-down point, then the
	 * position of the last pan, so slow moves add up until they pass it.
	 */
	private int panSlop;

	public ChartView(Context context) {
		super(context);
		
	    new org.a.c.d(Color.BLUE);

	    new org.a.c.d(Color.argb(0, 0, 255, 63));
	    
	    this.dragMode = org.a.a.f.m.b;
		this.anchorPoint = null;
		this.plotArea = null;
		this.canvasSize = null;

		// the following tracks whether horizontal/vertical translations are
		// allowed
		this.xPanEnabled = false;
		this.yPanEnabled = false;

		// these two fields determine the flinging behaviour
		this.decayFactor = 0.80;
		this.flinging = false;

		this.zoomLevel = 1;

		// tracking timestamps of user touches to the surface to determine
		// single/double tap gestures
		this.previousTouchTime = 0;
		this.currentTime = System.currentTimeMillis();
		this.pinchState = null;
		this.dragState = null;
		this.handler = new Handler();

		// used when touchListeners need to be invoked
		this.touchListeners = new CopyOnWriteArrayList<ChartTouchListener>();

		this.renderState = new d_2();

		this.minWidth = 10;
		this.minHeight = 10;
		this.maxWidth = 1024;
		this.maxHeight = 1000;

		this.panSlop = 10;
	}

	/**
	 * Converts pixel deltas to fractions of the data area and hands them to the tool when it is an
	 * org.a.a.f.j, then invalidates, which requests the next onDraw and so the next fling frame.
	 * For example, hoverX 50 over width 500 gives 0.1, and hoverY 20 over height 400 gives -0.05
	 * because the y sign is flipped. When pan.c() equals org.a.a.f.m.a the x and y fractions swap
	 * places in the two calls.
	 */
	private void scrollBy(PointF source, double hoverX, double hoverY, double width, double height) {
		if (source == null) {
			throw new IllegalArgumentException("Null 'source' argument");
		}
		double scrollX = hoverX / width;
		double scrollY = -hoverY / height;
		org.a.a.f.l zoom = this.chart.a();

		if (zoom instanceof org.a.a.f.j) {
			org.a.a.f.n info = this.renderState.c();
			org.a.a.f.j pan = (org.a.a.f.j) zoom;
			org.a.a.f.m panMode = pan.c();
			if (panMode == org.a.a.f.m.a) {
				pan.c(scrollY);
				pan.a(scrollX, info, source);
			} else {
				pan.c(scrollX);
				pan.a(scrollY, info, source);
			}
			invalidate();
		}
	}

	/**
	 * Stores the distance between the first two pointers as the pinch baseline; pointers at (0,0)
	 * and (30,40) give 50. The event needs at least two pointers.
	 */
	private void trackPinch(MotionEvent motionEvent) {
		if (this.pinchState == null) {
			this.pinchState = new PinchState(this);
		}
		double pinchDistance = Math.sqrt(
				Math.pow((motionEvent.getX(0) - motionEvent.getX(1)), 2)
						+ Math.pow((motionEvent.getY(0) - motionEvent
								.getY(1)), 2));
		this.pinchState.setDistance(pinchDistance);
	}

	/**
	 * Posts the invalidate through the Handler made in the constructor, so it runs later on that
	 * Handler's thread rather than inside the current callback.
	 */
	private void scheduleRedraw() {
		handler.post(new InvalidateRunnable(this));
	}

	/**
	 * Sets the drag baseline to the first pointer's position; ACTION_MOVE measures the slop and
	 * the pan delta from it.
	 */
	private void trackDrag(MotionEvent motionEvent) {
		if (this.dragState == null) {
			this.dragState = new DragState(this);
		}
		this.dragState.setX(motionEvent.getX(0));
		this.dragState.setY(motionEvent.getY(0));
	}

	/**
	 * Maps the touch into chart space by dividing by the scale from the last onDraw: x 600 with
	 * scaleX 2 gives 300. The mapped point replaces the raw one onTouchEvent stored, so the next
	 * onDraw passes the mapped point to the chart, while the chart calls here get raw coordinates.
	 */
	private void handleTouchDown(MotionEvent motionEvent) {
		int sx = (int) (motionEvent.getX() / this.scaleX);
		int sy = (int) (motionEvent.getY() / this.scaleY);
		this.touchPoint = new PointF(sx, sy);

		if ((this.chart != null)) {
			this.chart.b();

			this.chart.a((int) motionEvent.getX(),(int) motionEvent.getY(), this.renderState);
			// Any touch down stops a fling in progress and drops its deltas, so a lift without a move
			// does not start it again.
			this.flinging = false;
			this.deltaX = 0;
			this.deltaY = 0;

			 // With listeners present, looks up the entity at the mapped point in the table from
			 // renderState.a() and wraps it with the chart and event in an f_2.
			 if (this.touchListeners.size() != 0) {
			 org.a.a.c.e entity = null;
			 if (this.renderState != null) {
			 org.a.a.c.f info = this.renderState.a();
			 if (info != null) {
			 entity = info.a(sx, sy);
			 }
			 }
			 f_2 event = new f_2(this.chart, motionEvent,
			 entity);
			// walk the listeners from last to first
			 for (int i = this.touchListeners.size() - 1; i >= 0; i--) {
			 ChartTouchListener listener = this.touchListeners.get(i);
			 }
			 }
		}
	}

	// picks up the drag mode of the chart's zoom tool and schedules a redraw
	@Override
	public final void a() {
		org.a.a.f.l tool = this.chart.a();
		if (tool instanceof org.a.a.f.r) {
			org.a.a.f.r zoom = (org.a.a.f.r) tool;
			this.dragMode = zoom.c();
		}
		scheduleRedraw();
	}

	/**
	 * Moves listener registration from the old chart to the new one so the old chart no longer
	 * calls back. The pan flags are reset and set only when the tool is an org.a.a.f.j; that check
	 * runs after the org.a.a.f.r one, so a tool of both types gives its drag mode through the
	 * org.a.a.f.j cast. A null chart clears both flags.
	 */
	public final void setChart(a_2 chart) {
		if (this.chart != null) {
			this.chart.b((org.a.a.d.e) this);
			this.chart.b((org.a.a.d.g) this);
		}
		this.chart = chart;
		if (chart != null) {
			this.chart.a((org.a.a.d.e) this);
			this.chart.a((org.a.a.d.g) this);
			org.a.a.f.l tool = chart.a();
			if (tool instanceof org.a.a.f.r) {
				org.a.a.f.r zoom = (org.a.a.f.r) tool;
				this.dragMode = zoom.c();
			}

			this.xPanEnabled = false;
			this.yPanEnabled = false;
			if (tool instanceof org.a.a.f.j) {
				org.a.a.f.j pan = (org.a.a.f.j) tool;
				this.xPanEnabled = pan.t();
				this.yPanEnabled = pan.u();
				this.dragMode = pan.c();
			}

		} else {
			this.xPanEnabled = false;
			this.yPanEnabled = false;
		}
		scheduleRedraw();
	}
	
	/**
	 * Overrides View's getScaleX to return the draw-area ratio rather than the view transform
	 * scale.
	 */
	@Override
	public final float getScaleX() {
		return this.scaleX;
	}

	@Override
	public final float getScaleY() {
		return this.scaleY;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A fling frame decays the deltas before scrolling, so the first frame moves 0.8 of the
		// last pan delta. A delta between -0.1 and 0.1 snaps to zero and the fling stops once both
		// are zero; a tap that lifts without moving has zero deltas and so stops on the first
		// frame.
		if (this.flinging) {
			org.a.a.f.n info = this.renderState.c();
			org.a.c.a.h dataArea = info.b();
			this.deltaX = this.deltaX * this.decayFactor;
			this.deltaY = this.deltaY * this.decayFactor;
			double hX = dataArea.e();
			double hY = dataArea.f();
			PointF newPoint = this.scrollPoint;
			if (newPoint != null) {
				scrollBy(newPoint, this.deltaX, this.deltaY, hX, hY);
			}
			if ((this.deltaX < 0.1) && (this.deltaX > -0.1)) {
				this.deltaX = 0;
			}
			if ((this.deltaY < 0.1) && (this.deltaY > -0.1)) {
				this.deltaY = 0;
			}
			if ((this.deltaX == 0) && (this.deltaY == 0)) {
				this.flinging = false;
			}
		}

		org.a.c.a.b preferredSize = this.canvasSize;
		org.a.d.h padding = this.plotArea;

		// The drawing area is the canvas minus padding, clamped per axis after the scales reset to
		// 1: a width of 2048 becomes 1024 with scaleX 2, and a width of 5 becomes 10 with scaleX
		// 0.5.
		double w = 0;
		double h = 0;
		w = preferredSize.a() - padding.c() - padding.d();
		h = preferredSize.b() - padding.a() - padding.b();
		org.a.c.a.h available = new org.a.c.a.h(padding.c(), padding.a(), w, h);
		w = available.e();
		h = available.f();
		this.scaleX = 1;
		this.scaleY = 1;
		if (w < this.minWidth) {
			this.scaleX = (float) (w / this.minWidth);
			w = this.minWidth;

		} else if (w > this.maxWidth) {
			this.scaleX = (float) (w / this.maxWidth);
			w = this.maxWidth;
		}

		if (h < this.minHeight) {
			this.scaleY = (float) (h / this.minHeight);
			h = this.minHeight;
		} else if (h > this.maxHeight) {
			this.scaleY = (float) (h / this.maxHeight);
			h = this.maxHeight;
		}

		org.a.c.a.h chartArea = new org.a.c.a.h(0, 0, w, h);
		if (this.chart != null) {
			this.chart.a(canvas, chartArea, this.touchPoint, this.renderState);
		}
		// Clearing the point means each touch point reaches the chart in one draw only.
		this.touchPoint = null;

	}

	@Override
	protected final void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected final void onSizeChanged(int width, int height, int widthBefore,
			int heightBefore) {
		// Padding is zero on every side, so the available area equals the new view size.
		this.plotArea = new org.a.d.h(0, 0, 0, 0);
		this.canvasSize = new org.a.c.a.b(width, height);
	}

	/**
	 * Returns true for every event so the view keeps receiving the rest of each gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int actionPerformed = event.getAction();
		int touchCount = event.getPointerCount();

		this.touchPoint = new PointF(event.getX(), event.getY());
		if (this.renderState != null) {
			org.a.a.c.f entityTable = this.renderState
					.a();
		}

		// The action is masked so pointer-down and pointer-up events of multi-touch gestures match
		// their cases.
		switch (actionPerformed & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // fall through

		case MotionEvent.ACTION_POINTER_DOWN:
			Log.i("TouchEvent", "ACTION_DOWN");
			// Baselines are set only when absent, so a second pointer starts a pinch while an
			// existing drag baseline stays.
			if (touchCount == 2) {
				if (this.pinchState == null) {
					this.trackPinch(event);
				}
			} else if (touchCount == 1) {
				if (this.dragState == null) {
					this.trackDrag(event);
				}
			}

			handleTouchDown(event);
			break;


		case MotionEvent.ACTION_UP: // fall through
		case MotionEvent.ACTION_POINTER_UP:

			Log.i("TouchEvent", "ACTION_UP");
			// For ACTION_POINTER_UP the count still includes the lifting pointer, so lifting one
			// of two fingers clears both baselines and panning waits for a new touch down.
			if (touchCount <= 2) {
				this.pinchState = null;
				this.dragState = null;
			}
			if (touchCount <= 1) {
				this.dragState = null;
			}

			if (touchCount == 1) {
				currentTime = System.currentTimeMillis();
				// if less than .4 seconds elapsed since the last recorded
				// touch, treat it as a double tap and reset the zoom
				boolean isDoubleTap = (currentTime - previousTouchTime < 400);
				// Lifts at 1000 and 1300 ms make a double tap; at 1000 and 1500 ms the second lift
				// starts a fling instead. Each lift is measured against the one before it.
				if (isDoubleTap) {
					// The reset runs only when the tool is an org.a.a.f.j; r() and s() are then
					// called when it is also an org.a.a.f.r, and zoomLevel and the fling are reset
					// either way.
					if (chart != null && chart.a() instanceof org.a.a.f.j) {
						if (chart != null) {
							org.a.a.f.l zoom = chart.a();
							if (zoom instanceof org.a.a.f.r) {
								org.a.a.f.r x_zoom = (org.a.a.f.r) zoom;
								PointF point = (this.anchorPoint != null) ? (this.anchorPoint)
										: (new PointF());
								org.a.a.f.n info = this.renderState
										.c();
								x_zoom.r();
							}
							org.a.a.f.l zoom1 = chart.a();
							if (zoom1 instanceof org.a.a.f.r) {
								org.a.a.f.r y_zoom = (org.a.a.f.r) zoom1;
								PointF point1 = this.anchorPoint != null ? (this.anchorPoint)
										: (new PointF());
								org.a.a.f.n info1 = this.renderState
										.c();
								y_zoom.s();
							}
						}
						
						this.zoomLevel = 1.0f; // reset zoom

						this.flinging = false;
					}
				} else {
					// The fling reuses the deltas of the last pan, and onDraw carries it out.
					this.flinging = true;
				}
				previousTouchTime = currentTime;
			}

			break;
		case MotionEvent.ACTION_MOVE:

			Log.i("TouchEvent", "ACTION_MOVE");
			if (touchCount == 1) {
				// if user was previously dragging finger across surface (if
				// there's a
				// previous finger position to compare current position to)
				if (this.dragState != null) {
					boolean hPan = false;
					boolean vPan = false;
					// With dragMode org.a.a.f.m.a the y flag governs horizontal moves and the x
					// flag vertical ones.
					if (this.dragMode == org.a.a.f.m.a) {
						hPan = this.yPanEnabled;
						vPan = this.xPanEnabled;
					} else {
						hPan = this.xPanEnabled;
						vPan = this.yPanEnabled;
					}
					boolean panSuccess = false;

					// An axis counts only when its flag is set and it moved panSlop or more: from
					// a baseline x of 100, a move to 105 does nothing, while a move to 112 pans
					// with deltaX -12.
					if (hPan && (Math.abs(event.getX(0) - this.dragState.getX()) >= this.panSlop)) {
						panSuccess = true;
					}
					if (vPan && (Math.abs(event.getY(0)- this.dragState.getY()) >= this.panSlop)) {
						panSuccess = true;
					}

					if (panSuccess) {
						org.a.a.f.n info2 = this.renderState
								.c();
						org.a.c.a.h dataArea = info2.b();
						double scaleX = dataArea.e();
						double scaleY = dataArea.f();
						double hPanScaleX = scaleX;
						double vPanScaleY = scaleY;

						double deltaX = 0;
						double deltaY = 0;

						// Only allowed axes get a delta; a blocked axis stays 0, so the scroll
						// along it is zero.
						if (!vPan) {
							deltaX = this.dragState.getX() - event.getX(0);
						} else if (!hPan) {
							deltaY = this.dragState.getY() - event.getY(0);
						} else {
							deltaX = this.dragState.getX() - event.getX(0);
							deltaY = this.dragState.getY() - event.getY(0);
						}
						this.deltaX = deltaX;
						this.deltaY = deltaY;
						this.scrollPoint = new PointF(event.getX(0), event
								.getY(0));
						scrollBy(this.scrollPoint, deltaX, deltaY, hPanScaleX,
								vPanScaleY);
						// The baseline moves only with a pan.
						this.trackDrag(event);
					}
				}

			} // two-finger pinch zooms
			else if (touchCount == 2) {
				if (this.pinchState != null) {
					PointF midPoint = new PointF(
							(event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);

					double currentDistance = Math.sqrt(Math.pow(
							(event.getX(0) - event.getX(1)), 2)
							+ Math.pow((event.getY(0) - event.getY(1)), 2));
					double previousDistance = this.pinchState.getDistance();
					org.a.a.f.l tool = chart != null ? chart.a() : null;

					org.a.a.f.n info = this.renderState
							.c();

					if (tool instanceof org.a.a.f.r) {
						// ratio of the previous to the current finger distance
						float zoomAmt = (float) (previousDistance / currentDistance);
						// Spreading fingers from 100 to 200 apart gives 0.5; the ratio applies
						// only if the product stays strictly between 0.1 and 10, so zoomLevel 6
						// rejects a ratio of 2. The baseline distance updates either way.
						if (this.zoomLevel * zoomAmt < 10 && this.zoomLevel * zoomAmt > 0.1f) {
							this.zoomLevel = this.zoomLevel * zoomAmt;
							org.a.a.f.r zoom = (org.a.a.f.r) tool;
							zoom.a(zoomAmt);
							zoom.b(zoomAmt);
						}
					}
					invalidate();
					this.trackPinch(event);
				}

			}

			// Any move stops a fling, so a fling starts only from a lift.
			this.flinging = false;
			break;
		}
		return true;
	}
}
