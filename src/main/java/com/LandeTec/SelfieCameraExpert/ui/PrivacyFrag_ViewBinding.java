/*
 * Binds the privacy screen's policy text, image and start button to the fragment, with click
 * listeners on the text and the button that call onClick(View); unbind undoes both, and only once.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Binds the privacy screen's views to the fragment's fields and routes clicks on the policy text
 * and the start button to onClick.
 */
public class PrivacyFrag_ViewBinding implements Unbinder {
  private PrivacyFrag target;

  private View privacyPolicyView;

  private View startView;

  /**
   * A missing id throws IllegalStateException; castView also throws if privacyPolicy or start is
   * not a TextView.
   */
  @UiThread
  public PrivacyFrag_ViewBinding(final PrivacyFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
    // castView reuses the view already found instead of searching again, so the field and the
    // listener refer to the same view.
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img gets no listener, so unbind only nulls its field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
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
    PrivacyFrag target = this.target;
    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyPolicy = null;
    target.img = null;
    target.start = null;

    // Detaching the listeners stops them holding the fragment through the captured constructor
    // parameter.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
