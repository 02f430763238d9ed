/*
 * Turns datas into video_item rows. onCreateViewHolder inflates each row and ViewHolder binds
 * thumbnail and playIv through ButterKnife. onBindViewHolder only attaches the tap that builds the
 * preview intent. The list is kept as given, so a caller who changes it must notify the adapter.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvalix.recorder.video.sdhuir.uidssda.homedsf.PreviewVideoActivityKldg;
import com.video.chat.sweeted.iouayt.R;

import java.util.List;

/**
 * Lists recorded videos, and a tap opens PreviewVideoActivityKldg for that file.
 */
public class VideoRecyclerAdapter extends RecyclerView.Adapter {
    public List<VideoBean> datas;
    /**
     * Used to inflate rows and to start the preview. The intent carries no FLAG_ACTIVITY_NEW_TASK,
     * so this must be an activity context.
     */
    public Context context;

    public VideoRecyclerAdapter(Context context, List<VideoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the click listener is bound here; the thumbnail and play views keep their layout
        // content.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewVideoActivityKldg.class);
                // The entry is looked up at click time and must have a non-null file. The preview
                // gets its absolute path under the extra key "path".
                intent.putExtra("path", datas.get(position).file.getAbsolutePath());
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent
        // supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.play_iv)
        public ImageView playIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Finds VideoRecyclerAdapter$ViewHolder_ViewBinding by name, so a missing id throws
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
