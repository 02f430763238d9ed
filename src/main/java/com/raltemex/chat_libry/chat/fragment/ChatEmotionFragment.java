/*
 * Builds the emotion page from EmotionUtils.EMOTION_STATIC_MAP in its key order. The names are cut
 * into chunks of PER_PAGE, each chunk becomes a GridView of COLUMNS columns, and the grids are
 * paged by an inner ViewPager. Each grid's click handler edits the hosting ChatActivity's
 * etContent directly, so this fragment works only inside that activity.
 */
package com.raltemex.chat_libry.chat.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.chat.ChatActivity;
import com.raltemex.chat_libry.chat.EmotionGridViewAdapter;
import com.raltemex.chat_libry.chat.EmotionPagerAdapter;
import com.raltemex.chat_libry.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Emotion page of the panel: grids of up to 20 emotions, 7 to a row, each ending in the delete
 * cell. A tap puts the emotion's name into ChatActivity's text at the cursor.
 */
public class ChatEmotionFragment extends BaseFragment {

    public static final int COLUMNS = 7;
    public static final int PER_PAGE = 20;
    public View rootView;
    public ViewPager vpEmotion;
    public EmotionPagerAdapter emotionPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept. When the fragment's view is created again, it gets the
        // same grids back instead of new ones.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
            vpEmotion = rootView.findViewById(R.id.vp_emotion);
            // Integer division of the screen width. For example, 1080px / 7 = 154px per cell.
            int itemWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            List<String> names = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet());
            List<GridView> gvs = new ArrayList<>();
            // Cuts the names into chunks of 20. For example, 45 names give pages of 20, 20 and 5,
            // and 8 names give a single page of 8.
            for (int i = 0; i < names.size(); i += PER_PAGE) {
                gvs.add(createGridView(names.subList(i, Math.min(i + PER_PAGE, names.size())), itemWidth));
            }
            emotionPagerAdapter = new EmotionPagerAdapter(gvs);
            vpEmotion.setAdapter(emotionPagerAdapter);
        }
        return rootView;
    }

    public GridView createGridView(List<String> names, int itemWidth) {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(COLUMNS);
        final EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getContext(), names, itemWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText = ((ChatActivity) getActivity()).etContent;
                Editable text = editText.getText();
                // getSelectionStart returns -1 when there is no selection, so the cursor is
                // clamped to 0.
                int cursor = Math.max(editText.getSelectionStart(), 0);
                // The last position is the delete cell. Every other position inserts that
                // emotion's name at the cursor.
                if (position != adapter.getCount() - 1) {
                    text.insert(cursor, adapter.emotionNames.get(position));
                } else if (cursor > 0) {
                    // Delete: a whole emotion name ending at the cursor, else one character.
                    int from = cursor - 1;
                    // For example, in "hi[smile]" with the cursor at 9, from is 8 (the ']'), open
                    // is 2, and "[smile]" is a known name, so characters 2 to 9 are deleted. In
                    // "a]", only the ']' goes. At cursor 0 nothing is deleted.
                    int open = text.toString().lastIndexOf('[', from);
                    if (text.charAt(from) == ']' && open >= 0
                            && EmotionUtils.EMOTION_STATIC_MAP.containsKey(text.subSequence(open, cursor).toString())) {
                        from = open;
                    }
                    text.delete(from, cursor);
                }
            }
        });
        return gridView;
    }
}
