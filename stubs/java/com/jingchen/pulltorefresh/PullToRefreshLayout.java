/*
 * Stand-in for the jingchen PullToRefresh library, which no registry serves: a vertical layout
 * around the ListView it holds in XML (getPullableView()), with a head and a foot line of text.
 * Dragging the list down past its top shows the head; released far enough it calls onRefresh and
 * shows "正在刷新…" until refreshFinish. Dragging up past the list's end does the same with the
 * foot, onLoadMore and loadmoreFinish. The callbacks run on the main thread (touch events).
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshLayout extends LinearLayout {

	public static final int SUCCEED = 0;

	/** What the head and the foot show: nothing, a pull in progress, a call running, its result. */
	private static final int INIT = 0, PULLING = 1, RUNNING = 2, DONE = 3;

	public interface OnPullListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnPullListener listener;
	private ListView pullableView;
	private TextView head;
	private TextView foot;
	private int state = INIT;
	/** The line being pulled (head or foot) while a pull is in progress. */
	private TextView pulled;
	private float downY;
	private final int touchSlop;
	/** Height a line must reach for the release to start the call. */
	private final int threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		head = line(context);
		foot = line(context);
	}

	private TextView line(Context context) {
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setTextColor(Color.DKGRAY);
		line.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
		line.setVisibility(GONE);
		return line;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				pullableView = (ListView) getChildAt(i);
				pullableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
		}
		addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnPullListener(OnPullListener listener) {
		this.listener = listener;
	}

	public View getPullableView() {
		return pullableView;
	}

	public void refreshFinish(int refreshResult) {
		finish(head, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
	}

	public void loadmoreFinish(int refreshResult) {
		finish(foot, refreshResult == SUCCEED ? "加载成功" : "加载失败");
	}

	private void finish(final TextView line, String result) {
		state = DONE;
		line.setText(result);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				state = INIT;
				show(line, 0);
			}
		}, 1000);
	}

	/** The pull may start: the list shows its first row at its top (down) or its last row at its end (up). */
	private boolean canPull(float dy) {
		if (state != INIT || pullableView == null) {
			return false;
		}
		return dy > touchSlop ? !pullableView.canScrollList(-1) : dy < -touchSlop && !pullableView.canScrollList(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulled = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY)) {
			pulled = ev.getY() > downY ? head : foot;
			state = PULLING;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulled = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulled == null && canPull(dy)) {
				pulled = dy > 0 ? head : foot;
				state = PULLING;
			}
			if (pulled != null) {
				// Half of the finger's way, as the list resists the pull.
				int height = (int) Math.max(0, (pulled == head ? dy : -dy) / 2);
				boolean far = height >= threshold;
				pulled.setText(pulled == head ? (far ? "释放立即刷新" : "下拉刷新") : (far ? "释放立即加载" : "上拉加载更多"));
				show(pulled, height);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulled != null) {
				TextView line = pulled;
				pulled = null;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && line.getLayoutParams().height >= threshold) {
					state = RUNNING;
					line.setText(line == head ? "正在刷新…" : "正在加载…");
					show(line, threshold);
					if (listener != null) {
						if (line == head) {
							listener.onRefresh(this);
						} else {
							listener.onLoadMore(this);
						}
					}
				} else {
					state = INIT;
					show(line, 0);
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void show(TextView line, int height) {
		line.getLayoutParams().height = height;
		line.setVisibility(height > 0 ? VISIBLE : GONE);
		line.requestLayout();
	}
}
