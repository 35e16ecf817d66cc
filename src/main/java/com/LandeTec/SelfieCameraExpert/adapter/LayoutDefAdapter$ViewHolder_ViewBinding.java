/*
 * Attaches the image view, frame and separator of a LayoutDefAdapter.ViewHolder from its row view.
 * Debounced clicks on the frame go to the holder's onClick. unbind nulls the three fields and the
 * frame's listener and rejects a second call.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // The same found view is cast to FrameLayout for the field, and kept as a plain View in
    // frameView for unbinding.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The separator is looked up after the click listener is set; any missing required view throws
    // during construction.
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDefAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.tvSaperator = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
