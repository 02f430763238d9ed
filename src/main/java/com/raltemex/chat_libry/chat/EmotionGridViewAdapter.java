/*
 * Supplies one page of emoji grid cells, each a square ImageView sized from itemWidth. Each name
 * in emotionNames becomes a cell showing the drawable that EmotionUtils.EMOTION_STATIC_MAP maps it
 * to. One extra final cell shows a delete icon.
 */
package com.raltemex.chat_libry.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.utils.EmotionUtils;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    public List<String> emotionNames;
    public Context context;
    public int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // The +1 is the trailing delete cell, which has no entry in emotionNames.
        return emotionNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is made on every call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        //我们让每一项显示控件为每一项的宽度的3/4。这样子就不会显示的太紧凑。
        imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        // The delete cell sits at index emotionNames.size(); with 20 names there are 21 cells and
        // position 20 shows the delete icon.
        if (position == getCount()-1){
            imageView.setImageResource(R.drawable.compose_emotion_delete);
        }else{
            String emotionName = emotionNames.get(position);
            imageView.setImageResource(EmotionUtils.EMOTION_STATIC_MAP.get(emotionName));
        }

        return imageView;
    }
}
