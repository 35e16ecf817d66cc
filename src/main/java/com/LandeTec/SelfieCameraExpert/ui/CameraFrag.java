/*
 * Runs the camera screen: a GL camera preview that shows a chosen filter effect plus beauty, blur
 * and vignette settings, together with a collage layout that needs a set number of shots. Filters,
 * layouts and settings are picked in slide-up panels and adapters. Their callbacks rebuild the
 * filter string and move the on-screen frame guide. Swipes on the preview step through filters,
 * open or close the filter panel, or switch camera. A shot goes from captureImage, with or without
 * a countdown, to capture, which saves each picture to a file and appends its path to imagesList.
 * When the layout's framesCount is reached, the list goes to MainActivity.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.adapter.FilterAdapter;
import com.LandeTec.SelfieCameraExpert.adapter.LayoutDefAdapter;
import com.LandeTec.SelfieCameraExpert.component.FocusView;
import com.LandeTec.SelfieCameraExpert.component.OnSwipeTouchListener;
import com.LandeTec.SelfieCameraExpert.gpuImagePlusHelper.Effect;
import com.LandeTec.SelfieCameraExpert.gpuImagePlusHelper.EffectsHelper;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefMain;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefinition;
import com.LandeTec.SelfieCameraExpert.model.SaveSerializableFile;
import com.LandeTec.SelfieCameraExpert.utility.AnimUtils;
import com.LandeTec.SelfieCameraExpert.utility.AppUtilityMethods;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.LandeTec.SelfieCameraExpert.utility.ImageUtility;
import com.LandeTec.SelfieCameraExpert.utility.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

/**
 * Selection state is kept in instance fields, so the adapters, selected effect, layout and beauty
 * level carry over when the view is recreated, while imagesList is cleared in onViewCreated. Blur,
 * vignette and tap-to-capture are read from SharedPrefUtils each time they are used, so they
 * persist across sessions.
 */
public class CameraFrag extends Fragment {

    public static final String PROVIDE_RESULT = "PROVIDE_RESULT";
    public static final String LOG_TAG = CameraFrag.class.getSimpleName();
    /**
     * Its frames list positions the guide for the next shot, framesCount decides when the collage
     * is complete, and layoutID is passed on with the captured paths.
     */
    public LayoutDefinition selectedLayoutDef;
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.progressBarForTimer)
    TextView progressBarForTimer;
    @BindView(R.id.slideUp)
    View slideUp;
    @BindView(R.id.slideDown)
    View slideDown;
    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.ivGallery)
    ImageView gallery;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.ivFrames)
    ImageView ivFrames;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.ivTouchCapture)
    ImageView ivTouchCapture;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.contBeauty)
    View contBeauty;
    @BindView(R.id.rgBeauty)
    RadioGroup rgBeauty;
    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    @BindView(R.id.ivVignette)
    ImageView ivVignette;
    @BindView(R.id.ivRandom)
    ImageView ivRandom;
    private View visibleView;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, taking only 0 (off), 1001 or 3001. It changes only in the
     * ivTimer click branch, which rebuilds countDownTimer at the same time, so countDownTimer is
     * never null while this is nonzero.
     */
    private int timeInterval;
    private final int selectedColor = R.color.colorAccent;
    private final int normalColor = R.color.themeColor;
    /**
     * flashIndex is the position of the next mode setFlash will try, wrapping modulo
     * flashModes.length. flashModesRefused counts refusals in a row, so the recursion in setFlash
     * stops after one full round. Example: at index 3, if "off" is refused the index moves to 4
     * and "red-eye" is tried in the same click.
     */
    int flashIndex = 0;
    private int flashModesRefused = 0;
    String[] flashModes = { "auto", "on", "torch", "off", "red-eye" };
    /**
     * Beauty strength written into the filter string, always one of 1.0, 1.25, 1.5, 1.75 or 2.0 as
     * set by the radio group listener. These values are exact in binary, so the == checks in
     * setBeauty match them.
     */
    private float beauty = 1f;
    private ShowPictureTakenRunnable showPictureTakenRunnable;
    /**
     * Posted one second after the capture button goes down. Clearing isImage makes the later
     * release skip captureImage, so a long press takes no picture.
     */
    private Runnable mRunnableStartRecording = new Runnable() {
        @Override
        public void run() {
            isImage = false;
        }
    };
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private ImageUtility imageUtility;
    /**
     * File paths of the shots taken so far for the current collage. Its size is also the index of
     * the frame that will be filled next.
     */
    private ArrayList<String> imagesList;
    private AnimUtils animUtils;
    private FilterAdapter filterAdapter;
    private Effect[] effects;
    private Handler mBackgroundHandler;
    /**
     * True while a countdown or a timed multi-shot sequence is running. onClick ignores every
     * button and both capture touch paths return early while it is set.
     */
    private boolean capturingInProgress;
    private Effect selectedEffect;
    private Handler mHandler;
    private boolean isImage;
    private LayoutDefAdapter defAdapter;
    private boolean isValid = true;
    private String recordFilename;
    private SharedPrefUtils sharedPrefUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();
        sharedPrefUtils = SharedPrefUtils.getInstance();
        // The first effect is the default, so selectedEffect is never null after onCreate, and the
        // swipe handlers and manageSeekBar rely on that.
        effects = EffectsHelper.effects;
        selectedEffect = effects[0];
        mHandler = new Handler();

        LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity());

        // Only the first category's layouts are offered, and its first layout starts selected.
        // This assumes the list has at least one category and one layout, or get(0) throws.
        layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;

        selectedLayoutDef = layoutDefinitions.get(0);
        imagesList = new ArrayList<>();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paths from a previous view are dropped, so a recreated view starts a new collage from
        // its first frame.
        imagesList.clear();

        visibleView = null;

        ivFrames.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        mCameraView.presetCameraForward(false);

        manageSeekBar();

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Built only once per fragment instance and reused after the view is recreated. The
        // callback still works then, because it reads fields, not views captured at creation.
        if (filterAdapter == null)
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    Effect effect = (Effect) object;
                    // The outgoing effect is reset before the new one is assigned. The filter
                    // string is then rebuilt and the slider is put back to full strength. value is
                    // also set directly, because setProgress does not fire the listener when
                    // progress is already 100.
                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    sbValue.setProgress(100);
                    selectedEffect.value = 1f;
                    manageSeekBar();
                }
            });
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);


        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if (defAdapter == null)
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Picking another layout starts its collage over, so shots already taken for
                    // the old layout are discarded before the guide and preview image are
                    // refreshed.
                    imagesList.clear();
                    selectedLayoutDef = ((LayoutDefinition) object);

                    setIvFrames();
                    setCollagePreImage();
                }
            });
        rvFrames.setAdapter(defAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);


        setIVTimer();

        setIvFrames();

        setCollagePreImage();

        setCaptureOnTouchButton();

        setIvBlur();

        setIvVignette();

        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);

        setBeauty();
        rgBeauty.setOnCheckedChangeListener(rgCheckedChangeListener);


        // Tells a tap from a long press. DOWN sets isImage and schedules mRunnableStartRecording
        // one second later. UP within that second cancels it and captures, and after it nothing is
        // captured. Returning true consumes every event, so the view's own click handling does not
        // run for it.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (capturingInProgress)
                            return true;

                        isImage =true;
                        // A fresh Handler on each press. UP then removes the runnable from the
                        // same handler that posted it.
                        mHandler = new Handler();
                        mHandler.postDelayed(mRunnableStartRecording, 1000);

                        break;
                    case MotionEvent.ACTION_UP:
                        if (capturingInProgress)
                            return true;

                        // released before the long-press delay: take a picture
                        if(isImage) {
                            mHandler.removeCallbacks(mRunnableStartRecording);
                            captureImage();
                        }
                        break;
                }
                return true;
            }
        });

        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        manageFlashButton();
        setShouldFit(true);

        // The filter string can only be applied once the GL surface exists. Selections made before
        // then are applied here on success.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {

            @Override
            public void createOver(boolean success) {
                if(success) {
                    Log.i(LOG_TAG, "view create OK");
                    setFilterConfig();
                } else {
                    Log.e(LOG_TAG, "view create failed!");
                }
            }

        });

        // Shows the progress bar until the newest gallery image loads. captureImage refuses to
        // shoot while that bar is shown.
        getLastImage();
        // Posted so it runs after the first layout pass. showView with isFirstLoad true then
        // slides every panel and the top and bottom bars out of sight.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                showView(null, true);
            }
        });


        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {

                // Moves to the next effect, wrapping from the last to the first. Effects are
                // matched by identity. Example with 5 effects: at index 2 the new position is 3;
                // at index 4 the loop leaves pos at 0. If the current effect is not in the array,
                // pos stays 0.
                int pos = 0;

                if (selectedEffect == null)
                    selectedEffect = effects[0];

                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i < effects.length - 1) {
                            pos = i + 1;
                        }
                        break;
                    }
                }

                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
            }

            @Override
            public void onSwipeRight() {

                // The mirror of a left swipe: steps back one effect, and from index 0 wraps to the
                // last index, which is also the result when no effect matches.
                int pos = effects.length - 1;


                if (selectedEffect == null)
                    selectedEffect = effects[0];

                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i != 0) {
                            pos = i - 1;
                        }
                        break;
                    }
                }

                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
            }

            @Override
            public void onSwipeTop() {
                // If a panel is open, a swipe up closes it. Otherwise visibleView is null, so the
                // second test always holds and the filter panel opens.
                if (visibleView != null)
                    showView(null, false);
                else if (visibleView != contFilter)
                    showView(contFilter, false);
            }

            @Override
            public void onSwipeBottom() {
                switchCamera();
            }

            @Override
            public void onClick() {
                // A tap on the preview captures only when tap-to-capture is enabled and no timed
                // capture is running.
                boolean touchCapture = sharedPrefUtils.isTouchClick(getActivity());
                if (!capturingInProgress && touchCapture)
                    captureImage();
            }
        });
    }

    /**
     * Points the guide at frame number imagesList.size(). Example: a 3-frame layout with one shot
     * taken shows frame index 1. Once every frame is filled, the guide is left where it was.
     */
    private void setCollagePreImage() {
        if (imagesList.size() < selectedLayoutDef.frames.size()) {
            focusViewFrame.setFrame(selectedLayoutDef.frames.get(imagesList.size()));
        }

        ivFrameNumber.setVisibility(View.VISIBLE);
        if (selectedLayoutDef.frames.size() > imagesList.size()) {
            ivFrameNumber.setImageResource(selectedLayoutDef.frames.get(imagesList.size()).preImageForCapture);
        }else {
            // Resource id 0 clears the image, so the frame number disappears once the collage is
            // full.
            ivFrameNumber.setImageResource(0);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                // Slider progress 0..100 maps to intensity 0.0..1.0. For example, 75 gives 0.75.
                // The view is updated only when the value really changes.
                float value = seekBar.getProgress() / 100.0f;

                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    mCameraView.setFilterIntensity(selectedEffect.value);
                }

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * previewPath must hold a decimal resource id as text, or parseInt throws. The null check
     * covers calls made before the view is bound.
     */
    public void setIvFrames() {
        if (ivFrames != null)
            ivFrames.setImageResource(Integer.parseInt(selectedLayoutDef.previewPath));
    }

    /**
     * Only 0, 1001 and 3001 have an icon. The accent tint marks the timer as on.
     */
    private void setIVTimer() {
        if (timeInterval == 0) {
            ivTimer.clearColorFilter();
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timeInterval == 1001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timeInterval == 3001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    /**
     * The full filter string is the beauty, blur and vignette prefix from getBeautyEffect followed
     * by the selected effect's own config, so any change to one of them has to call this again.
     */
    private void setFilterConfig() {

        mCameraView.setFilterWithConfig(getBeautyEffect() + selectedEffect.getConfig());
    }

    @Override
    public void onPause() {
        if(mCameraView != null) {

            // Stops the shared camera instance, then releases and pauses the preview view.
            // onResume only resumes the view.
            CameraInstance.getInstance().stopCamera();

            Log.i(LOG_TAG, "activity onPause...");

            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }


    @OnClick({R.id.ivTouchCapture, R.id.ivSwitchCamera, R.id.ivGallery, R.id.ivTimer, R.id.ivFrames,
            R.id.ivFlash, R.id.ivFilter, R.id.ivCapture, R.id.ivBack, R.id.ivBlur, R.id.ivVignette,
            R.id.ivCloseFrames, R.id.ivCloseFilter, R.id.ivRandom, R.id.ivBeauty})
    void onClick(View view) {
        // While a timed capture is running, every bound button, Back and panel close included,
        // does nothing.
        if (capturingInProgress)
            return;
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
                onBackPressed();
                break;
            case R.id.ivFlash:
                setFlash();
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.ivTimer:
                // Each tap cycles through off → 1001 → 3001 → off. A new CountDownTimer is built
                // for the new length even when it is 0, in which case captureImage shoots at once
                // and never starts it.
                if (timeInterval == 0)
                    timeInterval = 1001;
                else if (timeInterval == 1001)
                    timeInterval = 3001;
                else if (timeInterval == 3001)
                    timeInterval = 0;

                setIVTimer();

                // A 1 ms tick interval updates the count as often as the timer delivers ticks.
                countDownTimer = new CountDownTimer(timeInterval, 1) {

                    public void onTick(long millisUntilFinished) {
                        // Counts up from 1 instead of down. Example with 3001: 2500 ms left gives
                        // 501/1000+1 = 1, 1500 left gives 2, and 500 left gives 3.
                        String secondsLeft = String.valueOf((timeInterval - millisUntilFinished) / 1000 + 1);
                        System.out.println(secondsLeft);
                        progressBarForTimer.setText(secondsLeft);
                    }

                    // Skips the shot when the fragment is no longer attached to an activity.
                    public void onFinish() {
                        if (getActivity() != null) {
                            capture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;
            case R.id.ivCapture:
                captureImage();
                break;
            case R.id.ivGallery:
                ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            case R.id.ivFilter:
                showView(contFilter, false);
                break;
            case R.id.ivTouchCapture:
                // Toggles the stored preference, then refreshes the button tint to match.
                boolean touchCapture = sharedPrefUtils.isTouchClick(getActivity());
                sharedPrefUtils.setTouchClick(getActivity(), !touchCapture);
                setCaptureOnTouchButton();
                break;
            case R.id.ivFrames:
                showView(contFrames, false);
                break;
            case R.id.ivBeauty:
                showView(contBeauty, false);
                break;
            case R.id.ivBlur:
                // The stored flag is flipped first, because setFilterConfig reads it through
                // getBeautyEffect.
                boolean blur = sharedPrefUtils.isBlur(getActivity());
                sharedPrefUtils.setBlur(getActivity(), !blur);
                setFilterConfig();
                setIvBlur();
                break;
            case R.id.ivVignette:
                boolean vignette = sharedPrefUtils.isVignette(getActivity());
                sharedPrefUtils.setVignette(getActivity(), !vignette);
                setFilterConfig();
                setIvVignette();
                break;
            case R.id.ivRandom: {
                // Picks any index from 0 to effects.length - 1 and selects it in the adapter, as a
                // swipe does.
                int pos = AppUtilityMethods.getInstance().randInt(0, effects.length - 1);

                filterAdapter.setSelectedPos(pos);
                rvFilters.scrollToPosition(pos);
                break;
            }
        }
    }

    public void setShouldFit(boolean shouldFit) {
        mCameraView.setFitFullView(shouldFit);
    }

    private void switchCamera() {
        mCameraView.switchCamera();
        manageFlashButton();
    }

    /**
     * Keeps at most one panel shown. Passing the open panel closes it, passing another swaps it
     * in, and passing null closes whatever is open. The random-filter button shows only when no
     * panel is open.
     */
    private void showView(View view, boolean isFirstLoad) {

        if (isFirstLoad) {
            animUtils.slideOutUpAnimationLong(slideUp, null);
            animUtils.slideOutDownAnimationLong(slideDown, null);
            animUtils.slideOutDownAnimation(contFilter, null);
            animUtils.slideOutDownAnimation(contFrames, null);
            animUtils.slideOutDownAnimation(contBeauty, null);

        }

        // Example: with contFilter open, tapping ivFilter passes contFilter again, so it slides
        // out and visibleView becomes null.
        if (visibleView != null && visibleView == view) {
            animUtils.slideOutDownAnimation(visibleView, null);
            visibleView = null;

        } else {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            if (view != null)
                animUtils.slideInUpAnimation(view, null);

            visibleView = view;
        }

        if (visibleView == null) {
            animUtils.slideInUpAnimation(ivRandom, null);
        } else {
            animUtils.slideOutDownAnimation(ivRandom, null);
        }
    }


    /**
     * Flash is offered only on the back camera. It is called after every switch, so the button
     * follows the active camera.
     */
    private void manageFlashButton() {
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
        } else {
            ivFlash.setVisibility(View.GONE);
        }
    }

    private void manageSeekBar() {
        // Effects with an empty config have no strength to adjust, so the slider is hidden for
        // them.
        if (selectedEffect.getConfig().equals("")) {
            sbValue.setVisibility(View.INVISIBLE);
        } else {
            sbValue.setVisibility(View.VISIBLE);
        }
    }

    private void setFlash() {
        if (mCameraView.isCameraBackForward()) {
            // Advances through flashModes, passing over modes the camera refuses and trying the
            // next one, once round the list at most. The icon and toast change only for a mode that
            // was accepted. These strings match the Camera.Parameters flash mode values.
            String flashMode = flashModes[flashIndex];
            boolean set = mCameraView.setFlashLightMode(flashMode);
            flashIndex++;
            flashIndex %= flashModes.length;
            if (!set) {
                if (++flashModesRefused < flashModes.length) setFlash();
                else flashModesRefused = 0;
            } else {
                flashModesRefused = 0;
                switch (flashMode) {
                    case "auto":
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case "on":
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case "torch":
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    case "off":
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case "red-eye":
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                }
                Toast.makeText(getActivity(), flashMode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void captureImage() {
        // The progress bar is showing while the gallery image loads or a picture is being
        // processed, so presses then are ignored.
        if (progressBar.isShown()) return;

        showView(null, false);


        if (timeInterval == 0) {
            capture();
        } else {
            // Set before the countdown so clicks and touches are blocked until capture clears it.
            // The countdown starts only if the layout still has frames to fill.
            capturingInProgress = true;
            progressBarForTimer.setText("0");
            if (imagesList.size() < selectedLayoutDef.framesCount) {
                progressBarForTimer.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }

    }

    /**
     * Each call takes one picture with the current full filter string and intensity, and the
     * callback adds it to the collage. The shutter callback plays the click sound.
     */
    private void capture() {
        animUtils.pulseAnimation(ivCapture, null);
        progressBar.setVisibility(View.VISIBLE);

        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(final Bitmap bmp) {
                progressBar.setVisibility(View.GONE);
                if (bmp != null) {
                    Bitmap rotatedBitmap = bmp;
                    // Back-camera pictures on devices whose model name matches this check are
                    // turned 180 degrees before use.
                    if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus")){
                        rotatedBitmap = imageUtility.rotateBitmap(bmp, 180);
                    }

                    showPictureTakenAnimation(rotatedBitmap);

                    // showPictureTakenAnimation recycles this bitmap when its animation completes,
                    // so the save here uses it before that point.
                    String imagePath = imageUtility.saveBitmapToPath(rotatedBitmap, imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath());

                    imagesList.add(imagePath);
                    // When the last frame is filled, the flag is cleared and the paths with the
                    // layout id go to MainActivity to continue.
                    if (imagesList.size() == selectedLayoutDef.framesCount) {
                        capturingInProgress = false;
                        ((MainActivity)getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
                    }
                }
                // In timer mode with layoutID above 2, the countdown is armed again for the next
                // frame until framesCount shots exist.
                if (timeInterval != 0 && selectedLayoutDef != null && selectedLayoutDef.layoutID > 2) {
                    progressBarForTimer.setText("0");
                    if (imagesList.size() < selectedLayoutDef.framesCount) {
                        progressBarForTimer.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }
                } else if (bmp == null) {
                    // No picture, and no countdown re-arms to retry it.
                    capturingInProgress = false;
                }


                // Moves the guide and frame-number image on to the next empty frame, or clears the
                // number when the collage is full.
                setCollagePreImage();
            }
        }, shutterCallback, getBeautyEffect() + selectedEffect.getConfig(), selectedEffect.value, true);
    }

    private void shoot() {
        mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(final Bitmap bmp) {

                if (bmp != null) {
                    if (showPictureTakenRunnable == null)
                        showPictureTakenRunnable = new ShowPictureTakenRunnable();

                    showPictureTakenRunnable.bitmap = bmp;
                    getActivity().runOnUiThread(showPictureTakenRunnable);
                }

            }
        });
    }


    /**
     * Flies the fresh picture off screen. On completion the image is cleared from the view first,
     * and only then is the bitmap recycled.
     */
    private void showPictureTakenAnimation(final Bitmap bitmap) {
        ivClickAnimation.setImageBitmap(bitmap);
        animUtils.rotateOutUpLeftAnimation(ivClickAnimation, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                ivClickAnimation.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        });
    }

    /**
     * Plays the system key-click sound at the moment of exposure.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {
            AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };

    /**
     * Back first closes an open panel, and finishes the activity only when none is open.
     */
    public void onBackPressed() {
        if (visibleView != null) {
            showView(null, false);
        } else {
            getActivity().supportFinishAfterTransition();
        }
    }


    private class ShowPictureTakenRunnable implements Runnable {

        Bitmap bitmap;

        @Override
        public void run() {
            showPictureTakenAnimation(bitmap);
        }
    }

    /**
     * Created lazily on first use and reused afterwards. onDestroy quits its looper and clears the
     * field, so a later call would start a new thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    private void getLastImage() {
        progressBar.setVisibility(View.VISIBLE);
        // The MediaStore query runs on a lazily created HandlerThread, which onDestroy shuts down.
        // The activity is taken here, as the fragment may be detached before the query ends.
        final Activity activity = getActivity();
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final String[] IMAGE_PROJECTION = new String[] {
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.MIME_TYPE
                };
                // Sorted by DATE_TAKEN descending, so the first row is the newest image.
                Cursor cursorImage = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

                String imageLocation = null;
                if (cursorImage.moveToFirst()) {
                    // Index 1 is the DATA column in IMAGE_PROJECTION's order, which holds the file
                    // path.
                    imageLocation = cursorImage.getString(1);
                }
                cursorImage.close();
                final String imageLocationFinal = imageLocation;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the query ran, so nothing is
                        // touched unless it still has an activity. The image is loaded only if the
                        // file still exists on disk.
                        if (getActivity() != null) {
                            if (imageLocationFinal != null) {
                                File imgFile = new File(imageLocationFinal);
                                if (imgFile.exists()) {
                                    Glide.with(getActivity()).load(imageLocationFinal).apply(RequestOptions.circleCropTransform()).into(gallery);
                                }
                            }

                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            // quitSafely, available from API 18, still delivers messages that are already due.
            // Older versions drop pending messages with quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    /**
     * Syncs the radio group with the stored beauty level when the view is built, so a recreated
     * view shows the earlier choice.
     */
    private void setBeauty() {
        if (beauty == 1.0f){
            rgBeauty.check(R.id.beauty1);
        }else if (beauty == 1.25f){
            rgBeauty.check(R.id.beauty2);
        }else if (beauty == 1.5f){
            rgBeauty.check(R.id.beauty3);
        }else if (beauty == 1.75f){
            rgBeauty.check(R.id.beauty4);
        }else if (beauty == 2.0f){
            rgBeauty.check(R.id.beauty5);
        }

    }

    /**
     * Each choice stores its level and rebuilds the filter string at once.
     */
    private RadioGroup.OnCheckedChangeListener rgCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            switch (id) {
                case R.id.beauty1:
                    beauty = 1.0f;
                    break;
                case R.id.beauty2:
                    beauty = 1.25f;
                    break;
                case R.id.beauty3:
                    beauty = 1.5f;
                    break;
                case R.id.beauty4:
                    beauty = 1.75f;
                    break;
                case R.id.beauty5:
                    beauty = 2.0f;
                    break;
            }
            setFilterConfig();
        }
    };

    /**
     * The accent tint marks tap-to-capture as on.
     */
    private void setCaptureOnTouchButton() {
        boolean touchCapture = sharedPrefUtils.isTouchClick(getActivity());
        if (touchCapture) {
            ivTouchCapture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }else {
            ivTouchCapture.clearColorFilter();
        }
    }

    private void setIvBlur() {
        boolean value = sharedPrefUtils.isBlur(getActivity());
        if (value) {
            ivBlur.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivBlur.clearColorFilter();
        }
    }

    private void setIvVignette() {
        boolean value = sharedPrefUtils.isVignette(getActivity());
        if (value) {
            ivVignette.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivVignette.clearColorFilter();
        }
    }

    private String getBeautyEffect() {
        String effect = String.format(Locale.US, "@beautify face %f 480 640 ", beauty);
        if (sharedPrefUtils.isBlur(getActivity())) {
            effect += "#unpack @blur lerp 0.12 ";
        }
        if (sharedPrefUtils.isVignette(getActivity())) {
            effect += "@vignette 0.4 1 ";
        }
        return effect;
    }
}
