package com.LandeTec.SelfieCameraExpert.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.LandeTec.SelfieCameraExpert.ui.SubActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for the app's activities: applies the Calligraphy default font, sends the up arrow back and
 * opens a fragment in a {@link SubActivity} for a result.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Whether the done item may be shown. Screens only ever hide it.
     */
    private boolean showMenuDone;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the font set up in SelfieCameraApp.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void showMenuDone(boolean show) {
        showMenuDone = show;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment named fragmentClassName, created with args, in a SubActivity. Its result
     * comes back to onActivityResult with requestCode.
     */
    public void launchSubActivityForResult(String fragmentClassName, Bundle args, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(SubActivity.EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(SubActivity.EXTRA_ARGS, args);
        startActivityForResult(intent, requestCode);
    }
}
