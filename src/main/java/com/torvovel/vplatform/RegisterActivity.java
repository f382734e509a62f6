/*
 * A registration screen: on creation it loads an area list on a background thread and parses it on
 * the UI thread into the index-paired arrays areaIds and dicName, which back the area spinner.
 * Choosing an area fetches that area's station names into adrName for the second spinner, and the
 * chosen name is kept in adr. The code button checks the phone number, starts a 120-second lockout
 * timer and requests a verification code. The register button runs a chain of checks, then sends
 * every field in one GET request and, on a "success" result, opens LoginActivity and finishes.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity{
	@ViewInject(R.id.activity_register_et_user)
	EditText et_user;
	@ViewInject(R.id.activity_register_et_phone)
	EditText et_phone;
	@ViewInject(R.id.activity_register_et_code)
	EditText et_code;
	@ViewInject(R.id.activity_register_et_pwd)
	EditText et_pws;
	@ViewInject(R.id.activity_register_et_pwd_t)
	EditText et_pwd_t;
	@ViewInject(R.id.activity_register_et_spinner)
	Spinner spinner;
	@ViewInject(R.id.activity_register_btn_time)
	Button button;
	@ViewInject(R.id.activity_register_dic_spinner)
	Spinner area;
	private HttpUtils httpUtils=new HttpUtils();
	private String[] dicName=new String[]{};
	private String[] areaIds=new String[]{};
	private String adr;
	private String[] adrName=new String[]{};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		initHttpDic();
	}
	/**
	 * The helper's blocking call runs on a new thread, and parsing happens in runOnUiThread
	 * because it ends by setting a spinner adapter, which must be done on the UI thread.
	 */
	private void initHttpDic() {
		new Thread() {
			public void run() {
				final String result= com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETDICLIST, RegisterActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONArray jsonArray=new JSONArray(result);
							// Both arrays are sized from the same JSON length and filled in the
							// same loop, so areaIds[i] is the id of the area shown as dicName[i].
							areaIds=new String[jsonArray.length()];
							dicName=new String[jsonArray.length()];
							if(jsonArray!=null&&jsonArray.length()>0){
								for (int i = 0; i <jsonArray.length(); i++) {
									JSONObject object=jsonArray.getJSONObject(i);
									areaIds[i]=object.getString("id");
									dicName[i]=object.getString("name");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This sits outside the try, so the adapter is still set when parsing
						// throws; the spinner then shows whatever dicName held, which is an empty
						// array on the first load.
						initDic();
					}
				});
			}
		}.start();
	}
	private void initDic() {
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.activity_register_dic_list_item_checked,dicName);
		area.setAdapter(adapter);
		area.setOnItemSelectedListener(new AreaSelectedListener());
	}
	/**
	 * This follows the same thread-then-UI pattern as initHttpDic but keeps only station names, so
	 * a chosen station is later sent by name, not by id.
	 */
	private void initHttpPoliceStation(final String areaId){
		new Thread() {
			public void run() {
				final String result= com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETPOLICESTATIONSLISTBYAREAID+areaId, RegisterActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONArray jsonArray=new JSONArray(result);
							adrName=new String[jsonArray.length()];
							if(jsonArray!=null&&jsonArray.length()>0){
								for (int i = 0; i <jsonArray.length(); i++) {
									JSONObject object=jsonArray.getJSONObject(i);
									adrName[i]=object.getString("policeStationName");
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
	class AreaSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// The position comes from the spinner that displays dicName, so it is looked up in the
			// matching areaIds entry.
			initHttpPoliceStation(areaIds[position].toString());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	private void initStation() {
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.activity_register_spinner_list_item_checked,adrName);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
	}
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
				// adr is what btnRegister checks and sends as pname; it stays null until a station
				// spinner reports a selection.
				adr=adrName[position].toString();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating the button after the activity is destroyed.
		timer.cancel();
	}
	@OnClick(R.id.activity_register_btn_time)
	public void getCode(View v){
		if(et_phone.getText().toString()==null||et_phone.getText().toString().equals("")){
			Toast.makeText(RegisterActivity.this, "手机号为空，请重新输入！", Toast.LENGTH_SHORT).show();
		}else{
			if(isPhoneNO(et_phone.getText().toString())){
				// The timer starts before the request is sent, so the button stays locked for the
				// full 120 seconds even if the request fails.
				timer.start();
				initGetCode();
			}else{
				Toast.makeText(RegisterActivity.this, "手机号有误，请重新输入！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@OnClick(R.id.activity_register_btn_register)
	public void btnRegister(View v) throws UnsupportedEncodingException {
		if(et_user.getText().toString()==null||et_user.getText().toString().equals("")){
			Toast.makeText(RegisterActivity.this, "用户名为空，请重新输入！", Toast.LENGTH_SHORT).show();
		}else{
			if(et_pws.getText().toString()==null||et_pws.getText().toString().equals("")||
					et_pwd_t.getText().toString()==null||et_pwd_t.getText().toString().equals("")){
				Toast.makeText(RegisterActivity.this,"密码为空，请重新输入！" , Toast.LENGTH_SHORT).show();
			}else{
				// The checks run in a fixed order: user name, both passwords non-empty, a station
				// chosen that is not the prompt text, both passwords matching isPossword, the two
				// passwords equal, then the code non-empty. Only the first failed check shows a
				// toast.
				if(adr!=null&&!adr.equals("请选择所属派出所")){
					if(isPossword(et_pws.getText().toString())&&isPossword(et_pwd_t.getText().toString())){
						if(et_pws.getText().toString().equals(et_pwd_t.getText().toString())){
							if(et_code.getText().toString()==null||et_code.getText().toString().equals("")){
								Toast.makeText(RegisterActivity.this, "手机验证码格式为空，请重获取！", Toast.LENGTH_SHORT).show();
							}else{
								initRegister();
							}
						}else{
							Toast.makeText(RegisterActivity.this, "2次密码不相同，请重新输入！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(RegisterActivity.this, "密码格式不对，请重新输入！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(RegisterActivity.this, "请选择正确的派出所！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	private void initRegister() throws UnsupportedEncodingException {
		// The query is appended directly to URL_REGISTER. User-typed fields are URL-encoded as
		// UTF-8, the phone number is sent as userId, and adr is appended without encoding.
		httpUtils.send(HttpRequest.HttpMethod.GET,Constant.URL_REGISTER +
				"name="+URLEncoder.encode(et_user.getText().toString(), "UTF-8")+
				"&userId="+URLEncoder.encode(et_phone.getText().toString(), "UTF-8")+
				"&pname="+adr+
				"&verificationCode="+URLEncoder.encode(et_code.getText().toString(), "UTF-8")+
				"&password="+URLEncoder.encode(et_pws.getText().toString(), "UTF-8")
				, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(RegisterActivity.this, "请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						// Each array element is handled in turn: "result" equal to "success" shows
						// a toast, opens LoginActivity and finishes; any other value shows the
						// element's "msg". Parse errors are swallowed, so nothing is shown.
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						if(jsonArray!=null&&jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object=jsonArray.getJSONObject(i);
								if(object.getString("result").equals("success")){
									Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
									Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
									startActivity(intent);
									finish();
								}else{
									Toast.makeText(RegisterActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							}
						}
					} catch (Exception e) {
					}
				}
		});
	}
    /**
     * The password must be 5 to 11 ASCII letters or digits. For example, "abc12" passes, while
     * "abc1" (too short) and "abc_12" (underscore) fail.
     */
    public boolean isPossword(String possword) {   
    	String str = "^[a-zA-Z0-9]{5,11}$";
	    Pattern p = Pattern.compile(str);
	       Matcher m = p.matcher(possword);   
	       return m.matches();
    }
    public boolean isPhoneNO(String phone) {   
        // The number must be exactly 11 digits starting with 1. "12345678901" matches;
        // "2345678901" fails with only 10 digits.
        Pattern p = Pattern.compile("^(1)\\d{10}$");   
        Matcher m = p.matcher(phone);   
        return m.matches();
    }    
    public boolean isNumeric(String str){   
        // The * quantifier lets the empty string match, so isNumeric("") returns true.
        Pattern pattern = Pattern.compile("[0-9]*");   
        Matcher isNum = pattern.matcher(str);   
        if( !isNum.matches() ){   
            return false;   
        }   
        return true;   
     }          
	/**
	 * The countdown runs for 120000 ms and ticks every 1000 ms; the label shows whole seconds
	 * left, so a tick at 45000 ms shows 45.
	 */
	CountDownTimer timer=new CountDownTimer(120000, 1000){
		@Override
		public void onTick(long millisUntilFinished) {
			button.setText(millisUntilFinished /1000+"秒后可重发");
			button.setBackground(getResources().getDrawable(R.drawable.leba_bg_all_disabled));
			// Ticks only make the button unclickable; onFinish restores clickability, enables it
			// and resets its background and label.
			button.setClickable(false);
		}
		@Override
		public void onFinish() {
			button.setEnabled(true);
			button.setClickable(true);
			button.setBackground(getResources().getDrawable(R.drawable.leba_bg_all_selector));
			button.setText("重新获取验证码");
		}
	};
	@SuppressWarnings("deprecation")
	private void initGetCode() {
		// The phone number is appended as typed, which at this point has already passed isPhoneNO,
		// so it holds only digits. Only the first response element's "msg" is shown.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETCODE_REGISTER + et_phone.getText().toString()+"&handleFlg=1",new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(RegisterActivity.this, "获取验证码失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseInfo.toString();
				try {
					JSONArray jsonArray=new JSONArray(responseInfo.result);
					if(jsonArray!=null&&jsonArray.length()>0){
						JSONObject jsonObject=jsonArray.getJSONObject(0);
						Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	@OnClick(R.id.activity_register_back)
	public void btnBack(View v){
		finish();
	}
}
