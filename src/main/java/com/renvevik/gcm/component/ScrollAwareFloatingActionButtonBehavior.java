package com.renvevik.gcm.component;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * The behavior of the {@link FloatingActionButton} when scrolled the anchored widget.
 *
 * 사용법
 * <pre><code>
 * <android.support.design.widget.FloatingActionButton
 *      ...
 *      app:layout_behavior="com.renvevik.gcm.component.ScrollAwareFloatingActionButtonBehavior"
 *      ...
 *      />
 * </code></pre>
 */
public class ScrollAwareFloatingActionButtonBehavior extends FloatingActionButton.Behavior {

    /**
     * Constructor for inflation purposes (when using this class, eg. from XML).
     */
    public ScrollAwareFloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        // No attributes are read. The signature exists so the behavior can be named in XML.
        super();
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Reacts only to vertical movement consumed by the target. A positive dy while VISIBLE
        // hides the button, and a negative dy while INVISIBLE shows it again. The hidden button is
        // left INVISIBLE rather than GONE, because CoordinatorLayout sends no nested scrolls to a
        // GONE child.
        if (child.getVisibility() == View.VISIBLE && dyConsumed > 0) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (child.getVisibility() == View.INVISIBLE && dyConsumed < 0) {
            child.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returns true only when the axes are exactly vertical. Horizontal or combined axes return
        // false.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
