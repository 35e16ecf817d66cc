/*
 * Base for collage fragments. onCreate reads the optional "SELECTED_IMAGES" path list from the
 * arguments and takes the AppUtilityMethods and ImageUtility singletons. onViewCreated sets up the
 * action bar and loads the display metrics, and onDestroy frees the items of
 * oldSelectedLayoutDefinition. ButterKnife fills the view fields only when a view is bound to this
 * instance, and this class never binds one itself. setLayoutParams needs frameLayout bound and
 * pointView set first.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefinition;
import com.LandeTec.SelfieCameraExpert.utility.AppUtilityMethods;
import com.LandeTec.SelfieCameraExpert.utility.ImageUtility;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";

    public static final String ACTION_FILTER = "ACTION_FILTER";
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;
    protected ImageUtility imageUtility;
    public LayoutDefinition selectedDefinitionInAdapter;
    protected AppUtilityMethods appUtilityMethods;
    protected DisplayMetrics metrics;
    /**
     * Size handed to setWidthHeight by setLayoutParams; this class never assigns it.
     */
    protected Point pointView;

    protected LayoutDefinition oldSelectedLayoutDefinition;
    protected ArrayList<String> imagesPaths;
    protected FrameLayout frameLayoutChild;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the key, imagesPaths keeps its null value.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }

        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    /**
     * Hides the host's Done menu entry; the host must be a BaseActivity for this cast.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Layout items are released before the base class tears down the fragment.
        destroyBitmaps();
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        super.onViewCreated(view, savedInstanceState);
        // metrics stays null until this point, so code that runs before onViewCreated cannot use
        // it.
        metrics = appUtilityMethods.getDisplayMetrics(getActivity());

    }

    /**
     * Does nothing here; calling it on this class has no effect.
     */
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean calculateWidthHeight) {
    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Lets the layout definition size frameLayout from pointView, then returns the params that
     * frameLayout holds after that call.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }
}
