/*
 * Binds the views of AddListPeopleActivitysAa in the ButterKnife generated-binding form: the
 * constructor finds each view in source by id, stores it in the matching public field of the
 * target, and sends clicks on iv_left and iv_right to target.onViewClicked.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class AddListPeopleActivitysAa_ViewBinding implements Unbinder {
    public AddListPeopleActivitysAa_ViewBinding(final AddListPeopleActivitysAa target, View source) {
        // The findRequired helpers throw IllegalStateException quoting the given description when
        // an id is absent or has the wrong type, so a layout without any of these five views fails
        // at bind time.
        target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap does not start two ad-and-navigate calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
