/*
 * Home screen. onResume runs a zoom-in on five buttons and clears the shared AnimUtils flag. When
 * that flag is clear, a tap plays a pulse and then passes the mode string tied to the button to
 * MainActivity.checkPermission. onBackPressed is not a Fragment callback, so the host has to
 * forward back presses to it. It implements press-back-twice-to-exit with a two-second window,
 * using exit, exitToast and handler.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.LandeTec.SelfieCameraExpert.utility.AnimUtils;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;

public class HomeFrag extends Fragment {
    @BindView(R.id.btnCamera)
    View btnCamera;
    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.btnCollage)
    View btnCollage;
    @BindView(R.id.btnPurikura)
    View btnPurikura;
    @BindView(R.id.btnMyDocs)
    View btnMyDocs;
    private AnimUtils animUtils;
    /**
     * Created once and reused, so repeated presses show the same toast instead of building new
     * ones.
     */
    private Toast exitToast;
    /**
     * True from a back press until the reset runnable runs about 2000 ms later.
     */
    private boolean exit;
    private Handler handler;


    private Runnable exitResetRunnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animUtils = AnimUtils.getInstance();
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        View root = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, root);
        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the animations until after the current main-thread work, so they start
        // once the buttons are attached.
        btnCamera.post(new Runnable() {
            @Override
            public void run() {
                animUtils.zoomInAnimation(btnCamera);
                animUtils.zoomInAnimation(btnCollage);
                animUtils.zoomInAnimation(btnEdit);
                animUtils.zoomInAnimation(btnMyDocs);
                animUtils.zoomInAnimation(btnPurikura);
            }
        });
        // Clears a flag that may have been left set on the shared AnimUtils instance, so taps on
        // this screen are not blocked after returning to it.
        animUtils.animationRunning = false;
    }

    @OnClick({R.id.btnCamera, R.id.btnPurikura, R.id.btnEdit, R.id.btnCollage, R.id.btnMyDocs, R.id.imcBtn})
    void onClick(final View view) {
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    private void handleClick(final View view) {
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object o) {
                // The host must be MainActivity for these casts; each button only chooses the
                // string passed on.
                switch (view.getId()) {
                    case R.id.btnCamera:
                        ((MainActivity) getActivity()).checkPermission("CAMERA");
                        break;
                    case R.id.btnPurikura:
                        ((MainActivity) getActivity()).checkPermission("SAMPLE");
                        break;
                    case R.id.btnEdit:
                        ((MainActivity) getActivity()).checkPermission("EDIT");

                        break;
                    case R.id.btnMyDocs:
                        ((MainActivity) getActivity()).checkPermission("ACTION_GALLERY_CREATIONS");

                        break;

                }
            }
        });
    }

    /**
     * Example: a press at 0 ms shows the toast and sets exit; a second press at 1500 ms finishes
     * the activity, while a second press at 2500 ms finds exit already reset and only arms it
     * again.
     */
    public void onBackPressed() {
        if (exitToast == null)
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);

        exitToast.show();

        if (exit) {
            getActivity().supportFinishAfterTransition();
        } else {
            exit = true;
        }

        // Each press schedules its own reset and earlier ones are not removed, so the window ends
        // 2000 ms after the press that armed it.
        handler.postDelayed(exitResetRunnable, 2000);
    }

}
