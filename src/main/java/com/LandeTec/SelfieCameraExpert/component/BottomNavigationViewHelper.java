package com.LandeTec.SelfieCameraExpert.component;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Small helpers for BottomNavigationView.
 */
public class BottomNavigationViewHelper {

    /**
     * Shows every item's label and stops the items from shifting when one is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }

    /**
     * Marks the item checked without calling the selection listener. Called from inside that
     * listener, the view checks the tapped item once the listener returns, so the check is made
     * again after that.
     */
    public static void updateNavigationBarState(final BottomNavigationView view, final int itemId) {
        final MenuItem item = view.getMenu().findItem(itemId);
        if (item != null) {
            item.setChecked(true);
            view.post(new Runnable() {
                @Override
                public void run() {
                    item.setChecked(true);
                }
            });
        }
    }
}
