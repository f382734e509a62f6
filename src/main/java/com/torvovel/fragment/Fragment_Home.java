/*
 * Shows a Baidu map home screen. It centres on the user's first location fix, loads nearby
 * stations around that fix, and lets the user search stations by name. onCreateView injects the
 * views and calls init(), which wires the listeners and starts the location client; the first fix
 * stores latitude/longitude and draws labelled markers from the nearby request. Tapping a marker
 * fetches its details into peopleMessage and shows an info window; clicking that window opens a
 * detail activity built from peopleMessage. Search runs a blocking request on its own thread and
 * draws the results on the main thread.
 */
package com.torvovel.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.PoliceMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.MyEditText;
import com.torvovel.vplatform.GuideActivity;
import com.torvovel.vplatform.MarkDetailsActivity;
import com.torvovel.vplatform.NoticeActivity;
import com.torvovel.vplatform.PoliceingActivity;
import com.torvovel.vplatform.PublicPoliceActivity;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationActivity;
import com.torvovel.vplatform.WechatTreeActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Acts as the map's click listener, where a plain map tap hides the info window, and as the shared
 * click listener for the bottom buttons, routed by view id in onClick.
 */
public class Fragment_Home extends Fragment implements BaiduMap.OnMapClickListener, View.OnClickListener {
    /**
     * The fields in this block are filled by ViewUtils.inject in onCreateView and stay null until
     * then, so nothing may touch them earlier.
     */
    @ViewInject(R.id.fragment_map_mapView)
    MapView mMapView;
    @ViewInject(R.id.fragment_home_btn_publicity)
    Button btnPublicity;
    @ViewInject(R.id.fragment_home_btn_reservation)
    Button btnReservation;
    @ViewInject(R.id.fragment_home_btn_notice)
    Button btnNotice;
    @ViewInject(R.id.fragment_home_btn_business)
    Button btnBusiness;
    @ViewInject(R.id.fragment_home_btn_traffic)
    Button btnTraffic;
    @ViewInject(R.id.fragment_home_btn_attention)
    Button btnAttention;
    /**
     * Despite being an ImageView, it acts as a button: clicking it clears the map and reloads
     * around the stored position.
     */
    @ViewInject(R.id.fragment_home_btn_model)
    ImageView btnModel;
    @ViewInject(R.id.fragment_home_head_imageview_search)
    ImageView imageView;
    @ViewInject(R.id.fragment_home_head_et_editview)
    MyEditText editText;
    /**
     * When checked, it hides the button bar llBtn; when unchecked, it shows the bar again.
     */
    @ViewInject(R.id.fragment_home_cb_zoom)
    CheckBox cbZoom;
    @ViewInject(R.id.fragment_home_cb_traffic)
    CheckBox cbTraffic;
    @ViewInject(R.id.fragment_home_ll_btn)
    LinearLayout llBtn;

    private BaiduMap mBaiduMap;
    /**
     * True until the first location callback, so the centring and the nearby request run once even
     * though the client reports every 5000 ms.
     */
    boolean isFirstLoc = true;
    /**
     * Boxed so that null means "no fix yet"; the reload handlers return early while either is
     * null. Only the first fix assigns these.
     */
    private Double latitude; //纬度
    private Double longitude; //经度
    /**
     * Overwritten by every initOverlay call, so it holds only the most recently added marker.
     */
    private Marker mMarkerA;
    private Marker mMarkerB;
    /**
     * Built once per fragment: bdA marks search results whose flg is neither "0" nor "1", bdB does
     * the same for nearby results, and bdB is recycled in onDestroy.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_marka);
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);
    BitmapDescriptor bdRed = BitmapDescriptorFactory
            .fromResource(R.drawable.app_home_map_red);
    BitmapDescriptor bdBlue = BitmapDescriptorFactory
            .fromResource(R.drawable.app_home_map_blue);
    /**
     * Mirrors the search box text, updated on every change, and read by searchPolice when the
     * search icon is tapped.
     */
    private String et_str;
    private HttpUtils httpUtils = new HttpUtils();
    LocationClient mLocClient;
    /**
     * Created in initXY and registered with mLocClient.
     */
    public MyLocationListenner myListener;
    private InfoWindow mInfoWindow;
    /**
     * Details of the most recently answered marker tap; the info window click listener reads this
     * field at click time rather than capturing a copy.
     */
    private PoliceMessage peopleMessage;
    /**
     * Rebuilt on every marker tap and handed to the InfoWindow made when that tap's detail request
     * succeeds.
     */
    InfoWindow.OnInfoWindowClickListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container,
                false);
        // Must run before init(), which dereferences the injected fields immediately.
        ViewUtils.inject(this, view);
        //开启严苛模式
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                        .detectNetwork().penaltyLog().build());
        // The thread policy applies to the calling main thread and only logs; this VM policy kills
        // the process through penaltyDeath when a leaked SQLite or closable object is detected.
        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        // Runs after injection and StrictMode setup, so the location client starts with both in
        // place.
        init();
        return view;
    }


    /**
     * 网络请求获取坐标信息
     */
    public void initHttp() {
        // Uses the stored fields; the query suffix is "longitude,latitude". Unlike the private
        // overload, it never opens the nearest-station dialog.
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETNEARPOLICE
                        + longitude + "," + latitude,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Async callbacks can arrive after the fragment is detached, and a Toast
                        // needs a context.
                        if (getActivity() == null) {
                            return; // the fragment has left its activity
                        }
                        Toast.makeText(getActivity(), "请求数据失败，稍后再试！",
                                Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responInfo) {
                        try {
                            // Expects the body to be a JSON array of stations; a body that is not
                            // an array throws and ends in the catch below.
                            JSONArray jsonArray = new JSONArray(
                                    responInfo.result);
                            // An empty array draws nothing and shows no message.
                            if (jsonArray == null || jsonArray.length() <= 0) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                // Gson is used only to read coord; name and flg are read from the
                                // raw JSONObject.
                                PoliceMessage peopleMgs = new Gson().fromJson(
                                        jsonObject.toString(),
                                        PoliceMessage.class);

                                // coord is "longitude,latitude": for "116.40,39.91", index 1 gives
                                // latitude 39.91 and index 0 gives longitude 116.40.
                                double siteLatitude = Double
                                        .valueOf(peopleMgs.coord.split(",")[1]);
                                double siteLongitude = Double
                                        .valueOf(peopleMgs.coord.split(",")[0]);
                                // flg "0" gets a red labelled marker, "1" a blue one, and any
                                // other value the plain bdB icon. The whole loop sits in one try,
                                // so a bad item also stops every later item.
                                if (jsonObject.getString("flg").equals("0")) {
                                    initOverlay(
                                            siteLatitude,
                                            siteLongitude,
                                            getMyMarkView(
                                                    jsonObject
                                                            .getString("name"),
                                                    R.drawable.app_home_map_red_l));
                                } else if (jsonObject.getString("flg")
                                        .equals("1")) {
                                    initOverlay(
                                            siteLatitude,
                                            siteLongitude,
                                            getMyMarkView(
                                                    jsonObject
                                                            .getString("name"),
                                                    R.drawable.app_home_map_blue_l));
                                } else {
                                    initOverlay(siteLatitude, siteLongitude, bdB);
                                }
                            }
                        } catch (Exception e) {
                            // Only logged; markers already added before the failure remain on the
                            // map.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Called from the first fix, the reload button and the cleared search box. It has the same
     * flow as the public version but takes the position as parameters, and it also opens a dialog
     * for each flg "0" item.
     */
    private void initHttp(final Double longi, final Double lati) {
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETNEARPOLICE
                        + longi + "," + lati,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Same detach guard as the public overload.
                        if (getActivity() == null) {
                            return; // the fragment has left its activity
                        }
                        Toast.makeText(getActivity(), "请求数据失败，稍后再试！",
                                Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responInfo) {
                        try {
                            // Same parsing rules as the public overload: an array of stations with
                            // coord as "longitude,latitude".
                            JSONArray jsonArray = new JSONArray(
                                    responInfo.result);
                            if (jsonArray == null || jsonArray.length() <= 0) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                PoliceMessage peopleMgs = new Gson().fromJson(
                                        jsonObject.toString(),
                                        PoliceMessage.class);

                                // Same index order as above: index 1 is latitude and index 0 is
                                // longitude.
                                double siteLatitude = Double
                                        .valueOf(peopleMgs.coord.split(",")[1]);
                                double siteLongitude = Double
                                        .valueOf(peopleMgs.coord.split(",")[0]);
                                if (jsonObject.getString("flg").equals("0")) {

                                    // Every flg "0" station in the response opens its own dialog.
                                    // The dialog is shown before that station's marker is added.
                                    showDialog(jsonObject.getString("name"), siteLatitude, siteLongitude);

                                    initOverlay(
                                            siteLatitude,
                                            siteLongitude,
                                            getMyMarkView(
                                                    jsonObject
                                                            .getString("name"),
                                                    R.drawable.app_home_map_red_l));

                                } else if (jsonObject.getString("flg")
                                        .equals("1")) {
                                    initOverlay(
                                            siteLatitude,
                                            siteLongitude,
                                            getMyMarkView(
                                                    jsonObject
                                                            .getString("name"),
                                                    R.drawable.app_home_map_blue_l));
                                } else {
                                    initOverlay(siteLatitude, siteLongitude, bdB);
                                }
                            }
                        } catch (Exception e) {
                            // Only logged; later items are skipped.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Needs mBaiduMap already assigned, because it turns on the location layer before the client
     * starts delivering fixes.
     */
    private void initXY() {
        // 定位初始化
        myListener = new MyLocationListenner();
        // Without this, setMyLocationData in the listener would not draw the position marker.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives Baidu-system latitude/longitude, the same values passed straight to LatLng
        // and into the request URLs.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 5000 ms; each one reaches onReceiveLocation, but only the first
        // triggers loading.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Order matters here: mBaiduMap is assigned first because initXY and every listener below use
     * it.
     */
    private void init() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        // NORMAL mode does not move the map with each fix; true enables the direction arrow, and
        // the null icon keeps the SDK default.
        MyLocationConfiguration mConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(mConfiguration);
        initXY();
        btnReservation.setOnClickListener(this);
        btnNotice.setOnClickListener(this);
        btnBusiness.setOnClickListener(this);
        btnTraffic.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        btnPublicity.setOnClickListener(this);
        // The starting zoom of 17 is the same level that location() uses when recentring.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        // A marker tap inflates a fresh popup view, prepares the click listener, requests that
        // marker's details by position, and shows the info window only once the answer arrives.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The popup view is inflated without a parent because it is only turned into a
                // bitmap, never added to the view tree.
                final View pouView = getLayoutInflater(getArguments()).inflate(
                        R.layout.fragmen_map_mark_pou, null, false);
                final TextView tv_name = (TextView) pouView
                        .findViewById(R.id.fragment_map_mark_pou_textview_name);
                final TextView tv_address = (TextView) pouView
                        .findViewById(R.id.fragment_map_mark_pou_textview_address);
                final TextView tv_phone = (TextView) pouView
                        .findViewById(R.id.fragment_map_mark_pou_textview_phone);
                final TextView tv_wechat = (TextView) pouView
                        .findViewById(R.id.fragment_map_mark_pou_textview_wechat);
                // The null check guards only the listener; the code after this block still calls
                // marker.getPosition().
                if (marker != null) {

                    listener = new InfoWindow.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick() {

                            //判断是派出所还是单位，跳转不同的页面
                            if (peopleMessage.flg.equals("0")) {
                                // Both branches send the same extras except microblog, which only
                                // MarkDetailsActivity gets. startCoord is the first fix as
                                // "longitude,latitude", in the same order as endCoord.
                                Intent intent = new Intent(getActivity(), MarkDetailsActivity.class);
                                intent.putExtra("id", Integer.toString(peopleMessage.id));
                                intent.putExtra("name", peopleMessage.name);
                                intent.putExtra("intro", peopleMessage.intro);
                                intent.putExtra("address", peopleMessage.address);
                                intent.putExtra("tel", peopleMessage.tel);
                                intent.putExtra("wn", peopleMessage.wn);
                                intent.putExtra("startCoord", String.valueOf(longitude) + "," + String.valueOf(latitude));
                                intent.putExtra("endCoord", peopleMessage.coord);
                                intent.putExtra("microblog", peopleMessage.url);

                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PoliceingActivity.class);
                                intent.putExtra("id", Integer.toString(peopleMessage.id));
                                intent.putExtra("name", peopleMessage.name);
                                intent.putExtra("intro", peopleMessage.intro);
                                intent.putExtra("address", peopleMessage.address);
                                intent.putExtra("tel", peopleMessage.tel);
                                intent.putExtra("wn", peopleMessage.wn);
                                intent.putExtra("startCoord", String.valueOf(longitude) + "," + String.valueOf(latitude));
                                intent.putExtra("endCoord", peopleMessage.coord);

                                startActivity(intent);
                            }
                        }
                    };
                }

                // Splits the text form of LatLng by spaces: token 3 is the longitude and token
                // 1, cut at its comma, the latitude. This depends on the exact toString layout,
                // and the query sends longitude first, like the nearby-police request.
                String markerLongitude = marker.getPosition().toString().split(" ")[3];
                String markerLatitude = marker.getPosition().toString().split(" ")[1]
                        .split(",")[0];
                // Detail lookup keyed by the marker's coordinates; only the first element of the
                // answer is used.
                httpUtils.send(HttpRequest.HttpMethod.GET,
                        Constant.URL_GETPOLICE + markerLongitude + "," + markerLatitude,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException exception,
                                                  String msg) {
                                if (getActivity() == null) {
                                    return; // the fragment has left its activity
                                }
                                // The failure message is shown only while the fragment still has
                                // an activity.
                                Toast.makeText(getActivity(), "网络请求失败，请稍后再试！",
                                        Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responInfo) {
                                try {
                                    JSONArray jsonArray = new JSONArray(
                                            responInfo.result);
                                    // An empty array throws here, which is caught, so no info
                                    // window appears.
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(0);
                                    // Replaces the shared peopleMessage, so the listener built
                                    // above reads whatever the latest answer stored.
                                    peopleMessage = new Gson().fromJson(jsonObject.toString(), PoliceMessage.class);
                                    tv_name.setText(peopleMessage.name);
                                    tv_address.setText(peopleMessage.address);
                                    tv_phone.setText(peopleMessage.tel);
                                    tv_wechat.setText(peopleMessage.wn);
                                    LatLng ll = marker.getPosition();
                                    // fromView takes a bitmap snapshot, so the texts must be set
                                    // first; later changes to pouView would not show. The window
                                    // sits -100 on the y axis from the marker position.
                                    mInfoWindow = new InfoWindow(
                                            BitmapDescriptorFactory
                                                    .fromView(pouView), ll, -100,
                                            listener);
                                    mBaiduMap.showInfoWindow(mInfoWindow);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                );
                // Returning true consumes the tap, so the map does no default marker handling.
                return true;
            }
        });

        btnModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears every overlay, including any open info window, before reloading around
                // the stored position; before the first fix there is nothing to reload around.
                mBaiduMap.clear();
                if (latitude == null || longitude == null) {
                    return;
                }
                // Recentres at zoom 17, then reloads the nearby markers, which can again open the
                // nearest-station dialog.
                location(latitude, longitude);
                initHttp(longitude, latitude);
            }
        });

        cbZoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // It is also checked by the traffic button in onClick, so that path hides the bar
                // through this listener too.
                if (isChecked) {
                    llBtn.setVisibility(View.GONE);
                } else {
                    llBtn.setVisibility(View.VISIBLE);
                }

            }
        });

        cbTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Keeps the traffic layer in step with the checkbox state.
                mBaiduMap.setTrafficEnabled(isChecked);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Stored before the empty check, so searchPolice always sees the latest text,
                // including "".
                et_str = s.toString();
                // toString never returns null, so only the empty check matters: clearing the box
                // restores the nearby markers once a location fix has arrived.
                if (s.toString() == null || s.toString().equals("")) {
                    // Clearing the box wipes the search results and, once a fix exists, reloads
                    // the nearby view just like the reload button.
                    mBaiduMap.clear();
                    if (latitude == null || longitude == null) {
                        return;
                    }
                    location(latitude, longitude);
                    initHttp(longitude, latitude);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Bound through ViewUtils.inject. The map is cleared even when the text is empty and the
     * search is refused.
     */
    @OnClick(R.id.fragment_home_head_imageview_search)
    public void searchPolice(View v) {
        mBaiduMap.clear();
        if (et_str == null || et_str.equals("")) {
            Toast.makeText(getActivity(), "搜索内容为空，请重新输入！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Copied into a final local so the thread uses the text as it was at tap time, not later
        // edits.
        final String name = et_str;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The name is URL-encoded as UTF-8; for example, a space becomes "+".
                    HttpGet get = new HttpGet(Constant.URL_GETPOLICE_FROM_SEARCH
                            + URLEncoder.encode(name, "UTF-8"));
                    // This blocking request runs on its own thread; the answer is drawn on the main
                    // thread.
                    HttpResponse response = new DefaultHttpClient().execute(get);
                    // Any other status code does nothing and shows no message.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        final String responseText = EntityUtils.toString(response.getEntity());
                        // Marker drawing and Toasts happen on the main thread; only the network
                        // call and body read stay on the worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray jsonArray = new JSONArray(responseText);
                                    // An empty result array gets a "nothing found" Toast instead
                                    // of markers.
                                    if (jsonArray == null || jsonArray.length() <= 0) {
                                        Toast.makeText(getActivity(), "没有搜索到相关内容，请重新输入！",
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        PoliceMessage peopleMegs = new Gson().fromJson(
                                                jsonObject.toString(), PoliceMessage.class);

                                        // Same coord layout as the nearby response: index 1 is
                                        // latitude and index 0 is longitude.
                                        double siteLatitude = Double.valueOf(peopleMegs.coord
                                                .split(",")[1]);
                                        double siteLongitude = Double
                                                .valueOf(peopleMegs.coord.split(",")[0]);

                                        if (jsonObject.getString("flg").equals("0")) {
                                            initOverlay(siteLatitude, siteLongitude,
                                                    getMyMarkView(jsonObject.getString("name"),
                                                            R.drawable.app_home_map_red_l));

                                        } else if (jsonObject.getString("flg").equals("1")) {
                                            initOverlay(siteLatitude, siteLongitude,
                                                    getMyMarkView(jsonObject.getString("name"),
                                                            R.drawable.app_home_map_blue_l));
                                        } else {
                                            // Unknown flg values use bdA here, whereas the nearby
                                            // loaders use bdB.
                                            initOverlay(siteLatitude, siteLongitude, bdA);
                                        }
                                        // Called for each result, so with two results the map
                                        // animates to the first and ends on the second.
                                        location(siteLatitude, siteLongitude);
                                    }
                                } catch (Exception e) {
                                    // Parse errors are only logged; markers already drawn stay.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 移动地图到指定位置
    public void location(Double latit, Double longi) {
        // Animates to the point at zoom 17. Parameters are latitude first, then longitude, the
        // reverse of the URL order.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(latit, longi)).zoom(17).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Adds a draggable marker at z-index 9; markers leave the map only through mBaiduMap.clear().
     */
    public void initOverlay(double latitude, double longitude,
                            BitmapDescriptor bitmapDescriptor) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions ooA = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor).zIndex(9).draggable(true);
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
    }

    /**
     * Overload used by onClick to open an activity by class with no extras.
     */
    public void startActivity(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // The Baidu MapView must receive the host lifecycle calls to pause and resume its
        // rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        // Nulling the view makes the location listener drop any fix that still arrives before
        // mLocClient.stop below.
        mMapView = null;
        super.onDestroy();
        // Recycled after super.onDestroy; bdA, bdRed and bdBlue are not recycled here.
        bdB.recycle();
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onMapClick(LatLng point) {

        // A tap on empty map closes any open station popup.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    /**
     * Inflates the label layout, applies the red or blue background and the name, then snapshots
     * it; each call yields a separate bitmap per marker.
     */
    public BitmapDescriptor getMyMarkView(String name, int bgDrawable) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_home_my_mark, null, false);
        RelativeLayout rl = (RelativeLayout) view
                .findViewById(R.id.fragment_home_my_mark_rl);
        rl.setBackgroundResource(bgDrawable);
        TextView textview = (TextView) view.findViewById(R.id.fragment_home_my_mark_tv_name);
        textview.setText(name);
        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public void onClick(View v) {
        // Most ids open an activity with no extras; the traffic id instead changes map state in
        // place.
        switch (v.getId()) {
            case R.id.fragment_home_btn_publicity:
                startActivity(PublicPoliceActivity.class);//宣传
                break;

            case R.id.fragment_home_btn_business:
                startActivity(GuideActivity.class);//政务
                break;
            case R.id.fragment_home_btn_notice:
                startActivity(NoticeActivity.class);//通告
                break;
            case R.id.fragment_home_btn_attention:
                startActivity(WechatTreeActivity.class);//关注
                break;
            case R.id.fragment_home_btn_traffic:
                // Checking both boxes fires their listeners when the state changes; the explicit
                // traffic and visibility calls give the same result even when a box was already
                // checked.
                cbZoom.setChecked(true);
                cbTraffic.setChecked(true);
                mBaiduMap.setTrafficEnabled(true);
                llBtn.setVisibility(View.GONE);
                break;
            case R.id.fragment_home_btn_reservation:
                startActivity(ReservationActivity.class);//预约
                break;

            default:
                break;
        }
    }

    /**
     * The positive button recentres on the given station at zoom 17; the negative button only
     * dismisses the dialog.
     */
    private void showDialog(String name, final Double lat, final Double lon) {
        Dialog alertDialog = new AlertDialog.Builder(this.getActivity()).
                setTitle("提示").
                setMessage("发现离您最近的派出所是：" + name).
                setPositiveButton("定位到这里", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured lat and lon are passed in location()'s latitude-first
                        // order.
                        location(lat, lon);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).
                create();
        alertDialog.show();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for every fix: the position marker is updated each time, but the centring, storing
         * and nearby request happen only on the first.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy comes from the fix radius; direction is the fixed value 100, not a sensor
            // reading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                // The only place the stored position is set, so reloads always use the first fix.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                initHttp(location.getLongitude(), location.getLatitude()); // 渲染周围坐标
            }
        }

        /**
         * Left empty; POI results are not used here.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
