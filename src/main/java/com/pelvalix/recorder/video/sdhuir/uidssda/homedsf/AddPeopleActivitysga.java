/*
 * Collects a new person's name, description, profile image and video and saves them as a
 * MainBeanAdads. The image and video come back through onActivityResult with request codes 200 and
 * 210; that sets headPath and videoPath and previews them in ivUploadHead and videoView. The
 * confirm icon checks all four inputs in a fixed order and only then builds and saves the bean and
 * finishes. The back arrow, the system back key and the image picker all go through
 * ADAdapter.showThenDoSth with the key "insert_add_people"; the video picker and the confirm step
 * call their work directly.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import kotlin.jvm.functions.Function0;

public class AddPeopleActivitysga extends BaseActivity {

    public FrameLayout adRoot;
    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivUploadHead;
    public EditText etName;
    public EditText etDescribing;
    public VideoView videoView;
    public ImageView ivAddVideo;
    public ImageView ivRight;

    /**
     * headPath and videoPath both start null, and the confirm checks read null or empty as not yet
     * uploaded.
     */
    public String headPath;
    public Uri videoPath;
    public ProgressDialog progressDialog;

    @Override
    public void initData() {
        setContentView(R.layout.activity_app_people);
        ButterKnife.bind(this);
        ADAdapter.loadBanner("native_add_people", ADSize.SMALL, findViewById(R.id.adRoot));
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.sure_img));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if the helper invokes this
        // callback.
        ADAdapter.showThenDoSth("insert_add_people", new Function0() {
            @Override
            public Object invoke() {
                finish();
                return null;
            }
        });
    }

    // 200: picked profile image, 210: picked video
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                // If the path lookup throws, headPath keeps whatever it held before, so a null or
                // earlier value is what the confirm check later sees.
                headPath = AppUtils.getImageAbsolutePath(AddPeopleActivitysga.this, uri);
                Log.i("ffffffffff", "onActivityResult: ---------------1"+uri);
                Log.i("ffffffffff", "onActivityResult: ---------------2"+headPath);
                // CircleCrop is applied as an optional transform, so the avatar is drawn as a
                // circle in ivUploadHead.
                Glide.with(this)
                        .load(headPath)
                        .apply(new RequestOptions().optionalTransform(new CircleCrop()))
                        .into(ivUploadHead);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 210 && resultCode == RESULT_OK) {
            // The content URI is kept as it came back; it is stored as a string on the bean only
            // at confirm time.
            videoPath = data.getData();
            if (videoView != null) {
                videoView.setVideoURI(videoPath);
                videoView.start();
                // The dialog cannot be dismissed by the user, so it stays up until onPrepared or
                // onError cancels it.
                progressDialog = new ProgressDialog(AddPeopleActivitysga.this);
                progressDialog.setTitle("please await...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The preview loops and is restarted here because the earlier start call
                        // may come before the player is prepared.
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        progressDialog.cancel();
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        progressDialog.cancel();
                        // Returning false leaves the error unhandled, so VideoView goes on with
                        // its own default error handling once the dialog is gone.
                        return false;
                    }
                });
            }

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ADAdapter.showThenDoSth("insert_add_people", new Function0() {
                    @Override
                    public Object invoke() {
                        finish();
                        return null;
                    }
                });

                break;
            case R.id.iv_upload_head:
                ADAdapter.showThenDoSth("insert_add_people", new Function0() {
                    @Override
                    public Object invoke() {
                        openAlbum();
                        return null;
                    }
                });

                break;
            case R.id.iv_add_video:
                Intent mediaIntent;
                try {
                    // The video picker is opened directly, with no ad step; any failure to start
                    // it is printed and the click is dropped.
                    mediaIntent = new Intent();
                    mediaIntent.setType("video/*");
                    mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(mediaIntent,
                            "Select Video"), 210);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_right:
                // The input is trimmed, so a name of only spaces becomes "" and fails the first
                // check.
                String name = etName.getText().toString().trim();
                String describing = etDescribing.getText().toString().trim();

                // The checks run in order and stop at the first failure with a toast; for example,
                // a name "Ann" with a blank description shows "Please enter description." and
                // saves nothing.
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToast(AddPeopleActivitysga.this, "Please enter name.");
                    return;
                }
                if (TextUtils.isEmpty(describing)) {
                    AppUtils.showToast(AddPeopleActivitysga.this, "Please enter description.");
                    return;
                }
                if (TextUtils.isEmpty(headPath)) {
                    AppUtils.showToast(AddPeopleActivitysga.this, "Please upload your profile picture.");
                    return;
                }
                // A null videoPath is tested first, so toString is never called on null.
                if (videoPath == null || TextUtils.isEmpty(videoPath.toString())) {
                    AppUtils.showToast(AddPeopleActivitysga.this, "Please upload audio.");
                    return;
                }
                // The bean is built only after all four checks pass, and its own flag and position
                // are fixed to false and -1 for every person added here.
                MainBeanAdads addPeopleBean = new MainBeanAdads();
                addPeopleBean.setOwn(false);
                addPeopleBean.setName(name);
                addPeopleBean.setDescribe(describing);
                addPeopleBean.setHeadPath(headPath);
                addPeopleBean.setVideoPath(videoPath.toString());
                addPeopleBean.setPosition(-1);
                // After save the screen finishes at once, with no ad step, and the list screen
                // refills itself in its onResume.
                addPeopleBean.save();
                finish();

                break;
        }
    }

    public final void openAlbum() {
        // Request code 200 ties this pick to the profile-image branch of onActivityResult; unlike
        // the video picker, no chooser is shown.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 200);
    }
}
