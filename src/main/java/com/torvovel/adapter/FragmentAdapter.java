package com.torvovel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. It is a state adapter, so a new adapter with new
 * fragments (PublicPoliceCommonActivity) shows the new ones rather than the old ones.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Held as given: getCount and getItem read this list directly, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private List<Fragment> list;

	public FragmentAdapter(List<Fragment> list, FragmentManager fm) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
