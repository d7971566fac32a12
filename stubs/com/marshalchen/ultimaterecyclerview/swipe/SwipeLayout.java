/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout (the
 * library isn't served): a row whose last child (the surface) can be dragged sideways to uncover the
 * first child (the bottom view, e.g. a delete button) at the drag edge. With ShowMode.PullOut the
 * bottom view slides in beside the surface; with LayDown it lies still under it. A release past half
 * the bottom view's width opens the row, else it closes. A double tap is reported to the
 * DoubleClickListener.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {Left, Right}

    public enum ShowMode {LayDown, PullOut}

    /** Told of a double tap; surface is true when it hit the surface view. */
    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    /** Told when the row has opened. */
    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }

    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private DoubleClickListener doubleClickListener;
    private OnOpenListener onOpenListener;
    /** How far the surface is moved, 0 (closed) to the bottom view's width (open). */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private final int touchSlop;
    private final GestureDetector gestureDetector;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    View surface = getSurfaceView();
                    boolean onSurface = surface != null && e.getX() >= surface.getLeft() && e.getX() < surface.getRight();
                    doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int maxOffset() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /**
     * The smooth argument is ignored in this stub, which jumps the surface straight to the open
     * position and calls the open listener at once, unlike the library's SwipeLayout, which slides
     * the surface there with an animation when smooth is true.
     */
    public void open(boolean smooth) {
        setOffset(maxOffset());
        if (onOpenListener != null) {
            onOpenListener.onOpen(this);
        }
    }

    /**
     * The smooth argument is ignored here too, so the row snaps shut, unlike the library, which
     * animates the close when smooth is true.
     */
    public void close(boolean smooth) {
        setOffset(0);
    }

    private void setOffset(int value) {
        int clamped = Math.max(0, Math.min(maxOffset(), value));
        if (clamped != offset) {
            offset = clamped;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        View surface = getSurfaceView();
        View under = getBottomView();
        int shift = dragEdge == DragEdge.Right ? -offset : offset;
        if (under != null) {
            int w = under.getMeasuredWidth();
            int l;
            if (dragEdge == DragEdge.Right) {
                l = showMode == ShowMode.PullOut ? width + shift : width - w;
            } else {
                l = showMode == ShowMode.PullOut ? shift - w : 0;
            }
            under.layout(l, 0, l + w, height);
        }
        if (surface != null) {
            surface.layout(shift, 0, shift + width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    cancelLongPress();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setOffset(downOffset + (int) (dragEdge == DragEdge.Right ? -dx : dx));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    if (offset > maxOffset() / 2) {
                        open(true);
                    } else {
                        close(true);
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}
