/*
 * Lets the user place a photo inside a square frame over a chosen background and save the framed
 * result. The photo is loaded once in onViewCreated and shown in ivMain. setBg fills ivBg behind
 * it with a solid color, a blurred drawable or a blurred copy of the photo, and records the choice
 * in bgRes and colorRes so the blur seekbar can redraw it. setWidthHeight makes flMain square
 * after layout, then fits ivMain to the photo's aspect ratio, and only then enables touch moves on
 * it. onDoneClick renders flMain to the destination file and hands that path back to the host
 * activity.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.adapter.ColorsListAdapter;
import com.LandeTec.SelfieCameraExpert.adapter.ImagesListAdapter;
import com.LandeTec.SelfieCameraExpert.component.BlurBuilder;
import com.LandeTec.SelfieCameraExpert.component.BottomNavigationViewHelper;
import com.LandeTec.SelfieCameraExpert.component.MultiTouchListener;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.LandeTec.SelfieCameraExpert.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SquareFitFrag extends Fragment {

	@BindView(R.id.flMain)
	FrameLayout flMain;
	@BindView(R.id.ivMain)
	ImageView ivMain;
	@BindView(R.id.ivBg)
	ImageView ivBg;
	@BindView(R.id.bottom_navigation)
	BottomNavigationView bottomNavigationView;
	@BindView(R.id.seekbar)
	StartPointSeekBar seekbar;
	@BindView(R.id.progressBar)
	AVLoadingIndicatorView progressBar;
	@BindView(R.id.fabBack)
	ImageView fabBack;
	@BindView(R.id.fabDone)
	ImageView fabDone;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.rvColors)
	RecyclerView rvColors;
	@BindView(R.id.rvImages)
	RecyclerView rvImages;

	/**
	 * Last background chosen through setBg: a nonzero bgRes means a drawable background, a nonzero
	 * colorRes means a solid color, and both zero mean the blurred photo itself.
	 */
	private int bgRes, colorRes;
	private final int selectedColor = R.color.colorAccent;
	/**
	 * Blur radius shared by setBg and the seekbar, which limits it to 1 through 25.
	 */
	private int blurRadius = 8;
	private String source, destination;
	private Bitmap originalBitmap;

	private ImageUtility imageUtility;

	/**
	 * Builds the arguments this fragment expects; onCreate reads the same two keys, so the keys
	 * must stay in step.
	 */
	public static Bundle getBundle(String source, String destination) {
		Bundle bundle = new Bundle();
		bundle.putString("source", source);
		bundle.putString("destination", destination);
		return bundle;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		source = getArguments().getString("source");
		destination = getArguments().getString("destination");
		imageUtility = ImageUtility.getInstance();
	}

	/**
	 * Hides the host's action bar, so the host must be an AppCompatActivity that has one, or the
	 * cast or the hide call fails.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		View view = inflater.inflate(R.layout.frag_square_fit, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		fabBack.setImageResource(R.mipmap.cross);
		fabDone.setImageResource(R.mipmap.done);
		tvTitle.setText("");

		// Kept in originalBitmap: it is drawn in ivMain, copied for the photo background, and its
		// width and height later size ivMain.
		originalBitmap = imageUtility.checkExifAndManageRotation(source, 1500, 1500);

		seekbar.setAbsoluteMinMaxValue(1.0f, 25.0f, 1.0f);
		seekbar.setProgress(blurRadius);

		// A 1:1 ratio makes flMain a square whose side is the smaller of its laid-out width and
		// height; ivMain is sized once this layout finishes.
		setWidthHeight(flMain, new Point(1, 1));
		ivMain.setImageBitmap(originalBitmap);

		// Starts on a white solid background, so colorRes is nonzero and a seekbar release leaves
		// it unchanged.
		setBg(0, Color.WHITE, null);

		rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
		ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
			@Override
			public void onComplete(Object object) {
				setBg(0, (int) object, null);
			}
		});
		rvColors.setAdapter(colorsListAdapter);

		rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
		ImagesListAdapter imagesListAdapter = new ImagesListAdapter(getActivity(), source, new ICallBack() {
			@Override
			public void onComplete(Object object) {
				// A value of 0 selects the photo itself as the blurred background; any other value
				// is a drawable resource to decode and blur.
				int bg = (int) object;
				if (bg == 0) {
					setBg(0, 0, originalBitmap);
				} else
					setBg(bg, 0, null);
			}
		});
		rvImages.setAdapter(imagesListAdapter);

		OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
		OverScrollDecoratorHelper.setUpOverScroll(rvImages, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

		seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

			}

			// Only the release updates the blur, since value changes during the drag are ignored.
			// The new radius is reapplied to a drawable or photo background; a solid color is left
			// as it is.
			@Override
			public void onStopTrackingTouch(StartPointSeekBar bar, float progress) {
				blurRadius = (int) progress;
				if (bgRes != 0)
					setBg(bgRes, 0, null);
				else if (colorRes == 0)
					setBg(0, 0, originalBitmap);
			}
		});
		seekbar.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));

		/********* bottom navigation bar *******/
		BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
		bottomNavigationView.setOnNavigationItemSelectedListener(
				new BottomNavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(@NonNull MenuItem item) {
						switch (item.getItemId()) {
							case R.id.actionColor:
								showView(rvColors);
								break;
							case R.id.actionImage:
								showView(rvImages);
								break;
							// Undoes the moves and scaling that MultiTouchListener applied to
							// ivMain, then returns to the color list and marks its tab as
							// selected.
							case R.id.actionReset:
								ivMain.setTranslationX(0);
								ivMain.setTranslationY(0);
								ivMain.setScaleX(1);
								ivMain.setScaleY(1);
								showView(rvColors);
								BottomNavigationViewHelper.updateNavigationBarState(bottomNavigationView, R.id.actionColor);
								break;
						}
						return true;
					}
				});

		showView(rvColors);
	}

	/**
	 * A nonzero bgRes with no bitmap decodes that drawable and blurs it by blurRadius. A usable
	 * bitmap is first copied into a mutable bitmap, so the blur works on the copy rather than on
	 * originalBitmap, and each new radius starts from the unblurred photo. Otherwise ivBg drops
	 * its image and shows colorRes as its background color.
	 */
	private void setBg(int bgRes, int colorRes, Bitmap bitmap) {
		this.bgRes = bgRes;
		this.colorRes = colorRes;
		if (this.bgRes != 0 && bitmap == null) {
			Bitmap bm = imageUtility.decodeBitmap(getResources(), this.bgRes);
			bm = BlurBuilder.blur(getActivity(), bm, blurRadius);
			ivBg.setImageBitmap(bm);
		} else if (bitmap != null && !bitmap.isRecycled()) {
			Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
			bm = BlurBuilder.blur(getActivity(), bm, blurRadius);
			ivBg.setImageBitmap(bm);
		} else {
			ivBg.setBackgroundColor(colorRes);
			ivBg.setImageBitmap(null);
		}
	}

	/**
	 * Passing null hides both lists. The seekbar shows only beside the image list, because only
	 * image backgrounds are blurred.
	 */
	private void showView(View view) {
		rvColors.setVisibility(View.GONE);
		rvImages.setVisibility(View.GONE);
		if (view != null)
			view.setVisibility(View.VISIBLE);
		if (view == rvImages)
			seekbar.setVisibility(View.VISIBLE);
		else
			seekbar.setVisibility(View.GONE);
	}

	/**
	 * Largest size with the bitmap's aspect ratio that fits inside the view, truncated to whole
	 * pixels. Example: a 3000x4000 bitmap in a 1000x1000 view gives ratio 0.75 and height 1333,
	 * which is over 1000, so the height becomes 1000 and the width 750. A 4000x3000 bitmap gives
	 * 1000x750 with no clamp.
	 */
	public Point getWidthHeight(Point bitmap, Point view) {
		float aspectRatio = bitmap.x / (float) bitmap.y;
		float width = view.x;
		float height = width / aspectRatio;
		if (height > view.y) {
			height = view.y;
			width = height * aspectRatio;
		}
		return new Point((int) width, (int) height);
	}

	/**
	 * Waits for the view's next layout so that getWidth and getHeight hold real sizes. Sizing
	 * flMain then sizes ivMain from the photo's dimensions, and sizing ivMain attaches the touch
	 * listener, so moving the photo starts only at its final size.
	 */
	private void setWidthHeight(View view, Point bitmap) {
		if (view != null) {
			ViewTreeObserver vto = view.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself before it changes the layout params, or the
						// layout that setLayoutParams triggers would call it again. Older
						// platforms offer only the earlier method name.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						Point viewPoint = new Point(view.getWidth(), view.getHeight());
						Point p = getWidthHeight(bitmap, viewPoint);
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						layoutParams.width = p.x;
						layoutParams.height = p.y;
						view.setLayoutParams(layoutParams);

						if (view == flMain)
							setWidthHeight(ivMain, new Point(originalBitmap.getWidth(), originalBitmap.getHeight()));
						else if (view == ivMain)
							ivMain.setOnTouchListener(new MultiTouchListener());

					}
				});
			}
		}
	}

	@OnClick({R.id.fabBack, R.id.fabDone})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.fabDone:
				onDoneClick();
				break;

			case R.id.fabBack:
				getActivity().onBackPressed();
				break;

		}
	}

	/**
	 * Renders flMain, with the background and the moved photo, into a bitmap, then deletes and
	 * rewrites the destination file. destination takes the path that saveBitmapToPath returns.
	 * RESULT_OK with a PATH extra is set whenever destination is non-null afterwards, and the
	 * activity finishes in every case.
	 */
	public void onDoneClick() {
		Bitmap bm = imageUtility.loadBitmapFromView(flMain);
		if (bm != null) {
			imageUtility.deleteFile(destination);
			destination = imageUtility.saveBitmapToPath(bm, destination);
		}
		if (destination != null) {
			Intent intent = new Intent();
			intent.putExtra("PATH", destination);
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		getActivity().supportFinishAfterTransition();
	}
}
