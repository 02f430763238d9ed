/*
 * Spaces chat list rows vertically: 20dp above the first row and below the last, 10dp elsewhere,
 * converted to pixels with AppUtils.dip2px.
 */
package com.raltemex.chat_libry.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

public class ChatItemDecoration extends RecyclerView.ItemDecoration
{
    public Context context;
    public ChatItemDecoration(Context context)
    {
        this.context = context;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        // Example with five items: position 0 gets top 20 and bottom 10, and position 4 gets top
        // 10 and bottom 20; a lone item gets 20 on both sides.
        outRect.set(0, 0, 0, 0);
        // 获取item在总数据中的位置
        int locationPosition = parent.getChildLayoutPosition(view);
        // 总体个数
        int itemCount = parent.getAdapter().getItemCount();

        // item在总体中的顶部
        if (locationPosition == 0) outRect.top = AppUtils.dip2px(context, 20);
        else outRect.top = AppUtils.dip2px(context, 10);

        // item在总体中的底部
        if (locationPosition == itemCount - 1)
            outRect.bottom = AppUtils.dip2px(context, 20);
        else outRect.bottom = AppUtils.dip2px(context, 10);
    }
}
