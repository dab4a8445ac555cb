// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
// Pulling is a gesture; refresh() stands for it and calls the handler.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /** The user pulled down. */
    public void refresh() {
        if (handler != null && !refreshing) {
            refreshing = true;
            handler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }
}
