/*
 * Fills the success screen's public view fields and routes clicks on the left and right icons and
 * the three share buttons to onViewClicked. The constructor does all the work once, given the
 * activity and the root view to search. Each lookup must find a view of the stated type, or Utils
 * throws an exception naming the quoted field. DebouncingOnClickListener ignores clicks that
 * arrive before its posted re-enable runs on the main thread, so a burst of taps reaches
 * onViewClicked once.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class SuccessVideoActivityKJldsag_ViewBinding implements Unbinder {
  public SuccessVideoActivityKJldsag_ViewBinding(final SuccessVideoActivityKJldsag target,
      View source) {
    // adRoot is bound without a listener, so findRequiredViewAsType finds and casts it in one
    // step.
    target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", FrameLayout.class);
    View view;
    // Views that also get a click listener are found as a plain View first, because that View is
    // needed for setOnClickListener, and are then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // R.id.mVideoView backs the videoView field. The quoted string only names the field in the
    // exception message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.share_01, "field 'share01' and method 'onViewClicked'");
    target.share01 = Utils.castView(view, R.id.share_01, "field 'share01'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_02, "field 'share02' and method 'onViewClicked'");
    target.share02 = Utils.castView(view, R.id.share_02, "field 'share02'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_03, "field 'share03' and method 'onViewClicked'");
    target.share03 = Utils.castView(view, R.id.share_03, "field 'share03'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * unbind leaves the target's fields and listeners as they are.
   */
  @Override
  public void unbind() {
  }
}
