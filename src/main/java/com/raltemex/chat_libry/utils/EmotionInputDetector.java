/*
 * Holds the views and flags shared by the chat input listeners, which read and write its public
 * fields directly. It measures the keyboard height and stores each positive reading in
 * SharedPreferences under soft_input_height, for use when the keyboard is down. It also pins the
 * content view's height while the keyboard and panel swap, and shows or hides the panel and
 * keyboard. All fields must be assigned before any method runs.
 */
package com.raltemex.chat_libry.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

	public class EmotionInputDetector
	{
		public Activity mActivity;
		public InputMethodManager mInputManager;//软键盘管理类
		public SharedPreferences sp;
		public View mEmotionLayout;
		public View mContentView;//内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
		public ViewPager mViewPager;
		public EditText mEditText;
		public View mAddButton;//表情添加按钮
		public View mSendButton;//表情发送按钮
		public OnSendButtonClickListener onSendButtonClickListener;
		/**
		 * Boxed flags telling which pager page the panel shows; the listeners keep at most one of
		 * them true.
		 */
		public Boolean isShowEmotion = false;
		public Boolean isShowAdd = false;
		
		/**
		 * 根布局的高度减去可见区域的底部，再减去底部虚拟导航栏高度
		 * @return 获取软件盘的高度
		 */
		public final int getSupportSoftInputHeight(){
			Rect r = new Rect();
			mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
			// Example: root height 2340 and visible bottom 1400 give 940; on API 20+ with real
			// height 2340 and usable height 2214, the 126-pixel navigation bar is removed, leaving
			// 814.
			int softInputHeight = screenHeight - r.bottom;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){//API 20及以上获取的屏幕高度为实际屏幕高度，需要减去底部虚拟导航栏高度
				//获取底部虚拟导航键高度
				DisplayMetrics metrics = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int usableHeight = metrics.heightPixels;
				mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
				int realHeight = metrics.heightPixels;
				softInputHeight = softInputHeight - (realHeight > usableHeight ? realHeight - usableHeight : 0);
			}
			if (softInputHeight < 0){
				Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
			}
			if (softInputHeight > 0){
				Log.e("EmotionInputDetector", "getSupportSoftInputHeight: ->"+softInputHeight );
				sp.edit().putInt("soft_input_height", softInputHeight).apply();
			}
			return softInputHeight;
		}
		
		/**
		 * 禁止更改内容布局的高度
		 */
		public final void lockContentHeight() {
			Log.e("EmotionInputDetector", "lockContentHeight: ->"+mContentView.getHeight() );
			// Fixing the current pixel height and zeroing the weight stops the layout from
			// resizing the content while the panel and keyboard swap; callers later set the weight
			// back to 1.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
			params.height = mContentView.getHeight();
			params.weight = 0.0f;
		}
		/**
		 * 隐藏表情布局
		 * @param showSoftInput 是否显示软件盘
		 */
		public void hideEmotionLayout(boolean showSoftInput){

			if (mEmotionLayout.isShown()) {
				mEmotionLayout.setVisibility(View.GONE);
				if (showSoftInput) {
					// Focus comes first so that the posted showSoftInput call targets a focused
					// EditText.
					mEditText.requestFocus();
					// 打开软件盘
					mEditText.post(new Runnable() {
						@Override
						public void run() {
							mInputManager.showSoftInput(mEditText, 0);
						}
					});
				}
			}
		}
		/**
		 * 隐藏软件盘
		 */
		public void hideSoftInput() {
			mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}

		
		/**
		 * 是否拦截返回事件
		 * @return true为拦截
		 */
		public boolean interceptBackPress(){
			// Back closes an open panel and the keyboard and consumes the event; otherwise the
			// caller handles back.
			if (mEmotionLayout.isShown()) {
				hideEmotionLayout(false);
				hideSoftInput();
				return true;
			}
			return false;
		}


	public interface OnSendButtonClickListener{
		}


	}
