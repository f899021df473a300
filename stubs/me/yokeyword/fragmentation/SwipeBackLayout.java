// Stand-in for me.yokeyword.fragmentation.SwipeBackLayout (Fragmentation swipeback 1.3, not served).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content or a fragment's view; dragging it from the enabled edge past
 * {@link #SCROLL_THRESHOLD} of its width slides it out and finishes the activity or pops the
 * fragment.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Only left and right edges are defined in this stub, while the library's layout also offers
     * EDGE_ALL.
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    private static final float SCROLL_THRESHOLD = 0.4f;

    private final ViewDragHelper mHelper;
    private View mContentView;
    private FragmentActivity mActivity;
    private SupportFragment mFragment;
    private int mEdgeFlag;
    private int mCurrentSwipeOrientation;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mHelper = ViewDragHelper.create(this, new DragCallback());
        setEdgeOrientation(EDGE_LEFT);
    }

    /** Which edges start a swipe: {@link #EDGE_LEFT} or {@link #EDGE_RIGHT}. */
    public void setEdgeOrientation(int orientation) {
        mEdgeFlag = orientation;
        mHelper.setEdgeTrackingEnabled(orientation);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Moves the activity's window content into this layout. */
    public void attachToActivity(FragmentActivity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /** Puts the fragment's view into this layout. */
    public void attachToFragment(SupportFragment fragment, View view) {
        addView(view);
        mFragment = fragment;
        mContentView = view;
    }

    private boolean canSwipe() {
        // An activity with fragments started over its root leaves the swipe to the top fragment.
        return mEnable && (mActivity == null
                || mActivity.getSupportFragmentManager().getBackStackEntryCount() <= 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSwipe() ? mHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        mHelper.processTouchEvent(event);
        return true;
    }

    /**
     * This stub draws no edge shadow and no scrim while the view is dragged, unlike the library's
     * layout, which paints both.
     */
    @Override
    public void computeScroll() {
        if (mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView || !mHelper.isEdgeTouched(mEdgeFlag, pointerId)) {
                return false;
            }
            mCurrentSwipeOrientation = mHelper.isEdgeTouched(EDGE_LEFT, pointerId) ? EDGE_LEFT : EDGE_RIGHT;
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mCurrentSwipeOrientation == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.max(-child.getWidth(), Math.min(left, 0));
        }

        /**
         * The release velocity is ignored here, so only a drag past 40% of the width slides out;
         * the library's layout also slides out on a fling toward the open side.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int left = releasedChild.getLeft();
            int finalLeft = 0;
            if (Math.abs(left) > width * SCROLL_THRESHOLD) {
                finalLeft = mCurrentSwipeOrientation == EDGE_LEFT ? width : -width;
            }
            mHelper.settleCapturedViewAt(finalLeft, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (left == 0 || Math.abs(left) < changedView.getWidth()) {
                return;
            }
            if (mFragment != null) {
                mFragment.pop();
            } else if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
