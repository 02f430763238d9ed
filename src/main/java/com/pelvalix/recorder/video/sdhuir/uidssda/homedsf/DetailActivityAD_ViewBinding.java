/*
 * Fills DetailActivityAD's view fields from its inflated layout and sends taps on back, call,
 * favourite and send message to its onViewClicked. The ad container and text views are lookups
 * only, while the send message button has no field and is wired for clicks alone. A missing id
 * fails the lookup with its description text, so the ids must match activity_detail.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class DetailActivityAD_ViewBinding implements Unbinder {
  public DetailActivityAD_ViewBinding(final DetailActivityAD target, View source) {
    target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    // Debounced clicks keep a fast double tap on back from running the ad step and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'iv_love' and method 'onViewClicked'");
    target.iv_love = Utils.castView(view, R.id.iv_love, "field 'iv_love'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only the listener is kept for this view; DetailActivityAD tells it apart just by its id in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_send_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
