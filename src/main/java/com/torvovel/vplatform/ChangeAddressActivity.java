/*
 * Lets the user pick a new police station and save it. Loading runs as a chain: onCreate fetches
 * the area list, and initDic binds it to the area spinner. Each area selection fetches that area's
 * stations and rebinds the station spinner through initStation, and selecting a station records
 * psid and adr. The finish button sends the chosen station name with the stored user id; on
 * success it writes "psid" and "psname" into the "login" preferences and closes. Each request runs
 * on its own thread and hands its result back to the UI thread.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改地址
 */
public class ChangeAddressActivity extends BaseActivity {
	@ViewInject(R.id.activity_change_area_spinner)
	Spinner area;
	@ViewInject(R.id.activity_change_address_spinner)
	Spinner spinner;

	/**
	 * Parallel arrays: dicName[i] is the label shown for areaIds[i], and adrName and adrIds pair
	 * the same way for stations. They start empty so a spinner can be bound before any response
	 * arrives.
	 */
	private String[] dicName = {};
	private String[] areaIds = {};
	private String[] adrName = {};
	private String[] adrIds = {};
	private String psid;
	/**
	 * Set by SpinnerSelectedListener and left null until a station is picked, a state ivFinish
	 * rejects.
	 */
	private String adr;
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ** 设置显示视图,无程序标题 **//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_address);
		ViewUtils.inject(this);
		initHttpDic();
	}

	private void initHttpDic() {
		new Thread() {
			public void run() {
				final String result = HttpUtils.getHttp(Constant.URL_GETDICLIST, ChangeAddressActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONArray jsonArray = new JSONArray(result);
							// The arrays are sized to the response before filling, so spinner
							// position i maps to id i; if parsing throws partway, the remaining
							// slots stay null.
							areaIds = new String[jsonArray.length()];
							dicName = new String[jsonArray.length()];
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									areaIds[i] = object.getString("id");
									dicName[i] = object.getString("name");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Called outside the try, so the area spinner is bound even when parsing
						// fails, showing the arrays as they were left (empty on first load).
						initDic();
					}
				});
			}
		}.start();
	}

	private void initDic() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChangeAddressActivity.this,
				R.layout.activity_register_dic_list_item_checked, dicName);
		// 绑定列表数据
		area.setAdapter(adapter);
		// 绑定 Change 事件
		area.setOnItemSelectedListener(new AreaSelectedListener());
	}

	/**
	 * Spinner 事件监听
	 */
	class AreaSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes areaIds directly because the adapter was built from dicName in
			// the same order.
			initHttpPoliceStation(areaIds[position].toString());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Spinner 事件监听
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// With three stations loaded, picking position 2 stores adrIds[2] and adrName[2],
			// keeping the id and the name in step.
			psid = adrIds[position].toString();
			adr = adrName[position].toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	private void initStation() {
		// ivFinish reads these preferences only after adr is set, and adr can only be set once
		// this method has bound the station spinner.
		mSharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChangeAddressActivity.this,
				R.layout.activity_register_spinner_list_item_checked, adrName);
		// 绑定列表数据
		spinner.setAdapter(adapter);
		// 绑定 Change 事件
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	private void initHttpPoliceStation(final String areaId) {
		new Thread() {
			public void run() {
				final String result = HttpUtils.getHttp(Constant.URL_GETPOLICESTATIONSLISTBYAREAID + areaId, ChangeAddressActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONArray jsonArray = new JSONArray(result);
							// A new area replaces both station arrays, so an earlier area's
							// stations do not carry over.
							adrIds = new String[jsonArray.length()];
							adrName = new String[jsonArray.length()];
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									adrIds[i] = object.getString("policeStationId");
									adrName[i] = object.getString("policeStationName");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						initStation();
					}
				});
			}
		}.start();
	}

	@OnClick(R.id.btn_finish)
	public void ivFinish(View view) {
		// Rejects both a missing selection and the entry whose name is the prompt text; any other
		// station name passes.
		if (adr == null || adr.equals("请选择所属派出所")) {
			Toast.makeText(ChangeAddressActivity.this, "请选择正确的派出所！", Toast.LENGTH_SHORT).show();
		} else {
			// Final copies are taken so the background thread and the UI callback use the values
			// at click time, even if the spinner changes meanwhile.
			final String psid = this.psid;
			final String adr = this.adr;
			new Thread() {
				public void run() {
					final String result = HttpUtils.getHttp(Constant.URL_CHANGEADDRESS + "userid=" + mSharedPreferences.getString("user", "jmvlvpt")
							+ "&pname=" + adr, ChangeAddressActivity.this);
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								JSONArray jsonArray = new JSONArray(result);
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										if (jsonArray.getJSONObject(0).getString("result").equals("success")) {
											Toast.makeText(ChangeAddressActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
											// Updating the stored psid and psname keeps the
											// "login" preferences in step with the station the
											// server accepted; commit writes them before the
											// screen closes.
											SharedPreferences.Editor editor = mSharedPreferences.edit();
											editor.putString("psid", psid);
											editor.putString("psname", adr);
											editor.commit();
											finish();
										} else {
											Toast.makeText(ChangeAddressActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}.start();
		}
	}

	@OnClick(R.id.activity_change_address_button_back)
	public void btnBack(View view) {
		finish();
	}
}
