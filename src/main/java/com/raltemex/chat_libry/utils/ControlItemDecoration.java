/*
 * Spaces a four-column grid so the grid's outer edges get 24dp and inner sides 12dp, which leaves
 * neighbouring cells 24dp apart.
 */
package com.raltemex.chat_libry.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

public class ControlItemDecoration extends RecyclerView.ItemDecoration
{
    public Context context;

    public ControlItemDecoration(Context context)
    {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        // Bottom row test: with 10 items, (9 / 4) * 4 - 1 = 7, so positions 8 and 9 get the 24dp
        // bottom; with 8 items the bound is 3, so positions 4 to 7 do.
        outRect.set(0, 0, 0, 0);
        // 获取item在总数据中的位置
        int locationPosition = parent.getChildLayoutPosition(view);
        // 总体个数
        int itemCount = parent.getAdapter().getItemCount();

        // surplus is the 1-based column modulo 4, so 1 marks the first column and 0 the fourth;
        // position 3 gives 4 % 4 = 0 and so gets the wide right edge.
        int surplus = (locationPosition + 1) % 4;
        // 每行第一个左间距为24dp，否则为12dp
        if (surplus == 1) outRect.left = AppUtils.dip2px(context, 24);
        else outRect.left = AppUtils.dip2px(context, 12);

        // 每行最后一个右间距为24dp，否则为12dp
        if (surplus == 0) outRect.right = AppUtils.dip2px(context, 24);
        else outRect.right = AppUtils.dip2px(context, 12);

        // 第一行顶部间距为24dp，否则为12dp
        if (locationPosition < 4)
            outRect.top = AppUtils.dip2px(context, 24);
        else outRect.top = AppUtils.dip2px(context, 12);

        // 最后一行底部间距为24dp，否则为12dp
        if (locationPosition > ((itemCount - 1) / 4) * 4 - 1)
            outRect.bottom = AppUtils.dip2px(context, 24);
        else outRect.bottom = AppUtils.dip2px(context, 12);
    }
}
