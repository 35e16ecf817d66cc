/*
 * Introductory screen: it hides the action bar, inflates frag_privacy, binds views with
 * ButterKnife, shows an HTML string in privacyPolicy and plays a one-time StandUp animation on the
 * image. Tapping the policy text opens an external web page if any app can handle it. Tapping
 * start asks MainActivity to check the camera permission.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PrivacyFrag extends Fragment {
	@BindView(R.id.privacyPolicy)
	TextView privacyPolicy;
	@BindView(R.id.img)
	ImageView img;
	@BindView(R.id.start)
	TextView start;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		((BaseActivity) getActivity()).getSupportActionBar().hide();
		View view = inflater.inflate(R.layout.frag_privacy, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The two-argument Html.fromHtml overload exists from API 24 onward, so older devices use
		// the single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe), Html.FROM_HTML_MODE_COMPACT));
		} else {
			privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe)));
		}

		// Posting the animation defers it until the image view is attached and laid out.
		img.post(new Runnable() {
			@Override
			public void run() {
				YoYo.with(Techniques.StandUp)
						.duration(2500)
						.repeat(0)
						.playOn(img);
			}
		});

	}

	@OnClick({R.id.privacyPolicy, R.id.start})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.privacyPolicy:
				Uri webpage = Uri.parse("https://policy-page.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
				// The resolveActivity check avoids an ActivityNotFoundException when no app can
				// view the link.
				if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
					startActivity(intent);
				}
				break;
			case R.id.start:
				((MainActivity) getActivity()).checkPermission("CAMERA");
				break;

		}
	}
}
