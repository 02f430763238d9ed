/*
 * Click handler for the add button that toggles the shared bottom panel through the detector's
 * public fields. With the panel open, it either flips the pager to page 0 or closes the panel for
 * the keyboard. With the panel closed, it opens the panel on page 0, sized to the keyboard.
 */
package com.raltemex.chat_libry.utils;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class AddButtonClickListener implements View.OnClickListener
{

	private final EmotionInputDetector detector;

	public AddButtonClickListener(EmotionInputDetector detector)
	{
		this.detector=detector;
	}

	@Override
	public void onClick(View view)
	{
		// Reaching the lock below means isShowAdd was false, so both flags end false once the
		// keyboard takes over.
		if(detector.mEmotionLayout.isShown()){
			if(detector.isShowAdd){
				detector.mViewPager.setCurrentItem(0);
				detector.isShowEmotion=true;
				detector.isShowAdd=false;
				return;
			}
			detector.lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
			detector.hideEmotionLayout(true);//隐藏表情布局，显示软件盘
			detector.isShowEmotion=false;

			//软件盘显示后，释放内容高度
			detector.mEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					((LinearLayout.LayoutParams) detector.mContentView.getLayoutParams()).weight = 1.0f;
				}
			}, 200L);
		}else{
			if(detector.getSupportSoftInputHeight()!=0){//隐藏软件盘
				detector.lockContentHeight();
				int softInputHeight = detector.getSupportSoftInputHeight();
				// A zero reading falls back to the last positive height the detector saved, or 768
				// if none was ever saved.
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
				// Here the keyboard measured zero, so the saved height (default 768) sizes the
				// panel and no height lock is taken.
				int softInputHeight = detector.getSupportSoftInputHeight();
				if(softInputHeight==0) softInputHeight=detector.sp.getInt("soft_input_height", 768);
				detector.hideSoftInput();
				Log.e("EmotionInputDetector", "showEmotionLayout: ->"+softInputHeight );
				//设置表情布局高度为软件盘高度
				detector.mEmotionLayout.getLayoutParams().height = softInputHeight;
				detector.mEmotionLayout.setVisibility(View.VISIBLE);

			}
			detector.mViewPager.setCurrentItem(0);
			detector.isShowEmotion=true;
			detector.isShowAdd=false;
		}

	}
}
