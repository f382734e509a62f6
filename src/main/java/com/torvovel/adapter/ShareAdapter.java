package com.torvovel.adapter;

import android.content.Context;

import com.torvovel.bean.ReservationMessage;
import com.torvovel.vplatform.ShareDetailsActivity;

import java.util.List;

/**
 * Adapter for the public-security organisation categories; a row opens the category's
 * organisations (with its id and name).
 */
public class ShareAdapter extends ReservationAdapter {

	public ShareAdapter(Context context, List<ReservationMessage> list) {
		// There is no parent category, so the pid and pname extras are null.
		super(context, list, null, null, ShareDetailsActivity.class);
	}
}
