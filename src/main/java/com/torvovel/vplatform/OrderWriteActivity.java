/*
 * Collects a booking for the service item passed in the intent ("name", "pid", "id"). onCreate
 * loads police-station names into adrName on a worker thread, then init() on the UI thread fills
 * the spinner, draws a captcha image and watches the time field. Choosing a station or changing
 * the time calls initGetNum, which asks the server for queue counts plus the station's address and
 * phone for that station and date. finishOrder checks that the chosen time is at least five hours
 * ahead and that the captcha matches. It then sends the order as URL-encoded JSON through
 * initFinish, which opens OrderSuccessActivity on a "success" reply.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.OrderMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.ToolPicture;
import com.torvovel.util.DateTimePickDialogUtil;
import com.torvovel.util.DateUtils;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填写信息
 */
public class OrderWriteActivity extends BaseActivity {

	
	@ViewInject(R.id.activity_order_write_tv_item)
	TextView tv_item;
	@ViewInject(R.id.activity_order_write_et_name)
	EditText et_name;
	@ViewInject(R.id.activity_order_write_et_phone)
	EditText et_phone;
	@ViewInject(R.id.activity_order_write_et_time)
	EditText et_time;
	@ViewInject(R.id.activity_order_write_et_code)
	EditText et_code;
	@ViewInject(R.id.activity_order_write_spinner)
	Spinner spinner;
	@ViewInject(R.id.activity_order_write_tv_totle)
	TextView tv_totle;
	@ViewInject(R.id.activity_order_write_tv_myorder)
	TextView tv_myorder;
	@ViewInject(R.id.activity_order_write_tv_waiting)
	TextView tv_waiting;
	@ViewInject(R.id.activity_order_write_et_order)
	EditText et_order;
	@ViewInject(R.id.activity_order_write_tv_adrandtell)
	TextView tv_adrandtell;
	@ViewInject(R.id.activity_order_write_iv_image)
	ImageView imageView;

	/**
	 * 验证码图片
	 */
	private Bitmap validateCodeImage;
	
	private HttpUtils httpUtils=new HttpUtils();
	
	/**
	 * Initial text handed to the date-time picker when it opens.
	 */
	private String strTime="2015年11月1日 11:11";	
	
	private String[] adrName=new String[] {};
	
	/**
	 * Set only by the spinner listener. It stays null until a station is selected and is used by
	 * both the count query and the submitted order.
	 */
	private String address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_write);
		ViewUtils.inject(this);
		// initHttp must run before init() so adrName is filled when the spinner adapter is built.
		// If the fetch or parse fails before the array is sized, the spinner has no entries.
		// initHttp blocks, so it runs on a worker thread and init() follows on the UI thread.
		new Thread() {
			public void run() {
				initHttp();
				runOnUiThread(new Runnable() {
					public void run() {
						init();
					}
				});
			}
		}.start();
	}
	private void initHttp() {
		String result=com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETPPLICEING, this);
		try {
			JSONArray jsonArray =new JSONArray(result);
			// The array is sized before elements are read, so if one element lacks
			// "policeStationName" the loop stops and the remaining slots stay null.
			adrName=new String[jsonArray.length()];
			if (jsonArray!=null && jsonArray.length()>0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject=jsonArray.getJSONObject(i);
					adrName[i]=jsonObject.getString("policeStationName");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void init() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_register_spinner_list_item_checked,
				adrName);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		tv_item.setText(getIntent().getStringExtra("name"));
		initGetCode();
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initGetCode();
			}
		});
		et_time.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Splitting on the space keeps only the date, e.g. "2015-11-01 16:30" gives
				// "2015-11-01", so the counts are requested for a day rather than a time of day.
				initGetNum(address, et_time.getText().toString().split(" ")[0]);
			}
		});
	}
	protected void initGetCode() {
		// 验证码图片产生。
		try {
			// The previous captcha bitmap is recycled before a new one is made, so repeated taps
			// do not keep old bitmaps alive.
			if (validateCodeImage != null && !validateCodeImage.isRecycled()) {
				validateCodeImage.recycle();
				validateCodeImage = null;
			}
			// The text drawn into this 100x30 image is read back with
			// ToolPicture.gainValidateCodeValue() in finishOrder.
			validateCodeImage = ToolPicture.makeValidateCode(100, 30);
			imageView.setImageBitmap(validateCodeImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.activity_order_write_look)
	public void getTime(View v){
			DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(this, strTime);
			dateTimePicKDialog.dateTimePicKDialog(et_time);
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			address=adrName[position].toString();
			initGetNum(address, et_time.getText().toString().split(" ")[0]);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@OnClick(R.id.activity_order_write_btn)
	public void finishOrder(View v){
		// The pattern must match both the picker's output in et_time and
		// DateUtils.getCurrentDate(). A mismatch throws ParseException, which is caught below and
		// results in no submission and the wrong-time message.
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1=df.parse(et_time.getText().toString());
			Date d2=df.parse(DateUtils.getCurrentDate());
			long diff=d1.getTime()-d2.getTime();
			// Integer division truncates, so 4 h 59 min (17,940,000 ms) gives 4 and is rejected,
			// while exactly 5 h (18,000,000 ms) gives 5 and passes.
			long hours=diff/(1000*60*60);
			// Past times and the current minute itself are rejected before the five-hour rule is
			// checked.
			if (diff<=0) {
				Toast.makeText(this, "预约时间有误，请重新选择！", Toast.LENGTH_SHORT).show();
			}else if (hours>=5) {
				// The comparison is exact and case-sensitive against the code drawn into the
				// current image.
				if (et_code.getText().toString().equals(ToolPicture.gainValidateCodeValue())) {
					SharedPreferences mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
					OrderMessage orderMsg=new OrderMessage();
					Gson gson=new Gson();
					// The user id comes from the "login" preferences, with a fixed fallback when
					// none is stored.
					orderMsg.userid=mSharedPreferences.getString("user", "jmhlvpt");
					orderMsg.name=et_name.getText().toString();
					orderMsg.tel=et_phone.getText().toString();
					// The server gets seconds as well, e.g. "2015-11-01 16:30" becomes "2015-11-01
					// 16:30:00".
					orderMsg.time=et_time.getText().toString()+":00";
					orderMsg.handlingUnit=address;
					orderMsg.comment=et_order.getText().toString();
					orderMsg.dicid=getIntent().getStringExtra("pid");
					orderMsg.dicsubid=getIntent().getStringExtra("id");
					// The JSON travels in the query string of a GET, hence the encoding. An
					// encoding failure is caught by the outer handler and shown as the wrong-time
					// message.
					String json=URLEncoder.encode(gson.toJson(orderMsg), "utf-8");
					initFinish(json);
				}else{
					Toast.makeText(this, "验证码输入有误，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "当前时间距离预约时间不足5小时，请重新预约！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "预约时间有误，请重新选择！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initFinish(String json) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_FINISHORDER + json, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OrderWriteActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				System.out.println(arg0.getMessage());
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray=new JSONArray(arg0.result);
					if (jsonArray!=null && jsonArray.length()>0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object=jsonArray.getJSONObject(i);
							// Each element is checked for a "result" of "success". On success the
							// form closes and the confirmation screen opens; otherwise a failure
							// toast is shown.
							if (object.getString("result").equals("success")) {
								Toast.makeText(OrderWriteActivity.this, "申请成功！", Toast.LENGTH_SHORT).show();
								finish();
								Intent intent=new Intent(OrderWriteActivity.this, OrderSuccessActivity.class);
								startActivity(intent);
							}else{
								Toast.makeText(OrderWriteActivity.this, "申请失败！", Toast.LENGTH_SHORT).show();	
							}
						}
					}
				} catch (Exception e) {						
				}
			}
			
		});
	}
	@Override
	protected void onDestroy() {
		// The captcha bitmap is released before the activity is torn down.
		if (validateCodeImage != null && !validateCodeImage.isRecycled()) {
			validateCodeImage.recycle();
			validateCodeImage = null;
		}
		super.onDestroy();
	}
	@OnClick(R.id.activity_order_write_back)
	public void btnBack(View v){
		finish();
	}
	
	public void initGetNum(final String adr, String time) {
		// Station and date are appended to the query string as they are, without encoding.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETNUM + getIntent().getStringExtra("pid") + "&dicsubid=" + getIntent().getStringExtra("id") +
				"&handlingUnit=" + adr + "&time=" + time, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OrderWriteActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray=new JSONArray(arg0.result);
					if (jsonArray!=null&&jsonArray.length()>0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object=jsonArray.getJSONObject(i);
							// Each element overwrites the same four views, so with several
							// elements the last one is what stays shown.
							tv_totle.setText(String.valueOf(object.getInt("totle")));
							tv_myorder.setText(String.valueOf(object.getInt("myorder")));
							tv_waiting.setText(String.valueOf(object.getInt("waiting")));
							tv_adrandtell.setText("地址："+object.getString("address")+"电话："+object.getString("tell"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
