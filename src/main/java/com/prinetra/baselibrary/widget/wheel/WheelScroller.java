package com.prinetra.baselibrary.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller class handles scrolling events and passes them to the scrolling listener
 */
public  abstract class WheelScroller {
    // Listener
	public ScrollingListener listener;

	// Context
	public Context context;

	// Scrolling
	public GestureDetector gestureDetector;
	/**
	 * Animated position source. Each handler step reports the change since the previous step, not
	 * an absolute position.
	 */
	public Scroller scroller;
	/**
	 * Last position read from the scroller, reset to 0 whenever a new animation starts from 0.
	 */
	public int scrollOffset;
	/**
	 * Only updated when a move yields a whole-pixel delta, so sub-pixel movement adds up: moves of
	 * 0.4 and 0.8 give deltas 0 and 1.
	 */
	public float lastTouchY;
	public boolean isScrolling;

	/**
	 * Scrolling listener interface
	 */
	public interface ScrollingListener {
		/**
		 * Scrolling callback called when scrolling
		 * @param delta the scrolling value
		 */
		void onScroll(int delta);

		/**
		 * Starting callback called when scrolling is starting
		 */
		void onScrollingStarted();
		
		/**
		 * Finishing callback called after justifying
		 */
		void onScrollingFinished();

		/**
		 * Justifying callback called when justifying starts
		 */
		void onJustify();

		/**
		 * Called when the touch is released while no scrolling animation is running
		 */
		void onTouchUp();

		/**
		 * Called when the screen is touched
		 */
		void onTouchDown();
	}

	/**
	 * Message codes for the two animation phases. At most one of them is queued at a time, because
	 * sendMessage clears both first.
	 */
	public final int scrollMessage = 0;
	public final int justifyMessage = 1;
	/**
	 * Constructor
	 * @param context the current context
	 * @param listener the scrolling listener
	 */
	public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                scrollOffset = 0;
                fling(scrollOffset, (int) velocityX, (int) velocityY);
				sendMessage(scrollMessage);

                return true;
            }
        });

		// With long press on, a held finger would make the detector ignore the rest of the
		// gesture's scroll and fling.
		gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
        
        this.listener = listener;
        this.context = context;
    }
	
	/**
	 * Set the the specified scrolling interpolator
	 * @param interpolator the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		// Stop the old scroller before it is replaced so a running animation does not stall
		// halfway.
		scroller.forceFinished(true);
    	scroller = new Scroller(context, interpolator);
	}

	/**
	 * Handles touch events; always returns true
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = getEventPosition(event);
			// A new touch stops any fling or justify animation and drops its pending step so the
			// finger takes over.
			scroller.forceFinished(true);
			clearMessages();
			listener.onTouchDown();
			break;

		case MotionEvent.ACTION_MOVE:
			int delta = (int)(getEventPosition(event)- lastTouchY);
			if (delta != 0) {
				beginScrolling();
				listener.onScroll(delta);
				lastTouchY = getEventPosition(event);
			}
			break;

		case MotionEvent.ACTION_UP:
			// onTouchUp fires only when no animation is running at release.
			if (scroller.isFinished()) {
				listener.onTouchUp();
			}
			break;
		}

		// The detector returns true on ACTION_UP only when it handled a fling. Justifying starts
		// only when the release was not a fling.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			startJustifying();
		}

		return true;
	}
	
	// Scrolls by the given offset; a time of 0 means 400 ms

	public void startScroll(int scrollOffset, int time) {
		scroller.forceFinished(true);
        // The animation starts at 0, so the step baseline must start at 0 too.
        this.scrollOffset = 0;
        startScrolling(scrollOffset, time != 0 ? time : 400);
        sendMessage(scrollMessage);
        beginScrolling();
	}
    /**
     * Stops scrolling
     */
    public void stopScrolling() {
        if (isScrolling) {
            isScrolling = false;
            listener.onScrollingFinished();
        }
    }
    
    /**
     * Starts justifying
     */
    public final void startJustifying() {
        // If onJustify starts a scroll, the justify message sent next replaces that scroll
        // message. The animation then ends in stopScrolling instead of justifying again.
        listener.onJustify();
        sendMessage(justifyMessage);
    }
    
    /**
     * Sends message after clearing pending ones
     *
     */
    public final void sendMessage(int message) {
		clearMessages();
		handler.sendEmptyMessage(message);
    }
    
    /**
     * Clears messages from message queue
     */
    public final void clearMessages() {
		handler.removeMessages(scrollMessage);
		handler.removeMessages(justifyMessage);
    }
    
    /**
     * Handler that performs the scrolling steps
     */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currPos = getCurrentPosition();
			// Previous minus current, so the sign is flipped. A scroller moving from 0 to -30
			// reports +30.
			int delta = scrollOffset - currPos;
			scrollOffset = currPos;
			if (delta != 0) {
				listener.onScroll(delta);
			}

			// Finishing when close to the final position
			if (Math.abs(currPos - getFinalPosition()) < 1) {
				scroller.forceFinished(true);
			}
			
			if (!scroller.isFinished()) {
				handler.sendEmptyMessage(msg.what);
			} else if (msg.what == scrollMessage) {
				startJustifying();
			}else{
				stopScrolling();
			}
		}
	};


	public abstract float getEventPosition(MotionEvent event);

	/**
	 * Starts scrolling
	 */
	public final void beginScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollingStarted();
        }
    }

	public abstract void startScrolling(int scrollOffset, int time);

	/**
     * Stops scrolling animation
     */
    public void stopAnimation() {
		scroller.forceFinished(true);
    }

	public abstract int getCurrentPosition();
	public abstract int getFinalPosition();

	public abstract void fling(int scrollOffset, int velocityX, int velocityY);
}
