/*
 * Touch handler on the input: lifting a finger while the panel is open hides the panel, raises the
 * keyboard and frees the content height about 400 ms later through two chained 200 ms delays.
 */
package com.raltemex.chat_libry.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class EmotionTouchListener implements View.OnTouchListener
{

	private final EmotionInputDetector detector;

	public EmotionTouchListener(EmotionInputDetector detector)
	{
		this.detector=detector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{

		if (event.getAction() == MotionEvent.ACTION_UP && detector.mEmotionLayout.isShown()){
			detector.lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
			detector.hideEmotionLayout(true);//隐藏表情布局，显示软件盘

			//软件盘显示后，释放内容高度
			detector.mEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					detector.mEditText.postDelayed(new Runnable() {
						@Override
						public void run() {
							((LinearLayout.LayoutParams) detector.mContentView.getLayoutParams()).weight = 1.0f;
						}
					}, 200L);
				}
			}, 200L);
		}
		// Returning false leaves the touch to the view's own handling, so the EditText still
		// processes it normally.
		return false;
	}
}
