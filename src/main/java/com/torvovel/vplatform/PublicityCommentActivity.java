/*
 * Shows one officer's profile, lets the user like or unlike that officer and submit three star
 * ratings. Every resume shows a loading dialog, asks the server whether this user has already
 * liked the officer and downloads the profile, each on its own AsyncTask. All requests are keyed
 * by the intent extra "id" and the "user" entry of the "login" preferences. Ticking or clearing
 * the checkbox sends a like or unlike request and adjusts the shown count locally. Replies are
 * read as JSON arrays whose objects carry a "result" field.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.CommentMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宣传部民警评论页
 */
public class PublicityCommentActivity extends BaseActivity 
{
	/**
	 * Loads the officer's photo from the server into iv_icon without blocking the UI thread.
	 */
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.activity_publicity_comment_icon)         		ImageView iv_icon;							 //头像
	@ViewInject(R.id.activity_publicity_comment_ratingbar_attitude) RatingBar rb_attitude;						 //服务态度评分
	@ViewInject(R.id.activity_publicity_comment_ratingbar_efficiency)RatingBar rb_efficiency;					 //服务效率评分
	@ViewInject(R.id.activity_publicity_comment_ratingbar_satisficing)RatingBar rb_satisficing;				 //满意度评分
	@ViewInject(R.id.activity_publicity_comment_name)         		TextView tv_name;							 //名字
	@ViewInject(R.id.activity_publicity_comment_info)         		TextView tv_info;							 //描述信息
	@ViewInject(R.id.activity_publicity_comment_praise)				TextView tv_praise;							 //被点赞次数
	@ViewInject(R.id.activity_publicity_comment_cb_ispraise)		CheckBox isPraise;						 //是否点赞 
	/**
	 * xUtils client used only for the rating submission; the other requests go through
	 * com.torvovel.tool.HttpUtils.getHttp.
	 */
	private HttpUtils httpUtils = new HttpUtils();	
	private LoadDialog loadDialog;
	/**
	 * Assigned in init, so it is null until the first onResume; every request reads the user id
	 * from it.
	 */
	private SharedPreferences mSharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publicity_comment);
		bitmapUtils = new BitmapUtils(PublicityCommentActivity.this);		//异步加载网络图片
		// Fills the @ViewInject fields and binds the @OnClick methods; it needs the layout set on
		// the line above.
		ViewUtils.inject(PublicityCommentActivity.this);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs on every return to the screen, so the praise state and profile are refetched each
		// time.
		init();
	}

	private void init()
	{
		// An earlier resume may have left a dialog open; it is closed before a new one replaces
		// the reference.
		if(loadDialog != null)
		{
			loadDialog.dismiss();
		}
		loadDialog = new LoadDialog(PublicityCommentActivity.this, R.style.MyDialogStyle);
		loadDialog.show();//显示加载条
		mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
		// A fresh listener replaces the previous one on each resume, so only one is ever attached.
		isPraise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
				{
					initIsCheckboxTrue();
				}else 
				{
					initIsCheckboxFalse();
				}
			}
		});
		// Queued first, the lookup's answer is shown before myAsyncTask closes the loading dialog.
		initIsCheckbox();
		new myAsyncTask().execute();
	}

	/**
	 * 查询是否已点赞
	 */
	private void initIsCheckbox()
	{
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				// Both ids are concatenated into the query unencoded; a missing "user" entry falls
				// back to a fixed default string.
				return com.torvovel.tool.HttpUtils.getHttp(Constant.URL_ISPRAISE+
						"policemanid="+PublicityCommentActivity.this.getIntent().getStringExtra("id")+
						"&userid="+mSharedPreferences.getString("user", "jmvlvpt"), PublicityCommentActivity.this);
			}
			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					JSONArray jsonArray = new JSONArray(result);
					// Each element is handled in turn, so a multi-element reply can flip the box
					// or toast more than once.
					if(jsonArray != null && jsonArray.length() > 0)
					{
						for(int i=0;i<jsonArray.length();i++)
						{
							String res = jsonArray.getJSONObject(i).getString("result");
							if(res.equals("success"))
							{
								// "success" leaves the box cleared and "error" ticks it;
								// setChecked notifies the listener only when the state actually
								// changes.
								isPraise.setChecked(false);
							}else if(res.equals("error"))
							{
								isPraise.setChecked(true);
							}else 
							{
								Toast.makeText(PublicityCommentActivity.this, "系统错误稍后再试！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e)
				{
					// A null or malformed reply ends up here and leaves the checkbox unchanged,
					// with no message to the user.
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	protected void initIsCheckboxFalse() 
	{
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				return com.torvovel.tool.HttpUtils.getHttp(Constant.URL_ISPRAISEFALSE+
						"policemanid="+PublicityCommentActivity.this.getIntent().getStringExtra("id")+
						"&userid="+mSharedPreferences.getString("user", "jmvlvpt"), PublicityCommentActivity.this);
			}
			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					JSONArray jsonArray = new JSONArray(result);
					if(jsonArray != null && jsonArray.length() > 0)
					{
						for(int i=0;i<jsonArray.length();i++)
						{
							String res = jsonArray.getJSONObject(i).getString("result");
							if(res.equals("success"))
							{
								// The shown count is parsed and decremented, for example "5"
								// becomes "4"; a non-numeric text throws and lands in the catch
								// below.
								tv_praise.setText(Integer.valueOf(tv_praise.getText().toString())-1+"");
								Toast.makeText(PublicityCommentActivity.this, "取消赞成功！", Toast.LENGTH_SHORT).show();
							}else if(res.equals("error"))
							{
						
							}else 
							{
								Toast.makeText(PublicityCommentActivity.this, "系统错误稍后再试！", Toast.LENGTH_SHORT).show();
							}
					
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.execute();
	}

	private void initIsCheckboxTrue() 
	{
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				return com.torvovel.tool.HttpUtils.getHttp(Constant.URL_ISPRAISETRUE+
						"policemanid="+PublicityCommentActivity.this.getIntent().getStringExtra("id")+
						"&userid="+mSharedPreferences.getString("user", "jmvlvpt"), PublicityCommentActivity.this);
			}
			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					JSONArray jsonArray = new JSONArray(result);
					if(jsonArray != null && jsonArray.length() > 0)
					{
						for(int i=0;i<jsonArray.length();i++)
						{
							String res = jsonArray.getJSONObject(i).getString("result");
							// "error" is ignored silently; only "success" changes the count and
							// any other value shows the generic failure toast.
							if(res.equals("error"))
							{
							}else if(res.equals("success"))
							{
								// Same local update as the unlike path but upward, for example "5"
								// becomes "6"; the server's count is not refetched.
								tv_praise.setText(Integer.valueOf(tv_praise.getText().toString())+1+"");
								Toast.makeText(PublicityCommentActivity.this, "点赞成功！", Toast.LENGTH_SHORT).show();
							}else 
							{
								Toast.makeText(PublicityCommentActivity.this, "系统错误稍后再试！", Toast.LENGTH_SHORT).show();
							}
					
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	/**
	 * 下载评论页信息
	 */
	public void initHttp() 
	{
		// Blocking request that performs the same download as myAsyncTask, with the id appended
		// directly after the constant and the user id after "&userid=".
		String result = com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETPUBLICITY_COMMENT+
				this.getIntent().getStringExtra("id")+
				"&userid="+mSharedPreferences.getString("user", "jmvlvpt"), PublicityCommentActivity.this);
		try
		{
			JSONArray jsonArray = new JSONArray(result);
			if(jsonArray != null && jsonArray.length() > 0)
			{
				for(int i=0;i<jsonArray.length();i++)
				{
					// Every pass reads element 0, so the views always end up showing the first
					// object whatever the array length.
					JSONObject object = jsonArray.getJSONObject(0);
					tv_name.setText(object.getString("name"));
					tv_info.setText(
							" 　　"+object.getString("intro")+"\n"+
							" 　　手机："+object.getString("tel")+"\n"+
							" 　　邮箱："+object.getString("email"));
							tv_praise.setText(object.getString("likecount"));
							// Backslashes in the stored photo path become forward slashes before
							// it is joined to URL_PATH, for example a\b.jpg becomes a/b.jpg.
							bitmapUtils.display(iv_icon, Constant.URL_PATH+object.getString("photo").replace("\\", "/"));
				}
				
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.activity_pulicity_comment_btn_back)
	public void btnBack(View v)
	{
		finish();
	}
	
	@OnClick(R.id.activity_pulicity_comment_tv_finish)
	public void tvFinish(View v)
	{
		// A rating of zero on any of the three bars blocks submission and shows the toast in the
		// else branch.
		if(rb_attitude.getRating() != 0 && rb_efficiency.getRating() != 0 && rb_satisficing.getRating() != 0)
		{
			String commentJson = null;
			try
			{
				CommentMessage commentMsg = new CommentMessage();
				Gson gson = new Gson();
				commentMsg.name = tv_name.getText().toString();
				// The intent id is parsed as an integer here, whereas the other requests send it
				// as text.
				commentMsg.policemanid =Integer.valueOf(getIntent().getStringExtra("id")) ;
				commentMsg.userid = mSharedPreferences.getString("user", "jmvlvpt");
				commentMsg.score1 = rb_attitude.getRating();
				commentMsg.score2 = rb_efficiency.getRating();
				commentMsg.score3 = rb_satisficing.getRating();
				// The whole CommentMessage is serialized by Gson, then URL-encoded so it can be
				// appended as a query value.
				commentJson = URLEncoder.encode(gson.toJson(commentMsg), "utf-8");
			} catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
			// The encoded JSON goes in the URL of a GET request; the callback runs on the UI
			// thread, so it can show toasts and finish.
			httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_PUTRATINGBAR+commentJson, new RequestCallBack<String>(){

				@Override
				public void onFailure(HttpException error, String msg) 
				{
					Toast.makeText(PublicityCommentActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) 
				{
					try
					{
						JSONArray jsonArray = new JSONArray(responseInfo.result);
						if(jsonArray != null && jsonArray.length() > 0)
						{
							for(int i=0;i<jsonArray.length();i++)
							{
								// Like the profile loaders, only the first reply object is
								// examined; finish on "success" closes the page.
								JSONObject object = jsonArray.getJSONObject(0);
								String result = object.getString("result");
								if(result.equals("success"))
								{
									Toast.makeText(PublicityCommentActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
									finish();
								}else if(result.equals("error"))
								{
									// On "error" the server's own "msg" text is shown to the user.
									Toast.makeText(PublicityCommentActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
								}else
								{
									Toast.makeText(PublicityCommentActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}});
		}else
		{
			Toast.makeText(PublicityCommentActivity.this, "分数为0，请重新评论！", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}
	
	class myAsyncTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params) 
		{
			// Uses the same URL as initHttp but on a background thread, so the network call stays
			// off the UI thread.
			return com.torvovel.tool.HttpUtils
					.getHttp(
							Constant.URL_GETPUBLICITY_COMMENT
									+ PublicityCommentActivity.this.getIntent().getStringExtra(
											"id")
									+ "&userid="
									+ mSharedPreferences.getString(
											"user", "jmvlvpt"),
							PublicityCommentActivity.this);
		}
		@Override
		protected void onPostExecute(String result) 
		{
			try
			{
				// A null result from getHttp makes this constructor throw, which takes the catch
				// path with the network-failure toast.
				JSONArray jsonArray = new JSONArray(result);
				if (jsonArray != null && jsonArray.length() > 0) 
				{
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						JSONObject object = jsonArray.getJSONObject(0);
						tv_name.setText(object.getString("name"));
						tv_info.setText(" 　　"
								+ object.getString("intro") + "\n"
								+ " 　　手机：" + object.getString("tel") + "\n"
								+ " 　　邮箱：" + object.getString("email"));
						tv_praise.setText(object.getString("likecount"));
						bitmapUtils.display(
								iv_icon,
								Constant.URL_PATH
										+ object.getString("photo").replace("\\",
												"/"));
					}
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
				Toast.makeText(PublicityCommentActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			// Outside the try so the loading dialog closes whether parsing succeeded or failed.
			loadDialog.dismiss();//评论信息下载完毕后关闭加载条
			super.onPostExecute(result);
		}
	}
}
