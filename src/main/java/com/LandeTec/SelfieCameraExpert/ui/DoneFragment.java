/*
 * Shows one saved image by its path and offers share and navigation buttons. getBundle stores the
 * path under the key "frameLayout", and onCreate reads it back into url. onCreateView hides the
 * action bar, binds the views and starts loading a fresh interstitial ad, and onViewCreated loads
 * the bitmap and prints the path. A tap is ignored while the shared AnimUtils flag is set;
 * otherwise a pulse plays and the matching action runs when it completes. The ad is shown after
 * the generic and WhatsApp shares if it has finished loading.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.LandeTec.SelfieCameraExpert.utility.AnimUtils;
import com.LandeTec.SelfieCameraExpert.utility.AppUtilityMethods;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.LandeTec.SelfieCameraExpert.utility.ImageUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;

    private String url;
    private AppUtilityMethods appUtilityMethods;

    /**
     * The key must match the one onCreate reads; a fragment built without this bundle has no
     * arguments, and onCreate calls getString on them without a check.
     */
    public static Bundle getBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", url);
        return bundle;
    }
    private AnimUtils animUtils;
@BindView(R.id.bottomlayout)
HorizontalScrollView bottomlayout;
    /**
     * The ad object of this instance; each new view replaces it.
     */
    InterstitialAd interstitial;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View root = inflater.inflate(R.layout.frag_done, container, false);
        ButterKnife.bind(this, root);
        interstitial  = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        return root;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bitmap is loaded on the main thread, inside this lifecycle callback, with 1000 and
        // 1000 passed as the size arguments.
        Bitmap bmp = ImageUtility.getInstance().checkExifAndManageRotation(url, 1000, 1000);
        imageView.setImageBitmap(bmp);
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(url);
    }

    @OnClick({R.id.share, R.id.shareFacebook, R.id.shareInsta, R.id.shareTwitter, R.id.sharewhatsapp, R.id.fabHome, R.id.fabBack})
    protected void onClick(final View view) {
        // AnimUtils is a shared instance, so a flag set by any screen blocks taps here too;
        // HomeFrag.onResume clears it.
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    private void handleClick(final View view) {
        // The action runs in the completion callback, after the pulse ends, not at the moment of
        // the tap.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object o) {
                switch (view.getId()) {
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // With CLEAR_TOP, if MainActivity is already in the task, the activities
                        // above it are finished instead of another copy being stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.share:
                        appUtilityMethods.shareImage(getActivity(), url, null);
                        // If the ad has not finished loading, nothing is shown and no new load is
                        // started.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                        break;
                    case R.id.shareFacebook:

                        appUtilityMethods.shareImageOnFacebook(getActivity(), url, bottomlayout);
                        break;
                    case R.id.shareTwitter:

                        appUtilityMethods.shareImageOnTwitter(getActivity(), url, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:

                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, bottomlayout);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), url, bottomlayout);
                        break;
                }
            }
        });
    }

    /**
     * Removes the file at url, then leaves the screen through the host's back handling.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(url);
        getActivity().onBackPressed();
    }
}
