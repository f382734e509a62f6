/*
 * Shows the app's version and a share QR dialog, and runs a self-update flow. A GET to the version
 * endpoint is parsed for the first JSON object, whose versionid is compared with the installed
 * version code. When it is higher, the update icon is shown and a dialog asks the user. Accepting
 * clears the "isfirst" preferences and downloads the package on a worker thread into the external
 * storage root while a horizontal progress dialog tracks the bytes. It then posts back to the main
 * thread to open the installer or show a failure toast. The fields m_newVerName, m_newVerCode and
 * m_appNameStr are shared by the network callback, the check task and the download.
 */
package com.torvovel.vplatform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.torvovel.util.UpdateAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity{
	
	 private HttpUtils httpUtils;//xutils
	 
	 @ViewInject(R.id.activity_about_iv_update)
	 ImageView iv_update;
	 
	 @ViewInject(R.id.activity_about_tv_update)
	 TextView tv_update;
	 
	 @ViewInject(R.id.activity_about_tv_version) 
	 TextView tv_version;
	
	 private SharedPreferences mSharedPreferences;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		// Runs after setContentView so the @ViewInject fields and @OnClick methods bind to views
		// in the loaded layout.
		ViewUtils.inject(this);
		
		init();
	}
	
	private void init() {
		mSharedPreferences = getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		
		httpUtils = new HttpUtils();
		// The request is asynchronous, so its callback runs after init has finished and
		// m_progressDlg below already exists.
		getVersionInfo();
		
		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setIndeterminate(false);
		
		tv_version.setText(getVersion());
		
		// The update icon is visible only after a newer version was found, and tapping it repeats
		// the whole check.
		iv_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVersionInfo();//检查版本更新
			}
		});
		
	}
	
	/** 
     * 获取版本号

     */  
	  public String getVersion() {  
	        try { 
	            PackageManager manager = this.getPackageManager(); 
	            // Flag 0 asks for no extra package details, and only versionName is read; any
	            // failure returns the failure text instead of throwing.
	            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0); 
	            String version = info.versionName;  
	            return "版本："+version; 
	        } catch (Exception e) {  
	            e.printStackTrace();  
	            return "获取版本失败！";
	        }  
	    }  

	// 点击二维码，弹出分享二维码
	@OnClick(R.id.ll_activity_about_code)
	public void llCode(View view) {
		CodeDialog codeDialog = new CodeDialog(this, R.style.MyDialogStyle);
		codeDialog.setCancelable(true);
		codeDialog.setCanceledOnTouchOutside(true);
		codeDialog.show();
	}
	
	//点击返回
	@OnClick(R.id.activity_about_btn_back)
	public void btnBack(View view) {
		finish();
	}

	// 二维码
	public class CodeDialog extends Dialog {

		private LinearLayout ll_code;

		public CodeDialog(Context context, int theme) {
			super(context, theme);
		}

		protected CodeDialog(Context context, boolean cancelable,
				OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		public CodeDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.app_code_customdialog);

			ll_code = (LinearLayout) findViewById(R.id.app_code);
			// Returning false leaves the long press unconsumed.
			ll_code.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		};
	}
	
	//------------------- APP自动更新Code start -------------------
	private void getVersionInfo() //获取数据回调
	{
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETVERSIONINFO,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(AboutActivity.this, "网络请求失败，请稍后再试！",
								Toast.LENGTH_SHORT).show();
						m_newVerName = "";
						m_newVerCode = -1;
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONArray jsonArray;
						JSONObject jsonObject;

						try {
							jsonArray = new JSONArray(responseInfo.result);
							// Only the first element of the returned array is read; an empty array
							// changes nothing.
							if (jsonArray != null && jsonArray.length() > 0) {
								jsonObject = jsonArray.getJSONObject(0);
								m_newVerName = jsonObject.getString("version");
								m_newVerCode = jsonObject.getLong("versionid");

								m_appNameStr = jsonObject.getString("appName");
								// Throws IOException if appName resolves outside external storage;
								// the catch below then resets the version fields and neither view
								// changes visibility.
								resolveDownloadFile(m_appNameStr);

								// For example, versionid 12 against an installed code of 11 shows
								// the update icon and starts the check task; 11 or lower shows the
								// up-to-date text.
								if (m_newVerCode > UpdateAppUtil
										.getVerCode(getApplicationContext())) {
									// 更新版本号
									tv_update.setVisibility(View.GONE);
									iv_update.setVisibility(View.VISIBLE);

									new checkNewestVersionAsyncTask().execute();
								} else {
									tv_update.setVisibility(View.VISIBLE);
									iv_update.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							m_newVerName = "";
							m_newVerCode = -1;
						}

					}
				});
	}

	/**
	 * Written by the version callback and read by the check task, downFile and update().
	 */
	String m_newVerName;
	long m_newVerCode;
	String m_appNameStr;
	ProgressDialog m_progressDlg;
	/**
	 * Created with the activity on the main thread, so the runnables posted by down() and
	 * downFailed() run there.
	 */
	Handler m_mainHandler = new Handler();

	class checkNewestVersionAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Repeats the same comparison off the main thread; the result picks which dialog
			// onPostExecute shows.
			int vercode = UpdateAppUtil.getVerCode(getApplicationContext());

			if (m_newVerCode > vercode) {
				return true;
			}

			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {
				doNewVersionUpdate();
			} else {
				notNewVersionDlgShow();
			}

			super.onPostExecute(result);
		}

	}

	private void doNewVersionUpdate() // 用于发现版本更新时的对话框显示及确认更新
	{
		String verName = UpdateAppUtil.getVerName(getApplicationContext());

		String str = "当前版本：" + verName + " ,发现新版本,是否更新？";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(str)
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Clearing drops every saved value in the "isfirst" preferences,
								// not just one key.
								SharedPreferences.Editor editor = mSharedPreferences.edit();
								editor.clear();// 清空已保存的值
								editor.commit();

								// The file name from the version response is appended to the
								// update base URL.
								downFile(Constant.URL_UPDATEAPP + m_appNameStr);

								m_progressDlg.setTitle("正在下载");
								// Cancelling only hides the dialog; the download thread has no
								// cancel check and keeps running.
								m_progressDlg
										.setOnCancelListener(new DialogInterface.OnCancelListener() {

											@Override
											public void onCancel(
													DialogInterface dialog) {
												Toast.makeText(
														AboutActivity.this,
														"后台下载中...",
														Toast.LENGTH_SHORT)
														.show();

											}
										});
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 点击"暂不更新"按钮之后关闭对话框
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	private void notNewVersionDlgShow() // 已是最新版本时的显示
	{
		String verName = UpdateAppUtil.getVerName(this);

		String str = "当前版本:" + verName + ",已是最新版,无需更新!";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(str)
				// 设置内容
				.setPositiveButton("确定",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	private void downFile(final String url) {
		m_progressDlg.show();
		// Network and file work run on a new thread; results return to the main thread through
		// down() and downFailed().
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// The cast applies to length before the division, so the units are KB. A
					// 2,097,152-byte body gives a max of 2048, and progress uses count / 1024 on
					// the same scale.
					m_progressDlg.setMax((int) length / 1024);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						// Same path check as in the version callback; a bad name throws
						// IOException and ends in downFailed().
						File file = resolveDownloadFile(m_appNameStr);

						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						// read can return fewer than 1024 bytes, so only ch bytes are written and
						// counted.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								// 显示下载进展
								m_progressDlg.setProgress(count / 1024);
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}

					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		}.start();
	}

	/**
	 * Resolves name against the external storage root and throws IOException unless its canonical
	 * path lies inside that root. This rejects names such as ../x, and the trailing separator also
	 * rejects a sibling directory whose path only begins with the root's.
	 */
	private static File resolveDownloadFile(String name) throws IOException {
		File base = Environment.getExternalStorageDirectory();
		File file = new File(base, name);
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.startsWith(basePath + File.separator)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	private void down() {
		m_mainHandler.post(new Runnable() {
			public void run() {
				// cancel, unlike dismiss, also fires the cancel listener set in
				// doNewVersionUpdate, so its toast appears as the installer opens.
				m_progressDlg.cancel();
				update();
			}
		});
	}

	private void downFailed() {
		m_mainHandler.post(new Runnable() {
			public void run() {
				m_progressDlg.dismiss();
				Toast.makeText(AboutActivity.this, "网络请求失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	void update() {
		// Opens the downloaded file with the package-archive MIME type, which hands it to the
		// system installer; the path is the same one downFile wrote.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), m_appNameStr)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	// ------------------- APP自动更新Code end -------------------
	
}
