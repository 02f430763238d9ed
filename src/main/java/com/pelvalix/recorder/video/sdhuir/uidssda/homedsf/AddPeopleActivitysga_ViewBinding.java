/*
 * Binds the views of AddPeopleActivitysga in the ButterKnife generated-binding form: the
 * constructor finds each view in source by id and stores it in the target's public field. Clicks
 * on iv_left, iv_upload_head, iv_add_video and iv_right are all sent to target.onViewClicked,
 * which switches on the view id. The two text fields and the video view get no listener.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

public class AddPeopleActivitysga_ViewBinding implements Unbinder {
    public AddPeopleActivitysga_ViewBinding(final AddPeopleActivitysga target, View source) {
        // Each findRequired call throws IllegalStateException with the quoted description when the
        // id is absent or the view has the wrong type, so the layout must hold all nine views.
        target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // DebouncingOnClickListener drops a second click arriving while the first is still
        // pending, so a double tap cannot open two pickers or save the same person twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_upload_head, "field 'ivUploadHead' and method 'onViewClicked'");
        target.ivUploadHead = Utils.castView(view, R.id.iv_upload_head, "field 'ivUploadHead'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etDescribing = Utils.findRequiredViewAsType(source, R.id.et_describing, "field 'etDescribing'", EditText.class);
        // The field is videoView, but it is looked up under the id mVideoView; renaming either
        // side breaks the binding.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
        target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_right is the confirm icon, so its clicks reach the validation and save branch of
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
