package com.torvovel.adapter;

import android.content.Context;

import com.torvovel.bean.ReservationMessage;
import com.torvovel.vplatform.GuideDetailsActivity;

import java.util.List;

/**
 * Adapter for the items of one guide category: a row opens the item's guide.
 */
public class GuideNextAdapter extends ReservationAdapter {

	public GuideNextAdapter(List<ReservationMessage> list, Context context, String pid, String pname) {
		// The parent constructor takes the context first and the list second, the reverse of this
		// constructor.
		super(context, list, pid, pname, GuideDetailsActivity.class);
	}
}
