/*
 * Click handler for the emoji button, the counterpart of the add button's handler: it drives the
 * same panel and keyboard but targets pager page 1 and the isShowAdd flag. With the panel open, it
 * either flips to page 1 or hides the panel and raises the keyboard. With the panel closed, it
 * hides the keyboard and opens the panel at the keyboard's height.
 */
package com.raltemex.chat_libry.utils;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class EmotionButtonClickListener implements View.OnClickListener {
    private final EmotionInputDetector detector;

    public EmotionButtonClickListener(EmotionInputDetector detector)
    {
        this.detector=detector;
    }


    @Override
    public void onClick(View view) {
        if (detector.mEmotionLayout.isShown()) {
            // The panel is already open on the other page, so only the page and flags change and
            // the keyboard stays down.
            if(detector.isShowEmotion){
                detector.mViewPager.setCurrentItem(1);
                detector.isShowAdd=true;
                detector.isShowEmotion=false;
                return;
            }

            // Reaching here means isShowEmotion was false, so both flags end false.
            detector.lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
            detector.hideEmotionLayout(true);//隐藏表情布局，显示软件盘
            detector.isShowAdd=false;
            //软件盘显示后，释放内容高度
            detector.mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayout.LayoutParams) detector.mContentView.getLayoutParams()).weight = 1.0f;
                }
            }, 200L);
        } else {
            // A non-zero reading means the keyboard is up, so the content height is locked before
            // the keyboard goes, keeping the input bar still while the panel replaces it.
            if(detector.getSupportSoftInputHeight()!=0){//隐藏软件盘
                detector.lockContentHeight();
                int softInputHeight = detector.getSupportSoftInputHeight();
                if(softInputHeight==0) softInputHeight=detector.sp.getInt("soft_input_height", 768);
                detector.hideSoftInput();
                Log.e("EmotionInputDetector", "showEmotionLayout: ->"+softInputHeight );
                //设置表情布局高度为软件盘高度
                detector.mEmotionLayout.getLayoutParams().height = softInputHeight;
                detector.mEmotionLayout.setVisibility(View.VISIBLE);

                //软件盘显示后，释放内容高度
                detector.mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayout.LayoutParams) detector.mContentView.getLayoutParams()).weight = 1.0f;
                    }
                }, 200L);
            }else {//隐藏软件盘
                // The keyboard is already down, so the height comes from the saved value, or 768
                // if none was stored.
                int softInputHeight = detector.getSupportSoftInputHeight();
                if(softInputHeight==0) softInputHeight=detector.sp.getInt("soft_input_height", 768);
                detector.hideSoftInput();
                Log.e("EmotionInputDetector", "showEmotionLayout: ->"+softInputHeight );
                //设置表情布局高度为软件盘高度
                detector.mEmotionLayout.getLayoutParams().height = softInputHeight;
                detector.mEmotionLayout.setVisibility(View.VISIBLE);

            }
            detector.mViewPager.setCurrentItem(1);
            detector.isShowAdd=true;
            detector.isShowEmotion=false;
        }
    }
}
