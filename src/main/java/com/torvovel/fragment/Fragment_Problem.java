/*
 * Fetches the questions and answers for dictionary P01 once, when the view is created, and shows
 * each ProblemMessage as two rows: its question, then its answer. The adapter maps a row position
 * to message index position / 2 and to row type position % 2. It reads the shared list, which the
 * asynchronous request fills after the adapter is already bound.
 */
package com.torvovel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.bean.ProblemMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 问题跟踪 tab of PoliticsActivity: the questions about reservations (dictionary P01) and their
 * answers, a question row followed by its answer row.
 */
public class Fragment_Problem extends Fragment {

	@ViewInject(R.id.activity_problem_items_listView)
	ListView listView;

	/**
	 * Filled only by onSuccess; the adapter reads it, so it must exist before the adapter is set.
	 */
	private List<ProblemMessage> list;
	private ProblemAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_problem, container, false);
		ViewUtils.inject(this, view);
		list = new ArrayList<ProblemMessage>();
		adapter = new ProblemAdapter();
		listView.setAdapter(adapter);
		// The request is asynchronous, so the list stays empty until onSuccess adds the messages
		// and notifies the adapter.
		initHttp();
		return view;
	}

	private void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETPROBLEM + "P01", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// getActivity is null once the fragment is detached, and then no toast is shown.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(ProblemMessage.parse(jsonArray.getJSONObject(i).toString()));
					}
					// Called once after the whole array is added; a JSONException skips it.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class ProblemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Two rows per message: 3 messages give 6 rows.
			return list.size() * 2;
		}

		@Override
		public Object getItem(int position) {
			// Row 5 maps to message 2 (5 / 2), and it is that message's answer row.
			return list.get(position / 2);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types make the ListView recycle question views only into question rows and
			// answer views only into answer rows.
			return 2;
		}

		// 0 问 1 答
		@Override
		public int getItemViewType(int position) {
			// Even rows are 0 (question), odd rows are 1 (answer).
			return position % 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProblemMessage problem = list.get(position / 2);
			boolean question = getItemViewType(position) == 0;
			// A recycled convertView already has the matching layout because of the view types, so
			// only its text is set below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(question ? R.layout.fragment_problem_listview_item_w
						: R.layout.fragment_problem_listview_item_h, parent, false);
			}
			((TextView) convertView.findViewById(R.id.fragment_problem_listview_item_text))
					.setText(question ? problem.question : problem.answer);
			return convertView;
		}
	}
}
