/*
 * Shared base for the list pages under the home header. Subclasses supply the adapter, the request
 * path and the parsing of the reply. onCreateView builds the list with a placeholder header, sets
 * the date range to today on first use, registers the refresh receiver and loads. loadList()
 * formats HOST plus getPath() with the two dates and the user id, sends a GET and passes the
 * unquoted reply through handler to showResult(). Scroll events go to a parent ScrollTabHolder,
 * and adjustScroll() lets that parent position this list to match its header.
 */
package com.weldator.zllintegratedmobileservice.fragments.homethreefragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.widget.parallaxviewpager.ScrollTabHolder;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 首页下方列表页公共部分：列表首行是与首页头部等高的占位行，滚动位置报给 MyHomeThreeFragment 以移动头部；
 * 按日期范围加载，收到 "RefreshHotlineCase" 时重新加载。
 */
public abstract class BaseMainFragmentT extends Fragment implements ScrollTabHolder, AbsListView.OnScrollListener {
	/**
	 * Base of every request; getPath() is appended to it.
	 */
	static final String HOST = "http://203.0.113.10:7003";
	protected Context ctx;
	protected View layout;
	protected ListView list_default;
	protected ConfigEntity configEntity;
	/**
	 * Page index taken from the arguments set by newInstance(), or 0 when absent. It is sent to
	 * the parent with every scroll event.
	 */
	protected int mPosition;
	/**
	 * The dates live in fields that outlive the view, so a range set by refreshListView() is
	 * reused when the view is rebuilt.
	 */
	protected String beginDate = "";
	protected String endDate = "";

	/**
	 * Stores the page index under "position", which onCreateView reads back into mPosition.
	 */
	protected static Fragment newInstance(Fragment fragment, int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected abstract BaseAdapter createAdapter();

	/** 接口路径及参数：{0} 开始日期，{1} 结束日期，{2} 用户id */
	protected abstract String getPath();

	/**
	 * Called on the handler's thread with the unquoted reply. Any exception it throws is shown as
	 * a toast.
	 */
	protected abstract void showResult(String json) throws Exception;

	/** 列表上方的列名，null 表示没有 */
	protected String getListTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.homethree_list_layout, container, false);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
		list_default = (ListView) layout.findViewById(R.id.list_default);
		View placeHolder = new View(ctx);
		placeHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.header_height)));
		// The placeholder is header row 0 and cannot be selected. Its height equals the header
		// height, so the first row starts below the header.
		list_default.addHeaderView(placeHolder, null, false);
		// An optional title becomes one more header row, pushing the data rows down by one.
		if (getListTitle() != null) {
			TextView tv_list_title = (TextView) inflater.inflate(R.layout.top_list_item_layout, list_default, false);
			tv_list_title.setText(getListTitle());
			list_default.addHeaderView(tv_list_title, null, false);
		}
		list_default.setAdapter(createAdapter());
		list_default.setOnScrollListener(this);
		// Only an empty beginDate is set to today, on both ends of the range. A range set earlier
		// is kept.
		if (beginDate.length() == 0) {
			beginDate = DateTimeUtil.GetDataYYYYMMDDTime();
			endDate = beginDate;
		}
		// The receiver is registered for each new view and unregistered in onDestroyView, so each
		// broadcast triggers at most one reload per live view.
		LocalBroadcastManager.getInstance(ctx).registerReceiver(refreshReceiver, new IntentFilter("RefreshHotlineCase"));
		loadList();
		return layout;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(refreshReceiver);
		layout = null;
		super.onDestroyView();
	}

	/**
	 * Before onCreateView the dates are only stored, because loadList() returns early.
	 * onCreateView then loads with these dates.
	 */
	public void refreshListView(String begin, String end) {
		beginDate = begin;
		endDate = end;
		loadList();
	}

	protected void loadList() {
		if (layout == null) {
			return;
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		// Example: a path "/x?begin={0}&end={1}&userID={2}", with today as both dates and user id
		// u, yields HOST + "/x?begin=<today>&end=<today>&userID=u".
		String url = MessageFormat.format(HOST + getPath(), beginDate, endDate, configEntity.userId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(url, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("dev", msg);
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				// Drops the first and last character and every backslash before the text reaches
				// showResult().
				String result = content.substring(1, content.length() - 1).replaceAll("\\\\", "");
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
			}

			@Override
			public void loadImage(Bitmap bitmap) {
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops a reply that arrives after onDestroyView.
			if (layout == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				try {
					showResult(msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 911:
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads with the current date range.
			loadList();
		}
	};

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
		// Does nothing before onCreateView has created the list.
		if (list_default == null) {
			return;
		}
		// 头部已完全收起且本页已滚过占位行时保持原位
		if (scrollHeight == 0 && list_default.getFirstVisiblePosition() >= 1) {
			return;
		}
		// Places item 1, the first row after the placeholder, scrollHeight pixels below the list's
		// top, so the list lines up with the header's position.
		list_default.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
	}

	@Override
	public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
	}

	@Override
	public void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int scrollY, int pagePosition) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwards only when the parent implements ScrollTabHolder. mPosition tells the parent
		// which page scrolled.
		if (getParentFragment() instanceof ScrollTabHolder) {
			((ScrollTabHolder) getParentFragment()).onListViewScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, mPosition);
		}
	}
}
