/*
 * Runs a keyword search and keeps a local search history. Every search, whether from the search
 * button, the keyboard's search action or a tap on a history row, goes through search(). search()
 * first rewrites the history in the DAO, then sends a GET with the token header and posts the
 * reply to handler. The handler fills searchResults and switches to the result pane.
 * refreshHistory() keeps historyList and historyNames aligned by position, and showResult()
 * switches between the history pane and the result pane.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.homefragments.adapter.SearchInfoListAdapter;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeSearchResult;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanSearchInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 搜索：按关键字查找本人可见的记录，关键字高亮显示；搜索过的关键字存入本地搜索记录，可点选重搜、长按删除或清空。
 */
public class MyHomeSearchFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root view. onDestroyView sets it to null, and handler then drops any reply that arrives
	 * after the view is gone.
	 */
	private View layout;
	private Context ctx;
	private ConfigEntity configEntity;
	private DAO dao;
	private EditText edit_search;
	private LinearLayout linear_history;
	private ListView list_result;
	private TextView tv_no_result;
	/**
	 * History rows in display order. refreshHistory() replaces this list and rebuilds
	 * historyNames, so index i in both lists refers to the same record. The click listener reads
	 * names and the long-click listener reads records, and both rely on this.
	 */
	private ArrayList<BeanSearchInfo> historyList = new ArrayList<BeanSearchInfo>();
	/**
	 * Backing list of historyAdapter. It is cleared and refilled in place, never replaced, because
	 * the ArrayAdapter keeps this very list object.
	 */
	private ArrayList<String> historyNames = new ArrayList<String>();
	private ArrayAdapter<String> historyAdapter;
	/**
	 * Result rows handed to searchInfoListAdapter. The handler clears and refills this list rather
	 * than assigning a new one.
	 */
	private ArrayList<HomeSearchResult> searchResults = new ArrayList<HomeSearchResult>();
	private SearchInfoListAdapter searchInfoListAdapter;
	/**
	 * Key of the latest search(). It is passed to the adapter for highlighting when the reply
	 * arrives.
	 */
	private String searchKey = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.myhomesearchfragment_layout, container, false);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		dao = new DAO(ctx);
		edit_search = (EditText) layout.findViewById(R.id.edit_search);
		linear_history = (LinearLayout) layout.findViewById(R.id.linear_history);
		list_result = (ListView) layout.findViewById(R.id.list_result);
		tv_no_result = (TextView) layout.findViewById(R.id.tv_no_result);
		layout.findViewById(R.id.tv_search).setOnClickListener(this);
		layout.findViewById(R.id.tv_clear_history).setOnClickListener(this);

		ListView list_history = (ListView) layout.findViewById(R.id.list_history);
		historyAdapter = new ArrayAdapter<String>(ctx, R.layout.top_list_item_layout, historyNames);
		list_history.setAdapter(historyAdapter);
		list_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name goes into the box first because search() reads its key from there. A
				// history tap therefore behaves like typing the name, and it also moves that name
				// to the top of the history.
				edit_search.setText(historyNames.get(position));
				search();
			}
		});
		list_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is captured before the dialog opens, so the confirmed deletion uses this
				// row's id.
				final BeanSearchInfo searchInfo = historyList.get(position);
				MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "删除搜索记录“" + searchInfo.getSearchName() + "”？",
						new MyDialogUtil.OnClickYesListener() {
							@Override
							public void onClickYes() {
								dao.deleteTableSearchInfoId(searchInfo.getSearchId());
								refreshHistory();
							}
						}, null);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		searchInfoListAdapter = new SearchInfoListAdapter(ctx);
		searchInfoListAdapter.setItems(searchResults);
		list_result.setAdapter(searchInfoListAdapter);

		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false for any other
				// action leaves it to the EditText's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		// 清空关键字时回到搜索记录
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty too, matching the trim() in search().
				if (s.toString().trim().length() == 0) {
					showResult(false);
				}
			}
		});
		// History is loaded before the first showResult(false), so the history pane is already
		// filled when it appears.
		refreshHistory();
		showResult(false);
		return layout;
	}

	@Override
	public void onDestroyView() {
		layout = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			search();
			break;
		case R.id.tv_clear_history:
			// When the history is empty, no dialog is shown at all.
			if (historyList.size() > 0) {
				MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "清空全部搜索记录？", new MyDialogUtil.OnClickYesListener() {
					@Override
					public void onClickYes() {
						// Deletes each record by its id, then a single refreshHistory() reloads
						// the list from the DAO.
						for (BeanSearchInfo searchInfo : historyList) {
							dao.deleteTableSearchInfoId(searchInfo.getSearchId());
						}
						refreshHistory();
					}
				}, null);
			}
			break;
		default:
			break;
		}
	}

	/** 最近搜索的排在最前 */
	private void refreshHistory() {
		// The DAO's result is reversed, so the DAO's last row ends up at position 0.
		historyList = dao.selectSearchInfoToId(null);
		Collections.reverse(historyList);
		historyNames.clear();
		for (BeanSearchInfo searchInfo : historyList) {
			historyNames.add(searchInfo.getSearchName());
		}
		historyAdapter.notifyDataSetChanged();
	}

	private void showResult(boolean isShow) {
		linear_history.setVisibility(isShow ? View.GONE : View.VISIBLE);
		list_result.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The no-result text appears only in the result pane, and only when searchResults is
		// empty, for example after a reply with zero rows.
		tv_no_result.setVisibility(isShow && searchResults.size() == 0 ? View.VISIBLE : View.GONE);
	}

	private void search() {
		final String key = edit_search.getText().toString().trim();
		// An empty or blank key stops here, before any history change or request.
		if (key.length() == 0) {
			Toast.makeText(ctx, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// 同一关键字只留一条，并移到最前
		for (BeanSearchInfo searchInfo : dao.selectSearchInfoToName(key)) {
			dao.deleteTableSearchInfoId(searchInfo.getSearchId());
		}
		// A fresh UUID becomes the new record's id. Searching the same key twice leaves one record
		// for it, at the top.
		dao.insertSearchInfoItems(ToolUtil.getUUID(), key);
		refreshHistory();
		searchKey = key;

		// The token travels as a request header. The body map stays empty for this GET.
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String url;
		try {
			// Only page 1, with up to 50 rows, is requested. The key is URL-encoded as UTF-8, so
			// for example "a b" becomes "a+b".
			url = MessageFormat.format("http://203.0.113.10:7003" + "/api/Home/Search?userID={0}&key={1}&pageIndex=1&pageSize=50",
					configEntity.userId, URLEncoder.encode(key, "UTF-8"));
		} catch (Exception e) {
			// If building the URL throws, the search ends with no request and no message, although
			// the history was already updated above.
			return;
		}
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(url, headersParams, bodyParams, new NetCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.v("dev", msg);
				// what 911 marks a failure, and the handler shows the message text as a toast.
				Message message = new Message();
				message.what = 911;
				message.obj = msg;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int code, String content) {
				// Drops the first and last character and then every backslash. For example, the
				// quoted text "[{\"id\":1}]" becomes [{"id":1}], ready for
				// HomeResultInfo.getResultList.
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

	/**
	 * Messages are handled on the looper of the thread that constructed the fragment, so view
	 * updates happen there rather than on the network callback's thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (layout == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				try {
					// If parsing throws, searchResults keeps its previous rows. The adapter is
					// still refreshed and the result pane still shown below.
					ArrayList<HomeSearchResult> allInfo = HomeResultInfo.getResultList(msg.obj.toString(), HomeSearchResult.class);
					searchResults.clear();
					searchResults.addAll(allInfo);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// The key is set before notifyDataSetChanged, so the redrawn rows highlight the
				// latest key.
				searchInfoListAdapter.setSearchKey(searchKey);
				searchInfoListAdapter.notifyDataSetChanged();
				showResult(true);
				break;
			case 911:
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
