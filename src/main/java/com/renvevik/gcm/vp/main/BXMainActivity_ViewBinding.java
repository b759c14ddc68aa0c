/*
 * Binds the main activity's drawer layout and three frame layouts from a root view into the
 * activity's fields, and clears them on unbind. The stored target is the only state, and unbind
 * throws once it has already run.
 */
package com.renvevik.gcm.vp.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class BXMainActivity_ViewBinding implements Unbinder {
  private BXMainActivity target;

  /**
   * Every id must exist in source with the stated type, or the ButterKnife lookup throws here and
   * names the field.
   */
  public BXMainActivity_ViewBinding(BXMainActivity target, View source) {
    this.target = target;

    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mNavFrameLayout = Utils.findRequiredViewAsType(source, R.id.nav_frame_layout, "field 'mNavFrameLayout'", FrameLayout.class);
    target.mFrameLayoutMain = Utils.findRequiredViewAsType(source, R.id.frame_layout_main, "field 'mFrameLayoutMain'", FrameLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  /**
   * Nulls the target first, so only the first call clears the four fields.
   */
  @Override
  public void unbind() {
    BXMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mNavFrameLayout = null;
    target.mFrameLayoutMain = null;
    target.mFrameLayout = null;
  }
}
