/*
 * The constructor looks up two FrameLayouts under source and writes them into the fragment; unbind
 * nulls the stored target before clearing those fields, so calling it twice throws.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Binds the two collage frame layouts. Subclass bindings extend this one and call its unbind.
 */
public class BaseCollageFragment_ViewBinding implements Unbinder {
  private BaseCollageFragment target;

  @UiThread
  public BaseCollageFragment_ViewBinding(final BaseCollageFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The R.id.frame view lands in frameLayoutCollage; either lookup throws if the id is missing
    // or the view is not a FrameLayout.
    target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.frameLayoutCollage = null;
  }
}
