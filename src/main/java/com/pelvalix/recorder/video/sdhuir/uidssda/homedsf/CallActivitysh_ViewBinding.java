/*
 * Connects CallActivitysh's view fields to the views of its inflated layout and sends taps on the
 * accept and hang-up buttons to onViewClicked. Each lookup by id fails with its description text
 * when the layout lacks that view, so the ids here must match the layout passed to setContentView.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class CallActivitysh_ViewBinding implements Unbinder {
  public CallActivitysh_ViewBinding(final CallActivitysh target, View source) {
    target.videoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'videoView'", VideoView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_call_stop, "field 'ivCallStop' and method 'onViewClicked'");
    target.ivCallStop = Utils.castView(view, R.id.iv_call_stop, "field 'ivCallStop'", ImageView.class);
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_start, "field 'ivCallStart' and method 'onViewClicked'");
    target.ivCallStart = Utils.castView(view, R.id.iv_call_start, "field 'ivCallStart'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Head, name and clock are plain lookups with no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
