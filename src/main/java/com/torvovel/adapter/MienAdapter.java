package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;

import com.torvovel.bean.SafetyMessage;
import com.torvovel.vplatform.MienActivity;

import java.util.List;

/**
 * Police style: title and time, as the safety tips; a row opens the page of that item.
 */
public class MienAdapter extends SafetyAdapter {

	public MienAdapter(List<SafetyMessage> list, Context context) {
		super(list, context);
	}

	@Override
	protected void open(SafetyMessage safetyMessage) {
		Intent intent = new Intent(context, MienActivity.class);
		intent.putExtra("id", safetyMessage.id);
		context.startActivity(intent);
	}
}
