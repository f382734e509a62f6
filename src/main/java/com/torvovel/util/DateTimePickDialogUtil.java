/*
 * Builds and shows a dialog with a DatePicker and a 24-hour TimePicker, both set from
 * initDateTime. When that string does not parse in the "yyyy年M月d日 HH:mm" pattern, they are set
 * from the current time. Tapping "设置" writes the chosen moment into inputDate in a different
 * format, "yyyy-MM-dd HH:mm". The dialog never reads the field's own text, only initDateTime.
 */
package com.torvovel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.torvovel.vplatform.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time picker dialog (layout activity_order_write_time). It starts at the given time
 * ("yyyy年M月d日 HH:mm", now when that does not parse) and writes the chosen one into the field
 * as "yyyy-MM-dd HH:mm".
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.activity_order_write_time, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.activity_order_write_time_datepicker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.activity_order_write_time_timepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// A null or unparseable initDateTime throws here, and calendar keeps the current time.
			calendar.setTime(new SimpleDateFormat("yyyy年M月d日 HH:mm").parse(initDateTime));
		} catch (Exception e) {
			// 无初始时间时从当前时间开始
		}
		// Calendar.MONTH and DatePicker both count months from 0, so the value passes unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(true);
		// setHour and setMinute exist only from API 23 on.
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		return new AlertDialog.Builder(activity).setTitle("选择预约时间").setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						// getMonth is 0-based, as Calendar.set expects; seconds keep their current
						// value but are not formatted.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute());
						inputDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
