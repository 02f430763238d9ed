/*
 * The constructor writes each view found in source into the holder's public fields. A required id
 * that is missing, or a view of another type, makes the lookup throw with a message naming the
 * quoted field. line is taken as a plain View. unbind leaves the fields set.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.chat.sweeted.iouayt.R;

/**
 * Binds MainAdapter.MyViewHolder's fields from main_item. ButterKnife looks it up by the
 * holder's binary name plus "_ViewBinding", hence the '$' in this class name.
 */
public class MainAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public MainAdapter$MyViewHolder_ViewBinding(MainAdapter.MyViewHolder target, View source) {
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
    }
}
