/*
 * A FrameLayout that lets the user drag its content view in from the left edge to swipe a screen
 * away. Touch events go to a SwipeDragHelper with a DragCallback, and both touch hooks are gated
 * by gestureEnabled. onLayout places only the content view, at contentLeft and contentTop. While a
 * drag or settle is in progress, a shadow strip is drawn to the content's left, and it fades as
 * scrollPercent grows. computeScroll keeps the settle animation running by asking for another
 * frame each time the helper is still moving.
 */
package com.almetor.cloudphone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.SwipeDragHelper;
import com.almetor.cloudphone.common.util.CloudLog;

public class SwipeBackLayout extends FrameLayout {
    /**
     * Optional; when set, ScrimResetTask calls its onSwipeFinish.
     */
    public SwipeGestureDelegate swipeGestureDelegate;
    /**
     * 阴影透明度
     */
    private float scrimOpacity;
    /**
     * True only while onLayout runs, so layout requests caused by positioning the child are
     * dropped.
     */
    private boolean inLayout;
    private boolean gestureEnabled = true;
    View contentView;
    SwipeDragHelper dragHelper;
    float scrollPercent;
    /**
     * Starts at 1, but initDragHelper, which every constructor reaches, sets it to 0.3.
     */
    float scrollThreshold = 1F;
    private Rect hitRect = new Rect();
    public boolean translucent = false;
    public boolean translucentMarked = false;
    boolean needRequestTranslucent = false;
    /**
     * The content view's left and top in onLayout; initDragHelper resets both to 0.
     */
    int contentLeft;
    int contentTop;
    boolean pendingDrag = false;
    boolean noAnimation = false;
    boolean animating = false;
    boolean swipeInProgress = false;
    SwipeBackListener swipeBackListener;

    /**
     * Told when the screen has been swiped away.
     */
    public interface SwipeBackListener {
        void onSwipeBack();
    }
    /**
     * Field initializers run before the constructor body, so this drawable is ready before
     * initDragHelper runs.
     */
    Drawable shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Must happen during construction, because the touch hooks, computeScroll and
        // setEdgeTrackingEnabled all use dragHelper.
        initDragHelper();
    }

    /**
     * Sizes the shadow to a strip exactly its intrinsic width, just left of the child's hit rect
     * and as tall as it. The hitRect field is reused instead of a new Rect. The alpha is
     * scrimOpacity scaled to 0–255, so 0.5 gives 127.
     */
    private void drawShadow(Canvas canvas, View child) {
        Rect childRect = hitRect;
        child.getHitRect(childRect);
        shadowDrawable.setBounds(childRect.left - shadowDrawable.getIntrinsicWidth(), childRect.top, childRect.left,
                childRect.bottom);
        shadowDrawable.setAlpha((int) (0xff * scrimOpacity));
        shadowDrawable.draw(canvas);
    }

    public void initDragHelper() {
        scrollThreshold = .3F;
        dragHelper = SwipeDragHelper.create(this, new DragCallback(this));
        // Only a touch that starts at the left edge can begin a drag.
        setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        final float density = getResources().getDisplayMetrics().density;
        // 100dp in pixels; for example, density 2 gives 200, which becomes the edge size and,
        // tripled, a max velocity of 600.
        final float minVel = 100 * density;

        dragHelper.setEdgeSize(minVel);
        dragHelper.setMaxVelocity(minVel * 3);
        contentLeft = 0;
        contentTop = 0;
    }

    public void markTranslucent(boolean translucent) {
        CloudLog.logInfo("SwipeBackLayout", "markTranslucent : " + translucent);
        this.translucentMarked = translucent;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Opacity falls as the swipe goes further: scrollPercent 0.25 gives 0.75, and anything at
        // or above 1 gives 0.
        scrimOpacity = Math.max(0F, 1F - scrollPercent);
        CloudLog.logDebug("SwipeBackLayout", "computeScroll :: mScrimOpacity " + scrimOpacity);
        // While the helper is still settling, this asks for another animation frame, so
        // computeScroll runs again.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CloudLog.logDebug("SwipeBackLayout", "drawChild " + drawingTime);
        final boolean drawContent = child == contentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);

        // The shadow is drawn after the content, only for the content child, only when opacity is
        // above zero and only while the helper is not idle.
        if (Float.compare(scrimOpacity, 0F) > 0 && drawContent && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            drawShadow(canvas, child);
        }

        return ret;
    }

    @Override
    public void onFinishInflate() {
        // The first inflated child becomes the content view until setContentView replaces it.
        contentView = getChildAt(0);
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            // An ArrayIndexOutOfBoundsException from the helper is caught, and the event is not
            // intercepted.
            try {
                CloudLog.logDebug("SwipeBackLayout", "onInterceptTouchEvent");
                return dragHelper.shouldInterceptTouchEvent(ev);
            } catch (ArrayIndexOutOfBoundsException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        if (contentView != null) {
            // Only the content view is laid out, using its measured size; super.onLayout is not
            // called, so other children are not laid out here.
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(), contentTop
                    + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (!gestureEnabled) {
            return false;
        }
        CloudLog.logDebug("SwipeBackLayout", "onTouchEvent");
        dragHelper.processTouchEvent(evt);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void requestLayout() {
        // Calls made during onLayout are skipped, so positioning the content cannot start a new
        // layout pass.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Uses dragHelper, so it works only after initDragHelper has created it.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    public void setNeedRequestActivityTranslucent(boolean need) {
        needRequestTranslucent = need;
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    /**
     * A successful release starts the slide-out animation, unless animation is off.
     */
    void onDragComplete(boolean succeeded) {
        // For example, succeeded true with noAnimation false sets animating to true; any failed
        // release sets it to false.
        animating = succeeded && !noAnimation;
    }

    public void setSwipeGestureDelegate(SwipeGestureDelegate swipeGestureDelegate) {
        this.swipeGestureDelegate = swipeGestureDelegate;
    }
}
