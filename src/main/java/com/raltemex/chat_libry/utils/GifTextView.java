/*
 * A TextView that turns emotion names in message text into ImageSpans. setSpanText scans the text
 * with a bracket pattern, looks each match up in EmotionUtils.EMOTION_STATIC_MAP and sizes the
 * drawable relative to the text. When asked, it starts animated drawables and routes their frame
 * scheduling through the spanCallback field and the Handler passed in.
 */
package com.raltemex.chat_libry.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message text in which every emotion name of EmotionUtils.EMOTION_STATIC_MAP ("[name]") shows as
 * its image. Bracketed text that names no emotion stays as it is.
 */
public class GifTextView extends TextView {
    /**
     * Matches a '[', then one or more characters that are not brackets, then a ']'. In "[[smile]",
     * the first '[' is followed by '[' and fails, so the match found is "[smile]".
     */
    private static final Pattern EMOTION_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");
    private Handler handler;
    /** Held here because a drawable keeps its callback only weakly. */
    private final Drawable.Callback spanCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidate();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            // Frames are posted with the drawable as their token, so unscheduleDrawable removes
            // only that drawable's pending frames.
            handler.postAtTime(what, who, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what, who);
        }
    };

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with its emotion names as images one and a half times the text size. With isGif,
     * animated emotion drawables play, their frames scheduled on handler.
     */
    public void setSpanText(Handler handler, String text, boolean isGif) {
        // The handler is replaced on every call. spanCallback always schedules on the one passed
        // in most recently.
        this.handler = handler;
        SpannableString spannable = new SpannableString(text);
        // For example, a 40px text size gives 60px square images.
        int size = (int) (getTextSize() * 1.5f);
        Matcher matcher = EMOTION_NAME.matcher(text);
        while (matcher.find()) {
            Integer resId = EmotionUtils.EMOTION_STATIC_MAP.get(matcher.group());
            // Bracketed text that names no emotion is skipped and stays as plain text.
            if (resId == null) continue;
            Drawable drawable = getContext().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            // Drawables that are not Animatable, or all drawables when isGif is false, are shown
            // as still images with no callback.
            if (isGif && drawable instanceof Animatable) {
                drawable.setCallback(spanCallback);
                ((Animatable) drawable).start();
            }
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
