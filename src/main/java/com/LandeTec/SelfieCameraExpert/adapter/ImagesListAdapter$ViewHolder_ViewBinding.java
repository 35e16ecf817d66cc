/*
 * Finds the ImageView and two plain views of an ImagesListAdapter.ViewHolder in its row and
 * assigns them to the holder. Clicks on cont go through a debouncing listener to the holder's
 * onClick. unbind clears those fields and the listener, and throws if called again.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  /**
   * Held so unbind can still reach the view after clearing target.cont.
   */
  private View contView;

  @UiThread
  public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The found view is cast to ImageView, which the holder needs because Glide loads images into
    // it.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
