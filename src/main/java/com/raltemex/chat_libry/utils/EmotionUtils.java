/*
 * Holds the emotion table, filled once in a static block when the class is first used. The same
 * keys are found in message text by GifTextView, inserted and deleted by the emotion page, and
 * shown there in insertion order.
 */
package com.raltemex.chat_libry.utils;

import com.raltemex.chat_libry.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emotions: each name, as it is typed into a message, to its drawable. The emotion page shows
 * them in this order.
 */
public class EmotionUtils {
    /**
     * A LinkedHashMap keeps the insertion order. Each key must be a '[', then characters with no
     * brackets, then a ']', or GifTextView's pattern never finds it.
     */
    public static final Map<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    static {
        EMOTION_STATIC_MAP.put("[smile]", R.drawable.emotion_smile);
        EMOTION_STATIC_MAP.put("[laugh]", R.drawable.emotion_laugh);
        EMOTION_STATIC_MAP.put("[wink]", R.drawable.emotion_wink);
        EMOTION_STATIC_MAP.put("[love]", R.drawable.emotion_love);
        EMOTION_STATIC_MAP.put("[cry]", R.drawable.emotion_cry);
        EMOTION_STATIC_MAP.put("[angry]", R.drawable.emotion_angry);
        EMOTION_STATIC_MAP.put("[cool]", R.drawable.emotion_cool);
        EMOTION_STATIC_MAP.put("[kiss]", R.drawable.emotion_kiss);
    }
}
