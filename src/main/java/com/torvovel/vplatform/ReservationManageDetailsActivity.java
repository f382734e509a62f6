/*
 * Loads one reservation's details for the "id" extra and lets the handler record a result for it.
 * initHttp fills the text views from the server's JSON. The radio group listener turns the chosen
 * option into status "1" for agree, or "3" for any of the five refusal options, with the option's
 * label as the reason. The last refusal option also enables the text box and appends its text to
 * the label. btnFinish refuses to submit until an option is chosen, re-reads the custom text,
 * sends id, status and the encoded reason in one GET, and closes the screen on success.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationManageDetailsActivity extends BaseActivity {
    /**
     * Result code sent as the status parameter; it is written only by the radio listener.
     */
    private String status;
    /**
     * Text sent as handleComment: the chosen option's label, or for the custom option the label, a
     * colon and the typed text; for example, label Other and text closed give Other:closed.
     */
    private String reason;
    @ViewInject(R.id.activity_reservation_manage_details_tv_time)
    TextView tv_time;
    @ViewInject(R.id.activity_reservation_manage_details_tv_item)
    TextView tv_item;
    @ViewInject(R.id.activity_reservation_manage_details_tv_name)
    TextView tv_name;
    @ViewInject(R.id.activity_reservation_manage_details_tv_tel)
    TextView tv_tel;
    @ViewInject(R.id.activity_reservation_manage_details_tv_address)
    TextView tv_address;
    @ViewInject(R.id.activity_reservation_manage_details_tv_time_l)
    TextView tv_time_l;
    @ViewInject(R.id.activity_reservation_manage_details_tv_description)
    TextView tv_description;
    @ViewInject(R.id.activity_reservation_manage_details_tv_totle)
    TextView tv_totle;
    @ViewInject(R.id.activity_reservation_manage_details_tv_myorder)
    TextView tv_myorder;
    @ViewInject(R.id.activity_reservation_manage_details_tv_waiting)
    TextView tv_waiting;
    @ViewInject(R.id.activity_reservation_manage_details_et_reason)
    EditText editText;
    @ViewInject(R.id.activity_reservation_manage_details_rg_group)
    RadioGroup radioGroup;

    /**
     * One instance serves both the detail load and the submit request.
     */
    private HttpUtils httpUtils = new HttpUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reservation_manage_details);
        ViewUtils.inject(this);
        init();
    }

    private void init() {

        // Picking an option only stores status and reason; nothing is sent until btnFinish.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If no option is ever chosen, status and reason stay null and btnFinish sends
                // nothing.
                switch (checkedId){
                    case R.id.activity_reservation_manage_details_rb_agree:
                        //同意
                        status="1";
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_agree);
                        // Preset options disable the text box, whose text is then not part of the
                        // reason.
                        setEditable(false);
                        break;
                    case R.id.activity_reservation_manage_details_rb_repulse_0:
                        status="3";
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_0);
                        setEditable(false);
                        break;
                    case R.id.activity_reservation_manage_details_rb_repulse_1:
                        status="3";
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_1);
                        setEditable(false);
                        break;
                    case R.id.activity_reservation_manage_details_rb_repulse_2:
                        status="3";
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_2);
                        setEditable(false);
                        break;
                    case R.id.activity_reservation_manage_details_rb_repulse_3:
                        status="3";
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_3);
                        setEditable(false);
                        break;
                    case R.id.activity_reservation_manage_details_rb_repulse_4:
                        //自定义原因，启用输入框
                        status="3";
                        // The box's text is read the moment this option is checked, usually before
                        // anything is typed, so this value is only provisional.
                        reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_4)+":"+editText.getText();
                        setEditable(true);
                        break;
                }
            }
        });
        initHttp();
    }

    /**
     * Looks the view up by id and returns its label; the id must belong to a RadioButton or the
     * cast fails.
     */
    private String getRadioButtonText(int id){
        RadioButton rb_byutton = (RadioButton) findViewById(id);
        return rb_byutton.getText().toString();
    }
    /**
     * Sets enabled and both focusable flags together, so a disabled box can't take focus by touch
     * and an enabled one can.
     */
    private void setEditable(boolean editable){
        editText.setEnabled(editable);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
    }
    /**
     * The id extra is appended straight to the URL. The response must be a JSON array; each
     * element writes the same text views, so with several elements the last one shows, and an
     * empty array leaves the layout's text.
     */
    private void initHttp(){
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Constant.URL_GETRESERVATIONMANAGEDETAILS+getIntent().getStringExtra("id"),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the views keep their layout text and nothing retries.
                        Toast.makeText(ReservationManageDetailsActivity.this,
                                "网络请求失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    responseInfo.result);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    tv_time.setText(object.getString("applyTime"));
                                    tv_item.setText(object.getString("businessName"));
                                    tv_name.setText(object.getString("appointmentName"));
                                    tv_tel.setText(object.getString("tel"));
                                    tv_address.setText(object.getString("handlingUnit"));
                                    tv_time_l.setText(object.getString("orderTime"));
                                    tv_description.setText(object.getString("applyComment"));

                                    tv_totle.setText(object.getString("totle"));
                                    tv_myorder.setText(object.getString("myorder"));
                                    tv_waiting.setText(object.getString("waiting"));
                                }

                            }

                        } catch (JSONException e) {
                            // getString throws when a key is missing, so views set before that key
                            // keep the new text and later ones keep the old.
                            e.printStackTrace();
                        }


                    }

                });

    }
    /**
     * Submits the stored result for the same id the details were loaded with.
     */
    @OnClick(R.id.activity_reservation_manage_details_btn_finish)
    public void btnFinish(View v) throws UnsupportedEncodingException {
        if (status == null) {
            Toast.makeText(ReservationManageDetailsActivity.this, "请选择处理结果！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 自定义原因需取提交时输入框中的内容
        if (radioGroup.getCheckedRadioButtonId() == R.id.activity_reservation_manage_details_rb_repulse_4) {
            // With label Other and typed text closed this yields Other:closed, which the request
            // below sends as handleComment=Other%3Aclosed, since URLEncoder turns ':' into %3A and
            // spaces into '+'.
            reason=getRadioButtonText(R.id.activity_reservation_manage_details_rb_repulse_4)+":"+editText.getText();
        }
        // The reason is URL-encoded, so spaces, '&' or non-ASCII text in it reach the server as typed.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Constant.URL_PUTMANAGERESULT+"id="+getIntent().getStringExtra("id")+"&"+"status="+status+"&"+"handleComment="+URLEncoder.encode(reason, "UTF-8"),
                new RequestCallBack<String>() {
                    // On failure a toast tells it and the screen stays open, so the user can press
                    // finish again.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(ReservationManageDetailsActivity.this,
                                "网络请求失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(ReservationManageDetailsActivity.this,
                                "处理完成！",Toast.LENGTH_SHORT).show();
                        // The screen closes on any successful response, whatever its body says.
                        finish();
                    }

                });
    }
    /**
     * Leaves without submitting; any chosen option is lost.
     */
    @OnClick(R.id.activity_reservation_manage_details_btn_back)
    public void btnBack(View v) {
        finish();
    }
}
