/*
 * A guide page that shows one drawable. The drawable is chosen with getFragment_Guide before the
 * fragment's view is created.
 */
package com.torvovel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvovel.vplatform.R;

/**
 * One page of the first-run guide: a single image.
 */
public class Fragment_Guide extends Fragment {

	/**
	 * This is the drawable resource id shown by onCreateView; it stays 0 until getFragment_Guide
	 * sets it.
	 */
	private int image;

	/**
	 * It returns this so a page can be created and configured in one expression, such as new
	 * Fragment_Guide().getFragment_Guide(id). It must be called before onCreateView runs, because
	 * the field is read only there.
	 */
	public Fragment_Guide getFragment_Guide(int image) {
		this.image = image;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, container, false);
		((ImageView) view.findViewById(R.id.fragment_guide_iv)).setImageResource(image);
		return view;
	}
}
