/*
 * Extends the collage frame binding with the preview screen's saved label, scroller and share
 * panel, plus nine click targets that are each routed to the fragment's onClick(View). The parent
 * constructor runs first, so its bindings exist before these are added. unbind clears this class's
 * fields and listeners and only then hands over to the parent's unbind. Besides the three layout
 * views, only ivGoToMain is stored on the fragment; the other eight buttons are kept here just to
 * detach them later.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Binds the preview's own views on top of the collage frames bound by the parent binding, and
 * routes clicks on its navigation and share buttons to onClick.
 */
public class MainFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Separate from any target the parent keeps; it is nulled first in unbind, so a repeated call
   * throws before reaching the parent.
   */
  private MainFrag target;

  private View ivGoToMainView;

  private View ivBackView;

  private View ivGoToShareView;

  private View shareView;

  private View shareFacebookView;

  private View shareInstaView;

  private View shareTwitterView;

  private View sharewhatsappView;

  private View ivBackShareView;

  @UiThread
  public MainFrag_ViewBinding(final MainFrag target, View source) {
    // Java runs this first; the parent binds the collage frames from the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // The field name and the id differ: hsv is the view with id bottomlayout.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    // Bound without a class check, so contShare can be any View.
    target.contShare = Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    // Stored both on the fragment and in this class. onClick sees this view like the other eight
    // and must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    ivGoToMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    ivGoToShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share, shareFacebook, shareInsta, shareTwitter and sharewhatsapp ids are the same ones
    // the done screen binds, and here too they all go to one onClick.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    ivBackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Ends with super.unbind(), so the parent releases its collage bindings too.
   */
  @Override
  public void unbind() {
    MainFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views stored on the fragment are nulled here; the parent's fields are left to
    // super.unbind().
    target.tvSaved = null;
    target.hsv = null;
    target.contShare = null;
    target.ivGoToMain = null;

    ivGoToMainView.setOnClickListener(null);
    ivGoToMainView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivGoToShareView.setOnClickListener(null);
    ivGoToShareView = null;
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
    ivBackShareView.setOnClickListener(null);
    ivBackShareView = null;

    // Runs after this class's own cleanup, so one call clears both layers.
    super.unbind();
  }
}
