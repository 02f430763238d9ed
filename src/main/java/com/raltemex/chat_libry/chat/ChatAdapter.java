/*
 * RecyclerView adapter that shows a chat list from a caller-owned list of ChatBean.
 * getItemViewType maps isSend to a send or receiver view type, and onCreateViewHolder inflates the
 * matching row, whose holder looks up its views once. onBindViewHolder first hides every optional
 * view in the row, then shows only what the message type needs: text goes into a GifTextView,
 * while an image, or a frame read from a video, is loaded through Glide at 100x100 and blurred
 * before display. Image and video rows report taps through the optional OnItemClickListener,
 * passing the position the row was bound with.
 */
package com.raltemex.chat_libry.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.utils.GifTextView;

import java.io.IOException;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy; getItemCount and binding read it live, so any change
     * to it needs the matching RecyclerView notify call.
     */
    public List<ChatBean> datas;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; the two
     * values must stay distinct.
     */
    public int type_send = 0;
    public int type_receiver = 1;
    public Context context;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the adapter, which must have one; it is handed to GifTextView.setSpanText on every
     * text bind.
     */
    public Handler handler;
    /**
     * Optional; while it is null, taps on image and video rows do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public ChatAdapter(Context context, List<ChatBean> datas) {
        this.context = context;
        this.datas = datas;
        handler = new Handler();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a sent message returns 0 and gets item_send, and a received one returns 1
        // and gets item_receiver.
        if (datas.get(position).isSend)
            return type_send;
        return type_receiver;
    }

    /**
     * Reads one frame with MediaMetadataRetriever.getFrameAtTime() and returns it. If the source
     * can't be opened or decoded, it prints the stack trace and returns null. The finally block
     * releases the retriever on both paths, and errors from release are printed rather than
     * thrown.
     */
    public Bitmap getVideoThumbnail(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so each branch starts by hiding all four optional views; without
        // this, a text row could keep the image and play icon of the message it showed before.
        if (holder instanceof SendHolder) {
            SendHolder sendHolder = ((SendHolder) holder);
            sendHolder.ivPlaySend.setVisibility(View.GONE);
            sendHolder.ivImagSend.setVisibility(View.GONE);
            sendHolder.tvContentSend.setVisibility(View.GONE);
            sendHolder.flImagSend.setVisibility(View.GONE);
            ChatBean chatBean = datas.get(position);
            // The sent avatar loads only when headurl is non-empty, at 100x100 and with both
            // memory and disk caching turned off, so every bind fetches it again.
            if (!TextUtils.isEmpty(chatBean.headurl)) {
                Glide.with(context)
                        .load(chatBean.headurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(100, 100)
                        .into(sendHolder.ivHeadSend);
            }
            // Type 0 is text, 1 an image and 2 a video; any other value leaves all content and
            // media views hidden.
            if (chatBean.type == 0) {
                sendHolder.tvContentSend.setVisibility(View.VISIBLE);
                sendHolder.tvContentSend.setSpanText(handler, chatBean.content, true);
            } else if (chatBean.type == 1) {
                sendHolder.flImagSend.setVisibility(View.VISIBLE);
                sendHolder.ivImagSend.setVisibility(View.VISIBLE);
                // Camera drawable shown in the image view until the Glide target below replaces
                // it.
                sendHolder.ivImagSend.setImageResource(R.drawable.iv_camera);
                String path = chatBean.imageurl;
                // Paths ending in ".disk" go through AppUtils.encodeReadForBitmap
                // before loading, and other paths go to Glide unchanged. imageurl must be non-null
                // for image rows, or endsWith throws.
                if (path.endsWith(".disk")) {
                    // thumbnail(0.2F) first loads a copy at 20% of the target size, so 20x20 for
                    // the 100x100 override, while the full request completes.
                    Glide.with(context)
                            .asBitmap()
                            .load(AppUtils.encodeReadForBitmap(context, path))
                            .thumbnail(0.2F)
                            .override(100, 100)
                            .into(new RowImageTarget(sendHolder.ivImagSend) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    sendHolder.ivImagSend.setImageBitmap(AppUtils.doBlur(resource, 80, false));
                                }
                            });
                } else {
                    // The same 100x100 load with a 20% thumbnail, but the path is passed to Glide
                    // as it is.
                    Glide.with(context).asBitmap().load(path).thumbnail(0.2F).override(100,100).into(new RowImageTarget(sendHolder.ivImagSend) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            sendHolder.ivImagSend.setImageBitmap(AppUtils.doBlur(resource, 80, false));
                        }
                    });
                }

            } else if (chatBean.type == 2) {
                sendHolder.flImagSend.setVisibility(View.VISIBLE);
                sendHolder.ivImagSend.setVisibility(View.VISIBLE);
                sendHolder.ivPlaySend.setVisibility(View.VISIBLE);
                // The frame is read from videourl while binding. Uri.parse needs videourl to be
                // non-null.
                Bitmap bitmap=getVideoThumbnail(Uri.parse(chatBean.videourl));
                // Glide receives the frame bitmap that has already been read, at the same 100x100
                // size and 20% thumbnail as images.
                Glide.with(context).asBitmap().load(bitmap).thumbnail(0.2F).override(100,100).into(new RowImageTarget(sendHolder.ivImagSend) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        sendHolder.ivImagSend.setImageBitmap(AppUtils.doBlur(bitmap, 80, false));
                    }
                });

            }
            // Only image and video rows get a click listener, which is set on the frame around the
            // image and reports the position this bind received.
            if (chatBean.type == 1 || chatBean.type == 2){
                sendHolder.flImagSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null){
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            }

        } else if (holder instanceof ReceiverHolder) {

            ReceiverHolder receiverHolder = ((ReceiverHolder) holder);
            receiverHolder.ivPlayReceiver.setVisibility(View.GONE);
            receiverHolder.ivImagReceiver.setVisibility(View.GONE);
            receiverHolder.tvContentReceiver.setVisibility(View.GONE);
            receiverHolder.flImagReceiver.setVisibility(View.GONE);

            ChatBean chatBean =  datas.get(position);
            // Received avatars follow the same .disk rule as message images, with such paths going
            // through AppUtils.encodeReadForBitmap. Both kinds load at 100x100 with Glide's
            // default caching, unlike the sent avatar.
            String path = chatBean.headurl;
            if (!TextUtils.isEmpty(path)) {
                if (path.endsWith(".disk")){
                    Glide.with(context).load(AppUtils.encodeReadForBitmap(context, path)).override(100,100).into(receiverHolder.ivHeadReceiver);
                }else {
                    Glide.with(context).asDrawable().load(path).override(100,100).into(receiverHolder.ivHeadReceiver);
                }
            }
            if (chatBean.type == 0) {
                receiverHolder.tvContentReceiver.setVisibility(View.VISIBLE);
                receiverHolder.tvContentReceiver.setSpanText(handler, chatBean.content, true);

            } else if (chatBean.type == 1) {
                receiverHolder.flImagReceiver.setVisibility(View.VISIBLE);

                receiverHolder.ivImagReceiver.setVisibility(View.VISIBLE);
                String imagePath = chatBean.imageurl;
                // Same .disk split as on the send side; imageurl must be non-null here too.
                if (imagePath.endsWith(".disk")) {
                    Glide.with(context)
                            .asBitmap()
                            .load(AppUtils.encodeReadForBitmap(context, imagePath))
                            .thumbnail(0.2F)
                            .override(100, 100)
                            .into(new RowImageTarget(receiverHolder.ivImagReceiver) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    receiverHolder.ivImagReceiver.setImageBitmap(AppUtils.doBlur(resource, 80, false));
                                }
                            });
                } else {
                    Glide.with(context).asBitmap().load(imagePath).thumbnail(0.2F).override(100,100).into(new RowImageTarget(receiverHolder.ivImagReceiver) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            receiverHolder.ivImagReceiver.setImageBitmap(AppUtils.doBlur(resource, 80, false));
                        }
                    });
                }

            } else if (chatBean.type == 2) {
                receiverHolder.flImagReceiver.setVisibility(View.VISIBLE);
                receiverHolder.ivImagReceiver.setVisibility(View.VISIBLE);
                receiverHolder.ivPlayReceiver.setVisibility(View.VISIBLE);
                // Same frame-then-Glide path as the sent video row; Uri.parse needs videourl to be
                // non-null.
                Bitmap bitmap = getVideoThumbnail(Uri.parse(chatBean.videourl));
                Glide.with(context).asBitmap().load(bitmap).thumbnail(0.2F).override(100,100).into(new RowImageTarget(receiverHolder.ivImagReceiver) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        receiverHolder.ivImagReceiver.setImageBitmap(AppUtils.doBlur(bitmap, 80, false));
                    }
                });

            }
            if (chatBean.type == 1 || chatBean.type == 2){
                // On received rows the tap target is the image view itself, not the frame around
                // it.
                receiverHolder.ivImagReceiver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick( position);
                        }
                    }
                });
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any viewType other than type_send inflates the receiver layout. Rows are inflated
        // against the parent with attachToRoot false, so their layout params apply and
        // RecyclerView attaches them itself.
        if (viewType == type_send) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_send, viewGroup, false);
            return new SendHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_receiver, viewGroup, false);
        return new ReceiverHolder(view);
    }

    /**
     * A row's image load, bound to its image view so that a new load there (the row recycled for
     * another message) cancels it. A failed or cleared load leaves the view as it is.
     */
    abstract static class RowImageTarget extends CustomViewTarget<ImageView, Bitmap> {
        RowImageTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {}

        @Override
        protected void onResourceCleared(Drawable placeholder) {}
    }

    /**
     * Holds the received row's views from item_receiver, looked up once when the row is inflated,
     * so binding needs no findViewById.
     */
    public static class ReceiverHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeadReceiver;
        public GifTextView tvContentReceiver;
        public FrameLayout flImagReceiver;
        public ImageView ivImagReceiver;
        public ImageView ivPlayReceiver;

        public ReceiverHolder(@NonNull View itemView) {
            super(itemView);
            ivHeadReceiver = itemView.findViewById(R.id.iv_head_receiver);
            tvContentReceiver = itemView.findViewById(R.id.tv_content_receiver);
            flImagReceiver = itemView.findViewById(R.id.fl_imag_receiver);
            ivImagReceiver = itemView.findViewById(R.id.iv_imag_receiver);
            ivPlayReceiver = itemView.findViewById(R.id.iv_play_receiver);
        }
    }

    /**
     * Holds the sent row's views from item_send, looked up once when the row is inflated and
     * reused across binds.
     */
    public static class SendHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeadSend;
        public GifTextView tvContentSend;
        public FrameLayout flImagSend;
        public ImageView ivImagSend;
        public ImageView ivPlaySend;

        public SendHolder(@NonNull View itemView) {
            super(itemView);

            ivHeadSend = itemView.findViewById(R.id.iv_head_send);
            tvContentSend = itemView.findViewById(R.id.tv_content_send);
            flImagSend = itemView.findViewById(R.id.fl_imag_send);
            ivImagSend = itemView.findViewById(R.id.iv_imag_send);
            ivPlaySend = itemView.findViewById(R.id.iv_play_send);
        }
    }
    /**
     * Receives the adapter position captured when the row was bound; only image and video rows
     * call it.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
