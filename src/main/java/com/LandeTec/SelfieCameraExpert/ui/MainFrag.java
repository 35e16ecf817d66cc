/*
 * Collage result screen built on PhotoGridFrag. One second after its view is created, it renders
 * frameLayout to a bitmap, saves it as a JPEG, adds it to the gallery and fades in a saved label.
 * url holds the saved file path; it stays null until the first save succeeds, and after that each
 * save writes over the same file. The edit and share-screen buttons save first if url is still
 * null, while the share buttons pass url as it stands. Taps are gated by the shared AnimUtils flag
 * and run after a pulse, as in the other screens.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.utility.AnimUtils;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MainFrag extends PhotoGridFrag {
    private AnimUtils animUtils;
    /**
     * Null until onSaveClick succeeds; after that it is both the path passed to other screens and
     * the target of later saves.
     */
    private String url;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView hsv;
    @BindView(R.id.contShare)
    View contShare;
    @BindView(R.id.ivGoToMain)
    View ivGoToMain;
    private Handler handler;
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the save when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                onSaveClick();
                tvSaved.setVisibility(View.VISIBLE);
                // The label appears, stays for 1000 ms, fades to transparent over 500 ms and is
                // set to GONE when the fade ends.
                tvSaved.animate()
                        .setDuration(500)
                        .setStartDelay(1000)
                        .alpha(0)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tvSaved.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        animUtils = AnimUtils.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, root);
        return root;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OverScrollDecoratorHelper.setUpOverScroll(hsv);
        // Saves once the collage has been laid out and sized (see PhotoGridFrag.setWidthHeight).
        handler.postDelayed(saveRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        // Drops a save that is still pending, so it cannot run against views that are being torn
        // down.
        handler.removeCallbacks(saveRunnable);
        super.onDestroyView();
    }

    @OnClick({R.id.ivBack, R.id.ivGoToMain, R.id.ivGoToShare, R.id.share, R.id.shareFacebook, R.id.shareInsta
            , R.id.shareTwitter, R.id.sharewhatsapp, R.id.ivBackShare})
    protected void onClick(final View view) {
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    private void handleClick(final View view) {
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object o) {
                switch (view.getId()) {
                    case R.id.ivBack:
                    case R.id.ivBackShare:
                        getActivity().onBackPressed();
                        break;
                    case R.id.ivGoToMain:
                        // Saves first so goToEdit receives a path; if that save fails, url stays
                        // null and null is what gets passed.
                        if (url == null)
                            onSaveClick();
                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).goToEdit(url);
                        break;
                    case R.id.ivGoToShare:

                        if (url == null)
                            onSaveClick();
                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), CameraFrag.class.getName(), DoneFragment.getBundle(url));

                        break;
                    case R.id.share:
                        // Before the delayed save has run, url is still null and these share calls
                        // receive null.
                        appUtilityMethods.shareImage(getActivity(), url, null);
                        break;
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(), url, frameLayout);
                        break;
                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(), url, frameLayout);
                        break;
                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, frameLayout);
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), url, frameLayout);
                        break;
                }
            }
        });
    }

    /**
     * Renders frameLayout and writes it out; if rendering returns null, nothing happens. On the
     * first call url is null, so a new .jpg path comes from getOutputMediaFile. saveBitmapToPath
     * returns the written path or null, and only a non-null result updates the gallery and url.
     * Example: a first save writes to a new path P and sets url to P, and a later call writes over
     * P.
     */
    public void onSaveClick() {
        Bitmap bmp = imageUtility.loadBitmapFromView(frameLayout);
        if (bmp != null) {
            String outputFile = url;
            if (url == null) {
                outputFile = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                outputFile = imageUtility.saveBitmapToPath(bmp, outputFile);
            } else
                outputFile = imageUtility.saveBitmapToPath(bmp, outputFile);
            if (outputFile != null) {
                imageUtility.updateGallery(getActivity(), outputFile);
                url = outputFile;
            }
        }

    }


}
