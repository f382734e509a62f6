/*
 * Shows the personal center screen and refreshes it from the "login" preferences on each resume.
 * init fills the user name, icon and reservation label, and for user type "1" or "2" starts a task
 * that fetches opinion counts for the stored user. myAsyncTask shows the replied count in tv_count
 * and mAsyncTask the unreplied count, and each hides the badge when its count is zero. The
 * @OnClick handlers, bound by ViewUtils.inject, check the same login flag and type value to choose
 * which activity to open or which toast to show. Logout asks for confirmation and then ends the
 * process.
 */
package com.torvovel.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;
import com.torvovel.vplatform.BlacklistActivity;
import com.torvovel.vplatform.LoginActivity;
import com.torvovel.vplatform.MyBaseApplication;
import com.torvovel.vplatform.MyReservationActivity;
import com.torvovel.vplatform.OpinionManageNextActivity;
import com.torvovel.vplatform.OpinionSendNextActivity;
import com.torvovel.vplatform.PerInfoActivity;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationManageActivity;
import com.torvovel.vplatform.SettingActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title:Fragment_Mine.java</p>
 * <p>Description: 个人中心页</p>
 */
public class Fragment_Mine extends Fragment{
	@ViewInject(R.id.fragment_mine_iv_icon)
	ImageView iv_icon;
	@ViewInject(R.id.fragment_mine_ll_per_blacklist)
	LinearLayout ll_blacklist;
	@ViewInject(R.id.fragment_mine_tv_reservation)
	TextView tv_reservation;
	@ViewInject(R.id.fragment_mine_tv_count)
	TextView tv_count;
	@ViewInject(R.id.fragment_mine_iv_dot)
	ImageView iv_dot;
	/**
	 * tv_user also carries state: btnLogin chooses between the login and profile screens by
	 * comparing this text to the label set when logged out.
	 */
	@ViewInject(R.id.fragment_mine_tv_login)
	TextView tv_user;
	
	
	/**
	 * Assigned in init on each resume and read by every click handler, so those handlers depend on
	 * onResume having run.
	 */
	private SharedPreferences mSharedPreferences;



	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mine, null, false);
		ViewUtils.inject(this, view);

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		init();
	}
	
	private void init() {
		mSharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		Boolean isLogin = mSharedPreferences.getBoolean("isLogin", false);
		// Because init runs on every resume, coming back from the login or profile screens
		// refreshes this block.
		if(isLogin){
			tv_user.setText(mSharedPreferences.getString("name", "demo_user"));
			iv_icon.setBackgroundResource(R.drawable.activity_perinfo_iv_icon_p);
			// A missing type defaults to "8", which matches neither "1" nor "2", so it falls to
			// the last branch with an empty label and no count request.
			if(mSharedPreferences.getString("type", "8").equals("1")){
				tv_reservation.setText("我的预约");
				// The blacklist row is hidden in every branch of init, so it stays hidden as far
				// as this class goes.
				ll_blacklist.setVisibility(View.GONE);
				// Type "1" counts replied opinions and type "2" unreplied ones; both tasks use the
				// same URL and differ only in the JSON key they read.
				new myAsyncTask().execute();
			}else if(mSharedPreferences.getString("type", "8").equals("2")){
				tv_reservation.setText("预约管理");
				ll_blacklist.setVisibility(View.GONE);
				new mAsyncTask().execute();
			}else {
				tv_reservation.setText("");
				ll_blacklist.setVisibility(View.GONE);
			}
		}else {
			tv_user.setText("登录");
			tv_reservation.setText("预约信息");
			ll_blacklist.setVisibility(View.GONE);
			iv_dot.setVisibility(View.GONE);
			tv_count.setVisibility(View.GONE);
			iv_icon.setBackgroundResource(R.drawable.activity_perinfo_iv_icon_unlogin);
		}
	}
	
	/**
	 * 获取意见数量
	 * @param status  1 是回复   2 是未回复
	 */
	public void initHttp(int status) {
		// Makes the same request as the tasks, but on the caller's thread, and sets the views
		// directly. Only the first array element is read. Status 1 reads replyCount, status 2
		// reads noReplyCount, and any other status changes nothing.
		String resultString = HttpUtils.getHttp(Constant.URL_GETOPINIONCOUNT + mSharedPreferences.getString("user", "demo_user"), getActivity());
		try {
			JSONArray jsonArray = new JSONArray(resultString);
			if(jsonArray != null && jsonArray.length() > 0){
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if(status == 1){
					if(jsonObject.getInt("replyCount") > 0){
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.VISIBLE);
						tv_count.setText(String.valueOf(jsonObject.getInt("replyCount")));
					}else{
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.GONE);
					}
				}else if(status == 2){
					if(jsonObject.getInt("noReplyCount") > 0){
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.VISIBLE);
						tv_count.setText(String.valueOf(jsonObject.getInt("noReplyCount")));
					}else{
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			// A missing key or an unparsable response is printed and leaves the badge as it was.
			e.printStackTrace();
		}
	}
	
	/**
	 * @category  预约信息点击事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_mine_reservation)
	public void myReservation(View v){
		if(mSharedPreferences.getBoolean("isLogin", false)){
			// Type "1" opens the user's own reservations and type "2" the management screen; any
			// other value, including the default, shows the error toast.
			if(mSharedPreferences.getString("type", "8").equals("1")){
				Intent intent = new Intent(getActivity(), MyReservationActivity.class);
				startActivity(intent);
			}else if(mSharedPreferences.getString("type", "8").equals("2")){
				Intent intent = new Intent(getActivity(), ReservationManageActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "系统错误，稍后再试！！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getActivity(), "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * @category  个人信息点击事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_info)
	public void perInfo(View v){
		if(mSharedPreferences.getBoolean("isLogin", false)){
			Intent intent = new Intent(getActivity(), PerInfoActivity.class);
			startActivity(intent);
		}else{
			Toast.makeText(getActivity(), "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * @category  头像点击事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_iv_icon)
	public void ivPerInfo(View v){
		if(mSharedPreferences.getBoolean("isLogin", false)){
			Intent intent = new Intent(getActivity(), PerInfoActivity.class);
			startActivity(intent);
		}else{
			// Unlike perInfo, tapping the icon while logged out opens the login screen instead of
			// showing a toast.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * @category  黑名单点击事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_blacklist)
	public void blacklist(View v){
		Intent intent = new Intent(getActivity(), BlacklistActivity.class);
		startActivity(intent);
	}
	
	/**
	 * @category  意见点击事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_opinion)
	public void opinion(View v){
		if(mSharedPreferences.getBoolean("isLogin", false)){
			if(mSharedPreferences.getString("type", "8").equals("1")){
				Intent intent = new Intent(getActivity(), OpinionSendNextActivity.class);
				// The stored user id, or the fixed default if none is saved, is passed on as the
				// "userid" extra.
				intent.putExtra("userid", mSharedPreferences.getString("user", "demo_user"));
				startActivity(intent);
			}else if(mSharedPreferences.getString("type", "8").equals("2")){
				Intent intent = new Intent(getActivity(), OpinionManageNextActivity.class);
				intent.putExtra("userid", mSharedPreferences.getString("user", "demo_user"));
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "系统错误，稍后再试！！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getActivity(), "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * @category  打开设置页
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_open_opinion)
	public void openSetting(View v){
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
	}
	
	/**
	 * @category  注册登陆事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_login)
	public void btnLogin(View v){
		// Any text other than the logged-out label set by init, such as a user name, opens the
		// profile screen.
		if(tv_user.getText().equals("登录")){
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(), PerInfoActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * @category  退出事件
	 * @param v	 
	 */
	@OnClick(R.id.fragment_mine_ll_per_logout)
	public void logout(View v){
		 showDialog();
	}
	
	/**
	 * Deletes each file directly inside the app's shared_prefs directory, whose path is built from
	 * the package name; that includes the "login" preferences file. Delete results are ignored and
	 * subdirectories are not entered.
	 */
	public static void cleanSharedPreference(Context context) {  
	     deleteFilesByDirectory(new File("/data/data/"  
	             + context.getPackageName() + "/shared_prefs"));  
	  
	}  
	  
	private static void deleteFilesByDirectory(File directory) {  
	     // Does nothing when the directory is missing or is not a directory.
	     if (directory != null && directory.exists() && directory.isDirectory()) {   
	         for (File item : directory.listFiles()) {   
	             item.delete();   
	        }   
	    }   
	}
	
	/**
	 * @category  退出提示框
	 */
	private void showDialog(){
		Dialog dialog = new AlertDialog.Builder(getActivity())  
    	.setTitle("提示")  
    	.setMessage("确定退出吗？")  
    	.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
    		@Override  
    		public void onClick(DialogInterface dialog, int which) {  
    			// The application's exit runs first, then System.exit(0) ends the whole process,
    			// so nothing after it in this handler would run.
    			MyBaseApplication.getInstance().exit();
    			System.exit(0);
    		}  
    	}).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
    		@Override  
    		public void onClick(DialogInterface dialog, int whichButton) {  
    			dialog.dismiss();    
    		}  
    	})  
    	.create();             
    	dialog.show();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		new myAsyncTask().cancel(true);
		new mAsyncTask().cancel(true);
	}
	
	
	/**
	 * 
	 * <p>Title:Fragment_Mine.java</p>  
	 * <p>Description: 普通用户获取已回复意见的数量 </p>
	 */
	class myAsyncTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread; the stored user id, or the default, is appended directly to
			// the URL constant.
			return HttpUtils.getHttp(Constant.URL_GETOPINIONCOUNT + mSharedPreferences.getString("user", "demo_user"), getActivity());
		}


		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so it may touch the views. Only the first object's replyCount
			// is read, and a positive count replaces the dot with the number, so 3 shows "3".
			try {
				JSONArray jsonArray = new JSONArray(result);
				if(jsonArray != null && jsonArray.length() > 0){
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					
					if(jsonObject.getInt("replyCount") > 0){
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.VISIBLE);
						tv_count.setText(String.valueOf(jsonObject.getInt("replyCount")));
					}else{
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// A missing key or an unparsable response is printed and the badge keeps its
				// previous state.
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}		
	}
	
	/**
	 * 
	 * <p>Title:Fragment_Mine.java</p>  
	 * <p>Description: 管理用户获取未回复意见的数量 </p>
	 */
	class mAsyncTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			return HttpUtils.getHttp(Constant.URL_GETOPINIONCOUNT + mSharedPreferences.getString("user", "demo_user"), getActivity());
		}


		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				if(jsonArray != null && jsonArray.length() > 0){
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					
					// Same flow as myAsyncTask but keyed on noReplyCount, so type "2" users see
					// how many opinions are still unanswered.
					if(jsonObject.getInt("noReplyCount") > 0){
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.VISIBLE);
						tv_count.setText(String.valueOf(jsonObject.getInt("noReplyCount")));
					}else{
						iv_dot.setVisibility(View.GONE);
						tv_count.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// A missing key or an unparsable response is printed and the badge keeps its
				// previous state.
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}		
	}
}
