/*
 * Fills a RecyclerView grid with one fixed album tile followed by one tile per ChatBean, so
 * adapter position p maps to datas index p - 1. Type 1 beans load their image string through
 * Glide. Type 2 beans have a frame pulled from their video URI and shown with a play badge. Other
 * types leave the tile blank. Taps report the raw adapter position to the listener, which must
 * apply the same offset.
 */
package com.raltemex.chat_libry.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import com.bumptech.glide.Glide;
import com.raltemex.chat_libry.R;

import java.io.IOException;
import java.util.List;

public class ControlAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ChatBean> datas;

    public OnItemClickListener onItemClickListener;

    public ControlAdapter(Context context, List<ChatBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // one extra leading item for the album entry
        return datas.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds only ControlHolder. Both images are
        // hidden first because recycled holders keep the visibility of earlier rows; a holder last
        // bound to a video would otherwise still show the play icon on an image or blank tile.
        ControlHolder controlHolder = (ControlHolder) holder;
        controlHolder.ivBG.setVisibility(View.GONE);
        controlHolder.ivPlay.setVisibility(View.GONE);

        if (position == 0) {
            controlHolder.ivBG.setVisibility(View.VISIBLE);
            controlHolder.ivBG.setImageResource(R.drawable.iv_album);
        } else {

            // Shifted by one because position 0 is the album tile, so position 1 reads
            // datas.get(0) and the last position reads the last bean.
            final ChatBean chatBean = datas.get(position - 1);
            if (chatBean.type == 1) {
                controlHolder.ivBG.setVisibility(View.VISIBLE);
                String url = chatBean.imageurl;
                // Strings ending in ".disk" go through AppUtils.encodeReadForBitmap
                // before Glide. All other strings go to Glide unchanged, with both paths sized to
                // 200 x 200.
                if(url.endsWith(".disk")){
                    Glide.with(context)
                            .load(AppUtils.encodeReadForBitmap(context, url))
                            .thumbnail(0.6f)
                            .override(200, 200)
                            .into(controlHolder.ivBG);
                }else{
                    Glide.with(context)
                            .asDrawable()
                            .load(url)
                            .thumbnail(0.6f)
                            .override(200, 200)
                            .into(controlHolder.ivBG);
                }

            } else if (chatBean.type == 2) {
                String path = chatBean.videourl;
                Uri uri = Uri.parse(path);
                Bitmap bitmap = null;

                // The frame is extracted synchronously while binding. If setDataSource or
                // getFrameAtTime throws, the exception is only printed and bitmap stays null, and
                // that null is still handed to Glide below.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(context, uri);
                    bitmap = mmr.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    // Release runs in finally so the retriever is freed whether or not extraction
                    // succeeded; the IOException branch is there because release declares it.
                    try {
                        mmr.release();
                    } catch (RuntimeException | IOException ex) {
                        ex.printStackTrace();
                    }
                }

                Glide.with(context)
                        .load(bitmap)
                        .thumbnail(0.6f)
                        .override(200, 200)
                        .into(controlHolder.ivBG);
                controlHolder.ivBG.setVisibility(View.VISIBLE);
                controlHolder.ivPlay.setVisibility(View.VISIBLE);
            }

        }

        // The listener field is read at click time, so a listener assigned after binding still
        // receives taps; the position passed is the one captured when this holder was bound.
        controlHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_control, parent, false);
        return new ControlHolder(itemView);
    }

    /**
     * Holds the item_control layout's preview image and the play badge that only video tiles show.
     */
    public static class ControlHolder extends RecyclerView.ViewHolder {
        public ImageView ivBG, ivPlay;

        public ControlHolder(View itemView) {
            super(itemView);
            ivBG = itemView.findViewById(R.id.iv_pre);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }

    public interface OnItemClickListener {
        public void onClick(int pos);
    }
}
