package com.raltemex.chat_libry.chat;

import com.raltemex.chat_libry.utils.EmotionInputDetector;

/**
 * The send listener ChatActivity gives its EmotionInputDetector. SendButtonClickListener casts the
 * detector's listener to this class and reads the activity from this$0, the names an anonymous
 * class of ChatActivity compiles to. Java source can't name an anonymous class, so this is a named
 * class under that name (javac then numbers ChatActivity's own anonymous classes around it).
 */
public class ChatActivity$5 implements EmotionInputDetector.onSendButtonClickLisener {
    public final ChatActivity this$0;

    public ChatActivity$5(ChatActivity this$0) {
        this.this$0 = this$0;
    }
}
