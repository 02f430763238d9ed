/*
 * Shows MainBeanAdads entries as main_item rows, each with a circle-cropped head image, a name, a
 * description and a call icon. onCreateViewHolder inflates a row and MyViewHolder binds its views.
 * onBindViewHolder fills them from list and routes taps to the single OnMainClickListener, passing
 * the bean and its position. The adapter keeps the list it was given, so a caller who changes it
 * must notify the adapter before the rows follow.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.video.chat.sweeted.iouayt.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and as Glide's context; when it is an activity, Glide ties the
     * loads to that activity's lifecycle.
     */
    public Context context;
    public List<MainBeanAdads> list;
    public RequestOptions options = new RequestOptions();

    /**
     * Crops every head image to a circle; the same options object is shared by all rows.
     */
    public MainAdapter(Context context, List<MainBeanAdads> list) {
        this.context = context;
        this.list = list;
        options.transform(new CircleCrop());
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders always come from onCreateViewHolder, so this cast holds.
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // RecyclerView binds only positions below getItemCount, so list is non-null here.
        MainBeanAdads bean = list.get(position);
        // A null entry binds nothing, and the holder keeps whatever it showed before.
        if (null != bean) {
            // A null name or description shows as empty text.
            viewHolder.tvName.setText(bean.getName());
            viewHolder.tvDescribe.setText(bean.getDescribe());
            // Entries added by the user are turned into a Bitmap by AppUtils before
            // Glide loads them. Other entries hand Glide the path itself.
            if (bean.isOwn()) {
                Bitmap bm = AppUtils.encodeReadForBitmap(context,bean.getHeadPath());
                Glide.with(context).load(bm).apply(options).into(viewHolder.ivHead);
            }else {
                Glide.with(context).load(bean.getHeadPath()).apply(options).into(viewHolder.ivHead);
            }
            // Both listeners capture the bean and position of this bind and are replaced on each
            // rebind. The listener field is read at click time, so setting it after binding still
            // works.
            viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMainClickListener != null) {
                        mOnMainClickListener.call(bean, position);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMainClickListener != null) {
                        mOnMainClickListener.detail(bean, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.main_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * While null, taps on rows and call icons are ignored.
     */
    public OnMainClickListener mOnMainClickListener;

    public void setOnMainClickListener(OnMainClickListener mOnMainClickListener) {
        this.mOnMainClickListener = mOnMainClickListener;
    }

    /**
     * call fires for the call icon, detail for a tap anywhere on the row.
     */
    public interface OnMainClickListener {
        void call(MainBeanAdads bean, int position);

        void detail(MainBeanAdads bean, int position);

    }

    /**
     * Each id must exist in main_item, or ButterKnife.bind fails when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_describe)
        public TextView tvDescribe;
        @BindView(R.id.iv_call)
        public ImageView ivCall;
        @BindView(R.id.line)
        public View line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs once per holder, not on every bind; it fills the five fields through
            // MainAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setAddListPeople(boolean isAdd) {
    }
}
