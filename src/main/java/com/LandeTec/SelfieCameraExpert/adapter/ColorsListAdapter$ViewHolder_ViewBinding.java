/*
 * Looks up the three views of a ColorsListAdapter.ViewHolder in its row view and stores them on
 * the holder. Clicks on the cont view go through a debouncing listener to the holder's onClick.
 * unbind undoes all of this and may be called only once.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorsListAdapter.ViewHolder target;

  /**
   * Kept separately so unbind can still detach the click listener after the holder's own cont
   * field is nulled.
   */
  private View contView;

  @UiThread
  public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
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
    ColorsListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
