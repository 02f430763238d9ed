/*
 * Builds a rating dialog from a layout with a star bar and a cancel image, and sizes its root to
 * 95% of the screen width. Star changes made by the user notify an optional RateListener, and
 * tapping the cancel image cancels the dialog.
 */
package com.belsavel.ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RateDialog extends Dialog {

    public LinearLayout rootView;
    public RatingBar ratingBar;
    /**
     * Public and may stay null; assign it after construction to hear about star taps.
     */
    public RateListener rateListener;

    public RateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rate);

        rootView = findViewById(R.id.ll_rate_dialog);
        ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setClickable(true);
        ratingBar.setRating(0);
        ratingBar.setScrollable(false);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
           @Override
           public void onRatingChange(RatingBar ratingBar, float rating, boolean fromUser) {
               // Calls the listener only when fromUser is true and a listener is set; with no
               // listener the change is ignored.
               if (fromUser && rateListener != null) rateListener.onClickStar();

           }
       });
        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives (int)(1080 * 0.95) = 1026 pixels; the cast drops
        // any fraction.
        int width=(int)(deviceWidth*0.95);
        // FrameLayout params are tried first. If that call throws ClassCastException, LinearLayout
        // params with the same width and wrapped height are set instead.
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(layoutParams);
        }catch (ClassCastException e){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(layoutParams);


        }
    }


}
