/*
 * Shows a four-column grid of ControlAdapter tiles. Tapping the first tile calls checkPermission
 * on the host ChatActivity, and tapping any other tile passes its ChatBean to
 * ChatActivity.sendData. When ChatActivity.isShowData is set, datas is filled with three image
 * beans from asset folder "c" and one video bean from raw resource c. Each of those beans carries
 * the head URL stored under "SP_HEAD_KEY". Both click paths cast mActivity to ChatActivity, so the
 * host must be one.
 */
package com.raltemex.chat_libry.chat.fragment;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.chat.ChatActivity;
import com.raltemex.chat_libry.chat.ChatBean;
import com.raltemex.chat_libry.chat.ControlAdapter;
import com.raltemex.chat_libry.utils.ControlItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChatFunctionFragment extends BaseFragment {

    public View rootView;
    public RecyclerView recyclerView;
    public ControlAdapter controlAdapter;
    public List<ChatBean> datas;
    public String headUrl;
    public List<String> receiverImages;
    public List<String> receiverVideos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once and reused on later onCreateView calls, so the list,
        // adapter, decoration and listener are set up only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
            recyclerView = rootView.findViewById(R.id.rv_control);

            datas = new ArrayList<>();
            if (ChatActivity.isShowData) {
                headUrl = (String) AppUtils.getParam(getContext(), "SP_HEAD_KEY", "");

                receiverImages = new ArrayList<>();
                receiverVideos = new ArrayList<>();
                try{
                    // Beans are collected in a temporary list and copied into datas only after all
                    // four are built. If the asset folder holds fewer than three files,
                    // receiverImages.get throws, the exception is logged, and datas stays empty,
                    // leaving only the album tile.
                    List<ChatBean> all = new ArrayList<>();
                    AssetManager assetManager=getContext().getAssets();
                    String[] arr = assetManager.list("c");
                    for(String fileName:arr){
                        // Asset paths are relative to the assets root, so each file name gets the
                        // "c/" folder prefix.
                        receiverImages.add("c/"+fileName);
                    }
                    // An android.resource URI to the raw video, which ControlAdapter later opens
                    // with MediaMetadataRetriever.setDataSource(context, uri) to draw its preview
                    // frame.
                    Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.c);
                    receiverVideos.add(uri.toString());
                    all.add(new ChatBean(true,1,headUrl,"",receiverImages.get(0),""));
                    all.add(new ChatBean(true,1,headUrl,"",receiverImages.get(1),""));
                    all.add(new ChatBean(true,1,headUrl,"",receiverImages.get(2),""));
                    all.add(new ChatBean(true,2,headUrl,"","",receiverVideos.get(0)));
                    datas.clear();
                    datas.addAll(all);
                }catch (Exception e){
                    Log.d("PaoPao","---e--"+e.toString());
                }

            }
            Log.d("PaoPao","---datas--"+datas.size());

            controlAdapter = new ControlAdapter(getContext(), datas);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new ControlItemDecoration(getContext()));
            recyclerView.setAdapter(controlAdapter);
            // Assigned after setAdapter; this still works because ControlAdapter reads the
            // listener field only when a tile is tapped.
            controlAdapter.onItemClickListener = new ControlAdapter.OnItemClickListener() {
                @Override
                public void onClick(int pos) {
                    // position 0 is the album entry, the rest map to datas shifted by one
                    if (pos != 0) {
                        ((ChatActivity) mActivity).sendData(datas.get(pos - 1));
                    } else {
                        ((ChatActivity) mActivity).checkPermission();
                    }
                }
            };
        }

        return rootView;
    }
}
