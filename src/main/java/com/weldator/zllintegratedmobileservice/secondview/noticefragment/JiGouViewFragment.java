/*
 * Shows a department tree built from the local database; tapping a leaf department fetches that
 * department's people from the server and opens JiGouUserListActivity with them. onCreateView
 * loads the config and DAO, flattens the tree with initDatas, hands the list to the tree adapter,
 * and only then wires the node click in initEvent, because initEvent needs the adapter. A tap
 * stores the department name, GetBuMenUserInfo sends the request, and the network callback passes
 * the cleaned response to handler. The handler closes the loading dialog and then either starts
 * the list screen or shows a toast.
 */
package com.weldator.zllintegratedmobileservice.secondview.noticefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUser;
import com.weldator.zllintegratedmobileservice.model.BeanZuZhiJieGou;
import com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview.JiGouUserListActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.widget.searchactivity.MyPeopleSearchActivity;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.Node;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.OrgBean;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.SimpleTreeListViewAdapter;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.TreeListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiGouViewFragment extends Fragment implements View.OnClickListener {

	private View layout;
	private Context ctx;
	/**
	 * Holds the instance handed out by getInstance; because the field is static, every caller gets
	 * the same object.
	 */
	public static JiGouViewFragment jiGouViewFragment;
	private TextView page_title;
	private ImageView sousuo_bt;
	private ConfigEntity configEntity;

	private ListView mTree;
	private SimpleTreeListViewAdapter<OrgBean> mAdapter2;
	/**
	 * Flat list given to the tree adapter; initDatas fills it, and each entry carries its own
	 * number and its parent's number.
	 */
	private List<OrgBean> mDatas2;
	private OrgBean bean;
	private DAO dao;

	/**
	 * Name of the last tapped leaf department, kept so handler can pass it as the list screen's
	 * title once the response arrives.
	 */
	private String selectBuMenStr;
	
	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static JiGouViewFragment getInstance() { 
		if (jiGouViewFragment == null) {  
			jiGouViewFragment = new JiGouViewFragment();
        }   
        return jiGouViewFragment;  
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.jigouviewfragment_layout, null);

		ctx = getActivity();
		dao = new DAO(ctx);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		
		page_title = (TextView) layout.findViewById(R.id.page_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("通讯录");
		
		sousuo_bt = (ImageView) layout.findViewById(R.id.sousuo_bt);
		sousuo_bt.setVisibility(View.VISIBLE);
		sousuo_bt.setOnClickListener(this);
		
		mTree = (ListView) layout.findViewById(R.id.listView);
		// The list must be filled before the adapter is built, because mDatas2 is handed to the
		// adapter's constructor.
		initDatas();
		// A failure while building the adapter is only printed, and mAdapter2 then stays unset.
		try {
			mAdapter2 = new SimpleTreeListViewAdapter<OrgBean>(ctx, mTree, mDatas2, 1);
			mTree.setAdapter(mAdapter2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initEvent();
		
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (ToolUtil.isFastClick()) { // ignore repeated fast clicks
		} else {
			switch (v.getId()) {
			case R.id.sousuo_bt:
				Intent searchIntent = new Intent(ctx, MyPeopleSearchActivity.class);
				startActivity(searchIntent);
				break;

			default:
				break;
			}
		}
	}

	private void initEvent() {
		mAdapter2.setOnTreeNodeClickLitener(new TreeListViewAdapter.OnTreeNodeClickListener() {
			@Override
			public void onClick(Node node, int position) {
				// Only leaves with a non-empty org id start a request; other taps do nothing in
				// this listener.
				if (node.isLeaf() && node.getOrgId().length() > 0) {
					selectBuMenStr = node.getName();
					GetBuMenUserInfo(node.getOrgId());
				}
			}
		});
	}

	/**
	 * Walks the department tree depth first, starting from the rows whose parent id is "0", and
	 * numbers each entry as its position in mDatas2 plus one. Example: root A gets 1 with parent
	 * 0, its child B gets 2 with parent 1, B's child C gets 3 with parent 2, and the next root D
	 * gets 4.
	 */
	private void initDatas() {
		mDatas2 = new ArrayList<OrgBean>();

		ArrayList<BeanZuZhiJieGou> oneItemJieGou = dao
				.selectZuZhiJiGouForDeptFuIdItems("0");
		for (int i = 0; i < oneItemJieGou.size(); i++) {
			BeanZuZhiJieGou oneJieGou = oneItemJieGou.get(i);
			int oneFuId = mDatas2.size() + 1;
			mDatas2.add(new OrgBean(oneFuId, 0, oneJieGou.getDeptName(),
					oneJieGou.getDeptID()));
			// A nodes value of exactly "[]" marks a department with no children, so the recursion
			// is skipped for it.
			if (!oneJieGou.getNodes().equals("[]")) {
				initNextDatas(oneJieGou, oneFuId);
			}
		}
	}

	/**
	 * Appends the children of jieGou under parent number fuId and recurses into each child right
	 * after adding it, so every subtree stays directly after its parent.
	 */
	private void initNextDatas(BeanZuZhiJieGou jieGou, int fuId) {
		ArrayList<BeanZuZhiJieGou> nextItemJieGou = dao
				.selectZuZhiJiGouForDeptFuIdItems(jieGou.getDeptID());
		for (int i = 0; i < nextItemJieGou.size(); i++) {
			BeanZuZhiJieGou nextJieGou = nextItemJieGou.get(i);
			int dataSize = mDatas2.size() + 1;
			mDatas2.add(new OrgBean(dataSize, fuId, nextJieGou.getDeptName(),
					nextJieGou.getDeptID()));
			if (!nextJieGou.getNodes().equals("[]")) {
				initNextDatas(nextJieGou, dataSize);
			}
		}
	}

	/**
	 * Created in a field initializer with no Looper argument, so it binds to the looper of the
	 * thread that constructs the fragment; the shown network results reach the UI only through
	 * here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					MyDialogUtil.DismissLoadingDialog();
					
					// For what 1, msg.obj holds the cleaned JSON, and status must parse to the
					// integer 1 before the whole body is mapped to BeanJiGouUser.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (Integer.parseInt(jsonObject.getString("status")) == 1) {
						BeanJiGouUser beanJiGouUser = (BeanJiGouUser) JsonUitl
								.stringToObject(msg.obj.toString(), BeanJiGouUser.class);
						Intent intent = new Intent(ctx,
								JiGouUserListActivity.class);
						// JiGouUserListActivity reads this back under "userInfoList" and casts it
						// to an ArrayList of BeanJiGouUserInfo.
						intent.putExtra("userInfoList",
								beanJiGouUser.getResult());
						intent.putExtra("selectBuMen", selectBuMenStr);
						startActivity(intent);
					} else {
						Toast.makeText(ctx, jsonObject.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					MyDialogUtil.DismissLoadingDialog();
					e.printStackTrace();
				}
				break;
			// For what 911, msg.obj holds the failure message from onFailure.
			case 911:
				MyDialogUtil.DismissLoadingDialog();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Shows a loading dialog, sends the stored token as a header and requests the people of the
	 * given department with an empty search key; both outcomes are posted to handler as messages.
	 */
	private void GetBuMenUserInfo(String orgId) {
		MyDialogUtil.LoadingAlertDialog(ctx, "加载部门中...");
		
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);

		HashMap<String, String> bodyParams = new HashMap<String, String>();

		// MessageFormat puts orgId in place of {0} and an empty string in place of {1}.
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.10:7003" + "/api/UserDept/getUserList?deptID={0}&searchKey={1}", orgId, "");

		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("dev", msg);
						Message message=new Message();
						message.what=911;
						message.obj=msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						// strip the surrounding quotes and escape backslashes
						String json = content.substring(1, content.length()-1).replaceAll("\\\\", "");
						Log.v("dev", "bumenuser:"+json);
						Message message=new Message();
						message.what=1;
						message.obj=json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bm) {
					}
				});
	}


}
