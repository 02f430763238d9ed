/*
 * Builds five equal-width star ImageViews and draws them through one private setRating. That
 * method stores the rating, swaps each star's image and calls the listener. Star clicks, and drag
 * position while scrollable, both pass fromUser true; the public setRating passes false.
 */
package com.belsavel.ratedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Tapping a star (or, when scrollable, dragging across the row) sets the
 * rating and tells the listener it came from the user.
 */
public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private float rating;
    private boolean scrollable = true;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            // Copied to a final local, so each click listener keeps its own star count from 1 to
            // 5.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This calls the row's isClickable, and a LinearLayout is not clickable by
                    // default, so taps do nothing until the row is made clickable.
                    if (isClickable()) setRating(stars, true);
                }
            });
            // Width 0 with weight 1 gives each star a fifth of the row, the split that the drag
            // math assumes.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setRating(0);
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        this.rating = rating;
        // Stars below the rating are full: 2.5 fills the first three, since index 2 is below 2.5.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.rate_star_full : R.drawable.rate_star_empty);
        }
        if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(this, rating, fromUser);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking move events from the stars sends a drag to onTouchEvent. A tap without any move
        // event still reaches its star and clicks it.
        return scrollable && event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable && isClickable() && event.getActionMasked() == MotionEvent.ACTION_MOVE && getWidth() > 0) {
            // Example: with width 500, x 230 gives 230*5/500 = 2.3, and ceil makes 3. x 0 gives 0,
            // clamped to 1. x 600, past the right edge, gives 6, clamped to 5.
            setRating(Math.max(1, Math.min(5, (int) Math.ceil(event.getX() * 5 / getWidth()))), true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
