/*
 * Builds one row per business item from the DAO, then fills in each row's latest time, content and
 * unread count from the server. RefreshShowFragment() resets the rows with blank time and content,
 * shows them at once and sends the request. The handler then merges the reply into the existing
 * rows by pageType. Tapping a row passes its pageType to MyOfficeFragment.openBusinessItem() as
 * the item id.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.OnePageListAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeResultInfo;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
import com.weldator.zllintegratedmobileservice.model.BeanOnePageItemInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一览：每个显示的业务项一行（图标、名称、最新一条的时间和内容、未读数），点击打开与办公九宫格相同的页面。
 */
public class OnePageFragment extends Fragment {
	private View layout;
	private Context ctx;
	private ConfigEntity configEntity;
	private ListView list_onepage;
	private OnePageListAdapter onePageListAdapter;
	/**
	 * Rows shared with onePageListAdapter. They are cleared and refilled in place, and a tapped
	 * row is looked up by its list position.
	 */
	private ArrayList<BeanOnePageItemInfo> onePageItems = new ArrayList<BeanOnePageItemInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.onepagefragment_layout, container, false);
		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		list_onepage = (ListView) layout.findViewById(R.id.list_onepage);
		onePageListAdapter = new OnePageListAdapter(ctx);
		onePageListAdapter.setItems(onePageItems);
		list_onepage.setAdapter(onePageListAdapter);
		list_onepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!ToolUtil.isFastClick()) {
					MyOfficeFragment.openBusinessItem(getActivity(), onePageItems.get(position).getPageType());
				}
			}
		});
		// layout is already set at this point, so the guard in RefreshShowFragment() lets this
		// first load through.
		RefreshShowFragment();
		return layout;
	}

	@Override
	public void onDestroyView() {
		layout = null;
		super.onDestroyView();
	}

	/** 重建各行并向服务器取最新一条与未读数；视图未建好时不做任何事 */
	public void RefreshShowFragment() {
		// Returns when called before onCreateView or after onDestroyView, for example from outside
		// while this tab has no view.
		if (getActivity() == null || layout == null) {
			return;
		}
		onePageItems.clear();
		for (BeanBusinessSettingModle item : new DAO(ctx).selectBusinessItemsToSelectType(1, 1)) {
			BeanOnePageItemInfo onePageItem = new BeanOnePageItemInfo();
			onePageItem.setImageRes(item.getResImage());
			onePageItem.setOpiTitle(item.getItemName());
			// pageType holds the item id. It serves both as the key for merging the reply and as
			// the id passed to openBusinessItem.
			onePageItem.setPageType(item.getItemsId());
			// Time and content stay blank until the reply arrives, and rows that the reply does
			// not mention stay blank.
			onePageItem.setOpiTime("");
			onePageItem.setOpiContent("");
			onePageItems.add(onePageItem);
		}
		onePageListAdapter.notifyDataSetChanged();

		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String url = MessageFormat.format("http://203.0.113.10:7003" + "/api/Home/GetOnePageInfo?userID={0}", configEntity.userId);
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
				String result = JsonUitl.unquote(content);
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
			// A reply that arrives after onDestroyView is dropped.
			if (layout == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				try {
					// 按 pageType 把服务器给的最新时间、内容和未读数填入对应行
					for (BeanOnePageItemInfo info : HomeResultInfo.getResultList(msg.obj.toString(), BeanOnePageItemInfo.class)) {
						// Each server entry is compared with every row, and when two entries share
						// a pageType, the later one wins. Example: with rows A and B, a reply
						// holding only B with count 3 leaves A blank and sets B's count to 3.
						for (BeanOnePageItemInfo onePageItem : onePageItems) {
							if (onePageItem.getPageType().equals(info.getPageType())) {
								// A null time or content becomes an empty string. The count is
								// copied exactly as the server gave it.
								onePageItem.setOpiTime(info.getOpiTime() != null ? info.getOpiTime() : "");
								onePageItem.setOpiContent(info.getOpiContent() != null ? info.getOpiContent() : "");
								onePageItem.setOnePageNum(info.getOnePageNum());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// The list is refreshed even after a parse error, so any rows merged before the
				// error are shown.
				onePageListAdapter.notifyDataSetChanged();
				break;
			case 911:
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
