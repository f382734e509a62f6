/*
 * Plans a walking, driving or transit route from the "startCoord" extra to the "endCoord" extra
 * and lets the user step through the route's points. init() parses both coordinates, closing the
 * screen if either fails, and registers the result listener before any search starts. Each change
 * of the RadioGroup clears route and starts a new search. The listener redraws the map, stores the
 * new route and resets nodeIndex to 0. The previous and next buttons then move nodeIndex and call
 * showNode. The MapView lifecycle calls are forwarded, and the search object is destroyed when the
 * activity is destroyed.
 */
package com.torvovel.vplatform;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 路线规划：从当前位置到派出所或警务室的步行、驾车、公交路线，可逐个浏览路线节点
 */
public class RoutePlanActivity extends BaseActivity {

	@ViewInject(R.id.activity_route_plan_baidumap)
	MapView mMapView;

	// 步行、驾车、公交
	@ViewInject(R.id.activity_route_plan_button_group)
	RadioGroup radioGroup;

	// 路况
	@ViewInject(R.id.activity_route_plan_traffic)
	CheckBox cbTraffic;

	private BaiduMap mBaiduMap;
	private RoutePlanSearch mSearch;

	// 起点和终点，坐标为"经度,纬度"
	private LatLng start;
	private LatLng end;

	// 当前路线、出行方式和浏览到的节点
	private RouteLine route;
	private String mode;
	/**
	 * Index into route.getPoints(). nodeClick keeps it between 0 and size-1, and each new route
	 * result sets it back to 0.
	 */
	private int nodeIndex;
	private TextView popupText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_plan);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		mBaiduMap = mMapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		try {
			// A missing extra throws NullPointerException and a non-numeric part throws
			// NumberFormatException; both land in the catch below.
			start = toLatLng(getIntent().getStringExtra("startCoord"));
			end = toLatLng(getIntent().getStringExtra("endCoord"));
		} catch (Exception e) {
			// 还没有定位时起点为"null,null"
			Toast.makeText(this, "未能获取您的位置，无法规划路线！", Toast.LENGTH_LONG).show();
			finish();
			// finish() does not stop onCreate, so the return is needed to skip the listener setup,
			// which needs valid start and end points.
			return;
		}
		// A single TextView is reused as the content of every info window; showNode only changes
		// its text.
		popupText = new TextView(this);
		popupText.setBackgroundColor(Color.WHITE);
		popupText.setTextColor(Color.BLACK);
		popupText.setPadding(12, 8, 12, 8);

		mSearch.setOnGetRoutePlanResultListener(new RoutePlanSearch.OnGetRoutePlanResultListener() {

			@Override
			public void onGetRouteResult(RouteLine result) {
				route = result;
				// Clears the previous route's overlays and info window before the new line and end
				// marker are drawn.
				mBaiduMap.clear();
				mBaiduMap.setMyLocationEnabled(true);
				mBaiduMap.setMyLocationData(new MyLocationData.Builder()
						.latitude(start.latitude).longitude(start.longitude).build());
				mBaiduMap.addOverlay(new PolylineOptions().points(route.getPoints())
						.color(0xAA1E88E5).width(10));
				mBaiduMap.addOverlay(new MarkerOptions().position(end)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_markb)));
				nodeIndex = 0;
				showNode();
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				searchRoute(checkedId);
			}
		});
		// The listener is registered before this call, so the selection it makes reaches
		// searchRoute and starts the first search.
		radioGroup.check(R.id.activity_route_plan_button_walk);

		cbTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mBaiduMap.setTrafficEnabled(isChecked);
			}
		});
	}

	private LatLng toLatLng(String coord) {
		// The string is "longitude,latitude", so part 1 becomes the latitude. For example,
		// "117.0,36.6" gives LatLng(36.6, 117.0).
		return new LatLng(Double.valueOf(coord.split(",")[1]), Double.valueOf(coord.split(",")[0]));
	}

	/**
	 * 按选中的出行方式规划路线
	 */
	private void searchRoute(int checkedId) {
		// Cleared first so that nodeClick ignores the buttons until the new result arrives. mode
		// is set here because showNode reads it for the first point's text.
		route = null;
		if (checkedId == R.id.activity_route_plan_button_drive) {
			mode = "驾车";
			mSearch.drivingSearch(start, end);
		} else if (checkedId == R.id.activity_route_plan_button_transit) {
			mode = "公交";
			mSearch.transitSearch(start, end);
		} else {
			mode = "步行";
			mSearch.walkingSearch(start, end);
		}
	}

	/**
	 * 在地图上显示当前节点
	 */
	private void showNode() {
		LatLng node = route.getPoints().get(nodeIndex);
		if (nodeIndex == 0) {
			popupText.setText("起点（我的位置）：" + mode + "全程约" + route.getDistance() + "米，约"
					+ (route.getDuration() + 59) / 60 + "分钟");
		} else {
			// A one-point route never reaches this branch, because its only point is index 0 and
			// gets the start text.
			popupText.setText(nodeIndex == route.getPoints().size() - 1 ? "终点" : "途经点");
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(node));
		// The -40 y offset raises the info window above the point so it does not cover it.
		mBaiduMap.showInfoWindow(new InfoWindow(popupText, node, -40));
	}

	/**
	 * 上一个、下一个节点
	 */
	@OnClick({ R.id.activity_route_plan_previous, R.id.activity_route_plan_next })
	public void nodeClick(View view) {
		if (route == null) {
			return;
		}
		// At either end of the route the press returns without redrawing, so nodeIndex never
		// leaves the range of valid points.
		if (view.getId() == R.id.activity_route_plan_previous && nodeIndex > 0) {
			nodeIndex--;
		} else if (view.getId() == R.id.activity_route_plan_next
				&& nodeIndex < route.getPoints().size() - 1) {
			nodeIndex++;
		} else {
			return;
		}
		showNode();
	}

	@OnClick(R.id.activity_route_plan_button_back)
	public void btnBack(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// mSearch is created before the coordinate parse in init(), so it exists here even when
		// the screen finished early.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
