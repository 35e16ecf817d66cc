/*
 * Looks up six buttons in the home layout and stores five of them on the fragment as plain View
 * fields. Every click goes to the fragment's one onClick(View). The imcBtn view gets a listener
 * but no fragment field. unbind may run only once; it nulls the five fields and takes each
 * listener off again.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Binds the home menu buttons to the fragment's fields and routes their clicks, and the imcBtn
 * click, to onClick.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  private View btnCameraView;

  private View btnEditView;

  private View btnCollageView;

  private View btnPurikuraView;

  private View btnMyDocsView;

  private View imcBtnView;

  /**
   * Throws IllegalStateException if any of the six ids is missing from source. No class check is
   * made, because the fragment fields are plain View.
   */
  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // The same view object goes to the fragment field and to btnCameraView for unbind, and it gets
    // the listener. These three steps repeat for the next four buttons.
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = view;
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, which onClick must use to choose the action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollage, "field 'btnCollage' and method 'onClick'");
    target.btnCollage = view;
    btnCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurikura, "field 'btnPurikura' and method 'onClick'");
    target.btnPurikura = view;
    btnPurikuraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyDocs, "field 'btnMyDocs' and method 'onClick'");
    target.btnMyDocs = view;
    btnMyDocsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is set here, so the fragment cannot reach imcBtn through a field.
    view = Utils.findRequiredView(source, R.id.imcBtn, "method 'onClick'");
    imcBtnView = view;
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
    HomeFrag target = this.target;
    // Guards against a second call; this.target is nulled right after, so any later call also
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.btnEdit = null;
    target.btnCollage = null;
    target.btnPurikura = null;
    target.btnMyDocs = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which nulling the
    // fields does not.
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnPurikuraView.setOnClickListener(null);
    btnPurikuraView = null;
    btnMyDocsView.setOnClickListener(null);
    btnMyDocsView = null;
    imcBtnView.setOnClickListener(null);
    imcBtnView = null;
  }
}
