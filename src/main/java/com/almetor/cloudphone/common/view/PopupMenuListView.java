/*
 * A ScrollAwareListView that sets its own width to the widest adapter row, never less than 112dp,
 * plus its horizontal padding. The height is left to the parent.
 */
package com.almetor.cloudphone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.almetor.cloudphone.common.util.DensityUtils;

public class PopupMenuListView extends ScrollAwareListView {
    private Context context;

    public PopupMenuListView(Context context) {
        super(context);
        this.context = context;
    }

    public PopupMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Measures each row without constraints, passing the previous row view back as convertView,
     * and keeps the largest width. For example, rows of 80 and 150 px give 150, and if every row
     * is narrower than 112dp converted to px, that minimum is returned.
     */
    private int measureContentWidth() {
        int maxWidth = 0;
        View itemView = null;

        for (int i = 0; i < getAdapter().getCount(); i++) {
            itemView = getAdapter().getView(i, itemView, this);
            if (itemView != null) {
                // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
                // size.
                itemView.measure(0, 0);

                if (itemView.getMeasuredWidth() > maxWidth) {
                    maxWidth = itemView.getMeasuredWidth();
                }
            }
        }

        int minWidth = DensityUtils.dipToPx(context, 112f);
        return maxWidth < minWidth ? minWidth : maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's width spec with an EXACTLY spec equal to the content width plus
        // left and right padding, for example 150 + 8 + 8 = 166 px; the height spec is passed
        // through unchanged.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureContentWidth() + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
