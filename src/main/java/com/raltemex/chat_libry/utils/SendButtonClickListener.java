/*
 * Send-button handler that restores the add button. If a send listener is set, it appends the
 * trimmed text as an own message to the ChatActivity list, scrolls to it and appends a canned
 * reply. The input is cleared in every case.
 */
package com.raltemex.chat_libry.utils;

import android.view.View;

import com.raltemex.chat_libry.chat.ChatActivity;
import com.raltemex.chat_libry.chat.ChatBean;

import java.util.Random;

	public class SendButtonClickListener implements View.OnClickListener
	{
		private final EmotionInputDetector detector;

		public SendButtonClickListener(EmotionInputDetector detector)
		{
			this.detector=detector;
		}

		@Override
		public void onClick(View view) {
			detector.mAddButton.setVisibility(View.VISIBLE);
			detector.mSendButton.setVisibility(View.GONE);
			// The listener object only acts as a switch; its interface has no methods to call.
			if (detector.onSendButtonClickListener != null){
				String text = detector.mEditText.getText().toString().trim();
				// The detector's activity is the ChatActivity that set it up.
				ChatActivity activity = (ChatActivity) detector.mActivity;
				// 添加发送的消息并滚动到底部
				activity.datas.add(new ChatBean(true, 0, activity.headurl, text, "", ""));
				activity.chatAdapter.notifyItemInserted(activity.datas.size() - 1);
				activity.rv.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
				// 添加一条对方的回复
				if (ChatActivity.isShowData) {
					// nextInt(12) picks an index from 0 to 11, so receiverChats needs at least
					// twelve entries here.
					activity.datas.add(activity.receiverChats.get(new Random().nextInt(12)));
				} else {
					activity.datas.add(activity.receiverChats.get(0));
				}
				activity.chatAdapter.notifyItemInserted(activity.datas.size() - 1);
			}
			detector.mEditText.setText("");
		}
	}
