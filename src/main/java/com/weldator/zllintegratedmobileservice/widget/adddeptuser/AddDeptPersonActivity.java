/*
 * Shows the department hierarchy stored in the local database as a tree. When a leaf department is
 * tapped, it fetches that department's users from the server and hands them to
 * AddDeptPersonSelectActivity. onCreate builds the flat OrgBean list through initDatas and
 * initNextDatas before creating the tree adapter, and only then calls initEvent, which needs
 * mAdapter2. GetBuMenUserInfo shows a loading dialog and sends the request; its callback posts the
 * reply or error text to handler, which dismisses the dialog and either starts the next screen or
 * shows a toast.
 */
package com.weldator.zllintegratedmobileservice.widget.adddeptuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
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

public class AddDeptPersonActivity extends BaseActivity implements
		View.OnClickListener {
	 /**标题头 返回*/
	 private ImageView img_back;
	 /**页面标题*/
	 private TextView page_title;
	 
	 private OrgBean bean;
		/**
		 * Flat list of tree nodes in depth-first order; each node's id is its 1-based position
		 * here, and its parent id points to an earlier entry, or 0 at the top level.
		 */
		private List<OrgBean> mDatas2;
		private SimpleTreeListViewAdapter<OrgBean> mAdapter2;
		private ListView mTree;
		
		private ConfigEntity configEntity;
		private DAO dao;
		private Context ctx;
		
		/**
		 * Name of the last tapped department, read by handler when it builds the next screen's
		 * Intent.
		 */
		private String selectBuMenStr;
		/**
		 * Taken from the incoming Intent, default 0, and forwarded unchanged to the next screen.
		 */
		private int AddDeptType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.adddeptperson_layout);
		dao = new DAO(ctx);
		
		AddDeptType = getIntent().getIntExtra("AddDeptType", 0);
		
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("选择部门");
		
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		
		mTree = (ListView) findViewById(R.id.listView);
		initDatas();
		try {
			// The adapter builds its tree from mDatas2, so initDatas must have filled it first.
			mAdapter2 = new SimpleTreeListViewAdapter<OrgBean>(ctx, mTree, mDatas2, 1);
			mTree.setAdapter(mAdapter2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initEvent();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
	// 点击部门显示人员
	private void initEvent() {
		mAdapter2.setOnTreeNodeClickLitener(new TreeListViewAdapter.OnTreeNodeClickListener() {
			@Override
			public void onClick(Node node, int position) {
				// Only leaves with a non-empty department id start a request; tapping any other
				// node does nothing here.
				if (node.isLeaf() && node.getOrgId().length()>0) {
					selectBuMenStr = node.getName();
					GetBuMenUserInfo(node.getOrgId());
				}
			}
		});
	}

	/** 初始化树形组织架构 */
	private void initDatas() {
		// Ids come from list size + 1 at insertion. A top-level dept A gets 1, its child A1 gets 2
		// with parent 1, A1's child gets 3 with parent 2, and the next top-level dept B gets 4
		// with parent 0.
		mDatas2 = new ArrayList<OrgBean>();

		// Top-level departments are the rows whose parent id is "0" in the local table.
		ArrayList<BeanZuZhiJieGou> oneItemJieGou = dao
				.selectZuZhiJiGouForDeptFuIdItems("0");
		for (int i = 0; i < oneItemJieGou.size(); i++) {
			BeanZuZhiJieGou oneJieGou = oneItemJieGou.get(i);
			int oneFuId = mDatas2.size() + 1;
			mDatas2.add(new OrgBean(oneFuId, 0, oneJieGou.getDeptName(),
					oneJieGou.getDeptID()));
			
			// A Nodes value of "[]" marks a department with no children, so the database is not
			// queried again for it.
			if (!oneJieGou.getNodes().equals("[]")) {
				initNextDatas(oneJieGou, oneFuId);
			}
		}

	}

	/** 初始化 部门下级 数据 */
	private void initNextDatas(BeanZuZhiJieGou jieGou, int fuId) {

		ArrayList<BeanZuZhiJieGou> nextItemJieGou = dao
				.selectZuZhiJiGouForDeptFuIdItems(jieGou.getDeptID());
		for (int i = 0; i < nextItemJieGou.size(); i++) {
			BeanZuZhiJieGou nextJieGou = nextItemJieGou.get(i);

			// The id is taken before the add so it equals this node's 1-based position, and it is
			// passed on as the parent id of the recursion.
			int dataSize = mDatas2.size() + 1;
			mDatas2.add(new OrgBean(dataSize, fuId, nextJieGou.getDeptName(),
					nextJieGou.getDeptID()));
			if (!nextJieGou.getNodes().equals("[]")) {
				initNextDatas(nextJieGou, dataSize);
			}
		}

	}


	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may dismiss
	 * dialogs, show toasts and start activities, whichever thread the network callback uses.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// what 1 is a reply that reached onSuccess; its body still carries its own status
			// field.
			case 1:
				try {
					MyDialogUtil.DismissLoadingDialog();
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int status = Integer.parseInt(jsonObject.getString("status"));
					// Only status 1 opens the person list; any other value shows the server's msg
					// text instead.
					if (status == 1) {
						BeanJiGouUser beanJiGouUser = (BeanJiGouUser) JsonUitl.stringToObject(msg.obj.toString(), BeanJiGouUser.class);
						
						Intent intent = new Intent(ctx,
								AddDeptPersonSelectActivity.class);
						// The next screen reads this extra back with getSerializableExtra as a
						// list of BeanJiGouUserInfo.
						intent.putExtra("userInfoList", beanJiGouUser.getResult());
						intent.putExtra("selectBuMen", selectBuMenStr);
						intent.putExtra("AddDeptType", AddDeptType);
						startActivity(intent);
						// This screen finishes, so going back from the person list skips the
						// department tree.
						finish();
					}
					else {
						Toast.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					MyDialogUtil.DismissLoadingDialog();
					e.printStackTrace();
					Toast.makeText(ctx, "部门人员数据解析失败", Toast.LENGTH_SHORT).show();
				}
				break;

			// 911 carries the failure text from onFailure.
			case 911:
				MyDialogUtil.DismissLoadingDialog();
				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	/** 获取部门人员信息 */
	 private void GetBuMenUserInfo(String orgId){
		 MyDialogUtil.LoadingAlertDialog(ctx, "加载部门中...");
		 // The saved token goes in the request headers; params stays empty because the query is in
		 // the URL.
		 String token = configEntity.token;
		 
		// 1 获取全局请求的OkHttp3Utils的实例
			OkHttp3Utils okHttp3 = OkHttp3Utils.getInstance(ctx);

			// 2 获取请求参数
			HashMap<String, String> headParams = new HashMap<String, String>();
			headParams.put("token", token);

			// 添加请参数
			HashMap<String, String> params = new HashMap<String, String>();

			//注意，时采用get请求，所以，转到url中
			String tmpUrl = "http://203.0.113.1:7003".concat("/api/UserDept/getUserList?deptID={0}&searchKey={1}");
			// MessageFormat fills {0} with the department id and {1} with an empty search key.
			String requestUrl = MessageFormat.format(tmpUrl, orgId, "");

			// 3 同步GET请求
			okHttp3.doSynchronousGet(requestUrl, headParams, params,
					new NetCallback() {

						public void onSuccess(int status, String s) {
							// Drops the first and last characters and every backslash before
							// parsing; e.g. a body "{\"status\":1}" with its surrounding quotes
							// becomes {"status":1}.
							String str = s.substring(1, s.length() - 1)
									.replaceAll("\\\\", "");
							Log.v("zpf", "bumenuser:" + str);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = str;
							handler.sendMessage(msg);
						}

						public void onFailure(int status, String s) {
							Log.v("zpf", s);
							Message msg = new Message();
							msg.what = 911;
							msg.obj = s;
							handler.sendMessage(msg);
						}

						public void loadImage(Bitmap bitmap) {
						}

					});
		 
	 }
}
