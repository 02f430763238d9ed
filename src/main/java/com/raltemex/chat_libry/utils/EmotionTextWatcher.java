/*
 * Swaps the add button for the send button while the input holds any text, and swaps back when it
 * is empty.
 */
package com.raltemex.chat_libry.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

	public class EmotionTextWatcher implements TextWatcher
	{

		private final EmotionInputDetector detector;

		public EmotionTextWatcher(EmotionInputDetector detector)
		{
			this.detector = detector;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any character, even only spaces, shows send; the send handler trims the text before
			// posting it.
			if(s.length()>0){
				detector.mAddButton.setVisibility(View.GONE);
				detector.mSendButton.setVisibility(View.VISIBLE);
			}else {
				detector.mAddButton.setVisibility(View.VISIBLE);
				detector.mSendButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}}
