/*
 * The constructor fills thumbnail and playIv from source. A missing id, or a view of another type,
 * makes the lookup throw with the quoted field name. unbind clears nothing.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

/**
 * Binds VideoRecyclerAdapter.ViewHolder's fields from video_item. ButterKnife finds this class
 * by the holder's binary name plus "_ViewBinding", hence the '$' in its name.
 */
public class VideoRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideoRecyclerAdapter$ViewHolder_ViewBinding(VideoRecyclerAdapter.ViewHolder target, View source) {
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
