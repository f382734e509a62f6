/*
 * Shows the logged-in user's reservations that have one status in a list, reloading them from the
 * server each time the fragment resumes. The caller sets the status through
 * getFragment_Reservation_Manage before the fragment is shown. onCreateView injects the list view,
 * and onResume calls init, which builds a fresh list and adapter. initHttp then fetches a JSON
 * array on a background thread and appends its elements on the main thread. A toast-and-dismiss
 * helper and a dialog subclass with a fixed layout sit alongside.
 */
package com.torvovel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.adapter.ReservationManageAdapter;
import com.torvovel.bean.ReservationManageMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Reservation_Manage extends Fragment {

	@ViewInject(R.id.fragment_reservation_manage_listview)
	ListView listView;
	private List<ReservationManageMessage> list;
	private ReservationManageAdapter adapter;
	private SharedPreferences mSharedPreferences;
	// 获取类型
	private String status;

	/**
	 * Stores the status and returns this so the call can be chained where the fragment is created;
	 * status is read only when init runs in onResume, for both the adapter and the query string.
	 */
	public Fragment_Reservation_Manage getFragment_Reservation_Manage(
			String status) {
		this.status = status;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reservation_manage,
				null, false);
		// ViewUtils.inject fills listView from its @ViewInject id in this inflated view; init
		// relies on it, so injection has to happen before onResume.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running init on every resume replaces the list and adapter, so coming back to the
		// fragment reloads from the server instead of adding to old rows.
		init();
	}

	private void init() {
		// 初始化list
		list = new ArrayList<ReservationManageMessage>();
		adapter = new ReservationManageAdapter(list, getActivity(),
				status);
		listView.setAdapter(adapter);
		// 获取UserId
		mSharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// HttpUtils.getHttp blocks until the reply, so initHttp runs it on a worker thread and fills
		// this list back on the main thread.
		initHttp();
	}

	private void initHttp() {
		// These locals pin the list and adapter of this init call, so a reply that arrives after a
		// later resume fills the older adapter, not the newly set one.
		final List<ReservationManageMessage> list = this.list;
		final ReservationManageAdapter adapter = this.adapter;
		new Thread() {
			public void run() {
				// 构造URL字符串
				final String res = HttpUtils.getHttp(Constant.URL_GETRESERVATIONMANAGE
						+ "userid=" + mSharedPreferences.getString("user", "demo_user") + "&status=" + status,
						getActivity());
				// post queues the parsing on the main thread, where the adapter may be changed and
				// notified.
				listView.post(new Runnable() {
					public void run() {
						// 解析数据
						try {
							// A reply that is not a JSON array throws JSONException, which is
							// caught below and leaves the list empty.
							JSONArray jsonArray = new JSONArray(res);
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObejct = jsonArray.getJSONObject(i);
									// Each element is turned back into text and mapped by Gson
									// onto a ReservationManageMessage.
									ReservationManageMessage rmg = new Gson().fromJson(
											jsonObejct.toString(),
											ReservationManageMessage.class);
									list.add(rmg);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Closes the given dialog first, then shows msg as a short toast in the given context.
	 */
	public void disminssToast(Dialog dialog, String msg, Context context) {
		dialog.dismiss();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Dialog whose content is always the app_customdialog layout, set in onCreate; the
	 * constructors only pass their arguments to Dialog.
	 */
	public class MyCostomDialog extends Dialog {

		public MyCostomDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		protected MyCostomDialog(Context context, boolean cancelable,
				OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		public MyCostomDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.app_customdialog);
		}
	}

}
