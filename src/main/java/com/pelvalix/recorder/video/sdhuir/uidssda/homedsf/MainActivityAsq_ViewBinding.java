/*
 * Looks up each view of the main layout by id inside source and stores it in the matching public
 * field of MainActivityAsq. If a required view is absent, the lookup fails with a message naming
 * the field. The address-book icon, the local-video icon and the privacy text each get a
 * debouncing listener that forwards the click to onViewClicked, which tells them apart by id.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class MainActivityAsq_ViewBinding implements Unbinder {
  @UiThread
  public MainActivityAsq_ViewBinding(MainActivityAsq target, View source) {
    target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", FrameLayout.class);
    // One reusable local holds each clickable view, so its listener can be attached right after
    // the typed field is set.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_addressBook, "field 'ivAddressBook' and method 'onViewClicked'");
    target.ivAddressBook = Utils.castView(view, R.id.iv_addressBook, "field 'ivAddressBook'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_localVideo, "field 'ivLocalVideo' and method 'onViewClicked'");
    target.ivLocalVideo = Utils.castView(view, R.id.iv_localVideo, "field 'ivLocalVideo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list has no click binding here; row taps reach the activity through the listener set on
    // MainAdapter.
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacypolicy, "field 'tvPrivacypolicy' and method 'onViewClicked'");
    target.tvPrivacypolicy = Utils.castView(view, R.id.tv_privacypolicy, "field 'tvPrivacypolicy'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; MainActivityAsq attaches its TextWatcher to this field in initData after
    // ButterKnife.bind, so binding must run first.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
