/*
 * Shows one person's profile from the intent, with name, description, round head and a favourite
 * toggle, plus a banner slot and a rate prompt. Taps reach onViewClicked through
 * DetailActivityAD_ViewBinding: back and the call button go through ADAdapter.showThenDoSth, whose
 * callback finishes the screen or opens CallActivitysh with the same person. The message button
 * stores the head for ChatActivity before opening it.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryConfig;
import com.raltemex.chat_libry.chat.ChatActivity;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import kotlin.jvm.functions.Function0;

public class DetailActivityAD extends BaseActivity {

    public FrameLayout adRoot;
    public ImageView ivBack, ivHead, ivCall, iv_love;
    public TextView tvName, tvDescribe;
    public MainBeanAdads bean;



    @Override public void initData() {
        setContentView(R.layout.activity_detail);
        bean = getIntent().getParcelableExtra("MAIN_BEAN_KEY");
        ButterKnife.bind(this);
        ADAdapter.loadBanner("native_detail", ADSize.SMALL, findViewById(R.id.adRoot));
        RequestOptions mRequestOptions = new RequestOptions();
        // optionalTransform applies the circle crop only to resource types it can transform,
        // rather than failing the load for the others.
        mRequestOptions.optionalTransform(new CircleCrop());

        if (bean != null) {
            tvName.setText(bean.getName());
            tvDescribe.setText(bean.getDescribe());
            AppUtils.setLoveStyle(this, iv_love, bean.isLove());
            // Own heads are decoded by AppUtils.encodeReadForBitmap; other heads go to Glide as a
            // path.
            if(bean.isOwn()){
                Bitmap bitmap = AppUtils.encodeReadForBitmap(this,  bean.getHeadPath() );
                Glide.with(this).load(bitmap).apply(new RequestOptions().optionalTransform(new CircleCrop())).into(ivHead);
            }else{

                Glide.with(this)
                        .load( bean.getHeadPath())
                        .apply(mRequestOptions)
                        .into(ivHead);
            }

        }
        // Runs each time this screen is set up; whether a dialog actually appears is left to
        // AppUtils.showRateDialog.
        AppUtils.showRateDialog(this);
    }

    @Override public void onBackPressed() {
        ADAdapter.showThenDoSth("insert_detail", new Function0<Object>(){
            @Override
            public Object invoke() {
                DetailActivityAD.this.finish();
                return null;
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                //Go back
                ADAdapter.showThenDoSth("insert_detail", new Function0<Object>(){
                    @Override
                    public Object invoke() {
                        DetailActivityAD.this.finish();
                        return null;
                    }
                });

                break;
            case R.id.iv_love:
                if (bean == null) break;
                // The flag changes only on this in-memory bean and its icon; the call button later
                // parcels this same bean for CallActivitysh.
                bean.setLove(!bean.isLove());
                AppUtils.setLoveStyle(this, iv_love, bean.isLove());

                break;
            case R.id.iv_call:
                //Video chat
                ADAdapter.showThenDoSth("insert_detail", new Function0<Object>(){
                    @Override
                    public Object invoke() {
                        // The person is passed on under MAIN_BEAN_KEY, the key CallActivitysh
                        // reads; a null bean passes through and leaves the call screen without a
                        // name or head.
                        Intent i = new Intent(DetailActivityAD.this, CallActivitysh.class);
                        i.putExtra("MAIN_BEAN_KEY", bean);
                        startActivity(i);
                        return null;
                    }
                });

                break;

            case R.id.iv_send_message:
                // The Flurry config value isShowFake, false when missing, is copied into
                // ChatActivity.isShowData before ChatActivity starts.
                ChatActivity.isShowData =  FlurryConfig.getInstance().getBoolean("isShowFake",false);
                // Without a person there is no head to store.
                Object object = bean != null ? bean.getHeadPath() : "";
                // The value is stored under SP_HEAD_KEY with the editor call that matches its
                // runtime class; a head path held as a String takes the first branch, and the
                // empty fallback is a String too.
                String type = object.getClass().getSimpleName();
                SharedPreferences.Editor editor = getSharedPreferences("share_date", MODE_PRIVATE)
                        .edit();
                if ("String".equals(type)) editor.putString("SP_HEAD_KEY", (String) object);
                else if ("Integer".equals(type)) editor.putInt("SP_HEAD_KEY", (Integer) object);
                else if ("Boolean".equals(type)) editor.putBoolean("SP_HEAD_KEY", (Boolean) object);
                else if ("Float".equals(type)) editor.putFloat("SP_HEAD_KEY", (Float) object);
                else if ("Long".equals(type)) editor.putLong("SP_HEAD_KEY", (Long) object);
                // commit writes synchronously, so the value is saved before ChatActivity is
                // started.
                editor.commit();
                startActivity(new Intent(DetailActivityAD.this, ChatActivity.class));
                break;
        }
    }

}
