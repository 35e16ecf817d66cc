package com.LandeTec.SelfieCameraExpert.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;

/**
 * Hosts one fragment, named in the intent, on its own screen. The fragment sets the result and
 * finishes this activity itself.
 */
public class SubActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "FRAGMENT_CLASS_NAME";
    public static final String EXTRA_ARGS = "FRAGMENT_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
