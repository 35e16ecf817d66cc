/*
 * Connects SquareFitFrag's annotated fields to the views of its inflated layout and routes fabBack
 * and fabDone clicks to its onClick method. The constructor looks up each id and fails if a view
 * is missing or has the wrong type. unbind undoes all of this and may run only once.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LandeTec.SelfieCameraExpert.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class SquareFitFrag_ViewBinding implements Unbinder {
	/**
	 * Fragment being bound; it is null after unbind, which is how a second unbind call is
	 * detected.
	 */
	private SquareFitFrag target;

	/**
	 * The two clickable views are kept so that unbind can detach their listeners after the
	 * fragment's fields are cleared.
	 */
	private View view2131296357;
	private View view2131296358;

	@UiThread
	public SquareFitFrag_ViewBinding(final SquareFitFrag target, View source) {
		this.target = target;

		target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
		target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
		target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
		target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
		target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", StartPointSeekBar.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
		target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
		view2131296357 = view;
		// Both buttons forward to the same onClick, which switches on the view id; the debouncing
		// listener drops a click that arrives right after another one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
		target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
		view2131296358 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
		target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reads target into a local before nulling the field, so the fragment's view fields can
		// still be cleared through it.
		SquareFitFrag target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.flMain = null;
		target.ivMain = null;
		target.ivBg = null;
		target.bottomNavigationView = null;
		target.seekbar = null;
		target.progressBar = null;
		target.fabBack = null;
		target.fabDone = null;
		target.tvTitle = null;
		target.rvColors = null;
		target.rvImages = null;

		// Removing the listeners stops the views from keeping the fragment reachable through the
		// click callbacks that capture it.
		view2131296357.setOnClickListener(null);
		view2131296357 = null;
		view2131296358.setOnClickListener(null);
		view2131296358 = null;
	}
}
