/*
 * The constructor finds each view under source, stores it in the fragment's field and, for the
 * buttons, installs a listener that passes the clicked view to the fragment's single onClick.
 * Button views are also kept here so unbind can take their listeners off after clearing the
 * fragment's fields. The instance holds the fragment until unbind, and unbind may run only once.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;
import org.wysaid.view.CameraGLSurfaceView;

/**
 * Binds the camera screen's views to the fragment's fields and routes clicks on its buttons,
 * ivBeauty included, to onClick.
 */
public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the guard against a second unbind.
   */
  private CameraFrag target;

  /**
   * Each ...View field keeps a button that got a listener. The last five declared buttons have no
   * field in the fragment, so this is their only reference here.
   */
  private View ivFlashView;

  private View ivCaptureView;

  private View ivGalleryView;

  private View ivFramesView;

  private View ivTouchCaptureView;

  private View ivFilterView;

  private View ivTimerView;

  private View ivBlurView;

  private View ivVignetteView;

  private View ivRandomView;

  private View ivSwitchCameraView;

  private View ivBackView;

  private View ivCloseFramesView;

  private View ivCloseFilterView;

  private View ivBeautyView;

  /**
   * Every lookup is required: if source lacks an id, or a cast view has another type, an
   * IllegalStateException is thrown naming the quoted field, and fields bound before it stay set.
   */
  @UiThread
  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    // The camera surface must be a CameraGLSurfaceView or a subclass, since the type is checked on
    // lookup.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step, posted to
    // the main thread, has run; the flag is shared by all such listeners, so a fast second tap on
    // any of these buttons is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
    // slideUp and slideDown are stored as plain View, so any view type fits these ids.
    target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
    target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
    view = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture' and method 'onClick'");
    // ivCapture is stored without a cast, unlike ivFlash, so its field takes any view type.
    target.ivCapture = view;
    ivCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    // The focus outline is found as the FocusView component; a plain View with this id would fail
    // the type check.
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    // The description string names the field gallery, which is what an error for a missing
    // ivGallery reports.
    view = Utils.findRequiredView(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
    target.gallery = Utils.castView(view, R.id.ivGallery, "field 'gallery'", ImageView.class);
    ivGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
    target.ivFrames = Utils.castView(view, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
    ivFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    // ivTouchCapture gets both an ImageView field and a click listener, as do ivFlash, ivGallery,
    // ivFrames, ivTimer, ivBlur, ivVignette and ivRandom.
    view = Utils.findRequiredView(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
    target.ivTouchCapture = Utils.castView(view, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
    ivTouchCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    // ivFilter, like ivCapture, is stored as a plain View.
    target.ivFilter = view;
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    ivTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // contBeauty and rgBeauty are bound without click listeners here.
    target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
    target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
    target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    ivBlurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
    target.ivVignette = Utils.castView(view, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
    ivVignetteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
    target.ivRandom = Utils.castView(view, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
    ivRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, buttons are bound only for clicks: the description mentions just the method
    // and nothing is written to the fragment.
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack goes through the same onClick; this binding does not handle back itself.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
    ivCloseFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
    ivCloseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBeauty gets its click routed to onClick like the others, with no fragment field to set.
    view = Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'");
    ivBeautyView = view;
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
    CameraFrag target = this.target;
    // Taking target and nulling it before any clearing means a repeated unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code in the fragment must not touch them
    // once unbinding has happened.
    target.mCameraView = null;
    target.ivFlash = null;
    target.progressBar = null;
    target.progressBarForTimer = null;
    target.slideUp = null;
    target.slideDown = null;
    target.ivCapture = null;
    target.recordProgress = null;
    target.focusViewFrame = null;
    target.rvFilters = null;
    target.sbValue = null;
    target.ivClickAnimation = null;
    target.gallery = null;
    target.rvFrames = null;
    target.contFilter = null;
    target.contFrames = null;
    target.contCapture = null;
    target.ivFrames = null;
    target.ivFrameNumber = null;
    target.ivTouchCapture = null;
    target.ivFilter = null;
    target.ivTimer = null;
    target.contBeauty = null;
    target.rgBeauty = null;
    target.ivBlur = null;
    target.ivVignette = null;
    target.ivRandom = null;

    // Each listener captured the fragment, so removing it stops the views from keeping the
    // fragment reachable; the kept views are then dropped too.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivCaptureView.setOnClickListener(null);
    ivCaptureView = null;
    ivGalleryView.setOnClickListener(null);
    ivGalleryView = null;
    ivFramesView.setOnClickListener(null);
    ivFramesView = null;
    ivTouchCaptureView.setOnClickListener(null);
    ivTouchCaptureView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
    ivBlurView.setOnClickListener(null);
    ivBlurView = null;
    ivVignetteView.setOnClickListener(null);
    ivVignetteView = null;
    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseFramesView.setOnClickListener(null);
    ivCloseFramesView = null;
    ivCloseFilterView.setOnClickListener(null);
    ivCloseFilterView = null;
    // The five listener-only buttons are cleared here as well, since the fragment never held them.
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
  }
}
