/*
 * Hosts a bottom-aligned board view and a translucent mask view above it in one RelativeLayout.
 * onMeasure sizes the board from the board's own e(width) result and gives the mask whatever
 * height is left. Callers attach a board listener and a mask click listener, then call showBoard
 * to slide the board up into place, while the mask fades in over 1500 ms through the animation
 * attached to it.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.umeng.socialize.utils.i;

public class ActionBoardLayout extends RelativeLayout {

    /**
     * Slide-in duration of the board in milliseconds; the mask's fade uses its own, longer
     * duration.
     */
    private static final int ANIMATION_DURATION = 150;
    private com.umeng.socialize.view.wigets.b_2 board;
    private View maskView;
    /**
     * One translate animation shared by every showBoard call.
     */
    private Animation slideAnimation;
    private Context context;

    public ActionBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupViews();
    }

    public ActionBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    /**
     * Every constructor stores the context and builds the child views.
     */
    public ActionBoardLayout(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        board = new com.umeng.socialize.view.wigets.b_2(this.context);
        // The match-parent height here is only a starting value; onMeasure overwrites the board's
        // width and height.
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lParams.addRule(ALIGN_PARENT_BOTTOM);
        board.setLayoutParams(lParams);
        // Starts the board 80 pixels below its resting place and moves it to zero offset, so it
        // seems to rise from the bottom edge.
        slideAnimation = new TranslateAnimation(0, 0, 80, 0);
        slideAnimation.setDuration(ANIMATION_DURATION);
        addView(board);

        // maskView
        maskView = new View(this.context);
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(ALIGN_PARENT_TOP);
        maskView.setLayoutParams(lParams);
        // Black at alpha 50 of 255, about 20% opacity, dims the content behind the board.
        maskView.setBackgroundColor(Color.argb(50, 0, 0, 0));
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        maskView.setAnimation(animation);
        addView(maskView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children with the params as they stand, so the sizes set below only
        // apply when a later measure pass runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        i.d("onMeasure", "ActionBoard, width = " + width + ", height = " + height);
        // 计算board的高度，计算maskView的高度
        ViewGroup.LayoutParams boardLP = board.getLayoutParams();
        boardLP.height = board.e(width);
        boardLP.width = width;

        ViewGroup.LayoutParams mvLp = maskView.getLayoutParams();
        // The mask takes the space above the board: with a height of 1920 and a board height of
        // 600, the mask gets 1320.
        mvLp.height = height - boardLP.height;
        mvLp.width = width;
    }

    public void setBoardListener(com.umeng.socialize.view.wigets.a_2 listener) {
        board.a(listener);
    }

    public void setMaskClickListener(OnClickListener listener) {
        maskView.setOnClickListener(listener);
    }

    public void showBoard() {
        // Replays the shared slide animation on each call and doesn't change the board's
        // visibility.
        board.startAnimation(slideAnimation);
    }
}
