package com.renvevik.gcm.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout whose pull-to-refresh gesture is decided by a chosen child (e.g. a web view
 * that is not its direct child): the gesture starts only when that child is scrolled to the top.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 스크롤 여부를 판단할 자식 뷰를 지정한다.
     */
    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
