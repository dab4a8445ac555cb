/*
 * Draws a divider strip under each visible row of a RecyclerView. getItemOffsets reserves height
 * pixels below every item, and onDraw fills that gap with the paint colour, inset by the list's
 * own padding plus the given left and right insets.
 */
package com.ck.sdk.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height under each row, inset on the left and right.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row also gets the gap below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For example, with width 1080, no list padding, insets of 32 and height 2, the
            // rectangle runs from x 32 to 1048 and from the row's bottom to bottom + 2.
            c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - paddingRight, child.getBottom() + height, paint);
        }
    }
}
