package com.ck.sdk.widget;

import com.ck.sdk.utils.DividerDecoration;

/**
 * A row divider inset by the same padding on both sides.
 */
public class DividerLength extends DividerDecoration {

    public DividerLength(int color, int height, int padding) {
        super(color, height, padding, padding);
    }
}
