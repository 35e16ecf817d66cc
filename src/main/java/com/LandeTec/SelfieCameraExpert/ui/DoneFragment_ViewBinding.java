/*
 * Finds the done screen's image, path text and bottom scroller in the inflated layout and stores
 * them on the fragment. It then gives seven buttons click listeners that all call the fragment's
 * single onClick(View). The constructor does all the binding; unbind reverses it once by nulling
 * the fragment's fields and removing each listener, and a second call throws. Each button view is
 * kept in this class only so unbind can reach it again.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Binds the done screen's views to the fragment's fields and routes clicks on its share and
 * navigation buttons to onClick.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value here is how a repeated
   * unbind is detected.
   */
  private DoneFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment gets no field for this or the other
   * share and navigation buttons.
   */
  private View shareView;

  private View shareFacebookView;

  private View shareInstaView;

  private View shareTwitterView;

  private View sharewhatsappView;

  private View fabHomeView;

  private View fabBackView;

  /**
   * Must run on the main thread. A missing id makes ButterKnife throw IllegalStateException naming
   * the field, as does a view of the wrong class for the three typed fields, so the layout must
   * hold all ten ids.
   */
  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending on the main thread, so a quick double tap is handled once. It calls through the
    // captured final target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button lands in the same onClick, so the fragment must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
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
    DoneFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvPath = null;
    target.bottomlayout = null;

    // The listeners hold the fragment through the captured constructor parameter, so they must be
    // removed for the fragment to be released; nulling this.target alone would not do it.
    shareView.setOnClickListener(null);
    shareView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    sharewhatsappView.setOnClickListener(null);
    sharewhatsappView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
  }
}
