/*
 * Lists the people of one department, received as the "userInfoList" extra, and uses the
 * department name from "selectBuMen" as the title. Tapping a row opens JiGouUserInfoActivity for
 * that person. The same ArrayList is given to the adapter and indexed in onItemClick, so each row
 * position maps straight to an element of that list.
 */
package com.weldator.zllintegratedmobileservice.secondview.noticefragment.jigouview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.JiGouUserInfoAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.util.ArrayList;

public class JiGouUserListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context ctx;
	private ImageView img_back;
	private TextView page_title;

	private ListView list_jigouuser;
	private JiGouUserInfoAdapter jiGouUserInfoAdapter;
	/**
	 * Passed in from JiGouViewFragment through the intent; the adapter and onItemClick both use
	 * this list, so the two must stay in the same order.
	 */
	private ArrayList<BeanJiGouUserInfo> selectBuMenAllUserArray;
	
	private DAO dao;
	private ConfigEntity configEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		setContentView(R.layout.jigouuserlist_layout);
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		dao = new DAO(ctx);
		
		selectBuMenAllUserArray = (ArrayList<BeanJiGouUserInfo>) getIntent().getSerializableExtra("userInfoList");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		String deptName = getIntent().getStringExtra("selectBuMen");
		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText(deptName);

		list_jigouuser = (ListView) findViewById(R.id.list_jigouuser);
		
		jiGouUserInfoAdapter = new JiGouUserInfoAdapter(ctx);
		jiGouUserInfoAdapter.setItems(selectBuMenAllUserArray);
		list_jigouuser.setAdapter(jiGouUserInfoAdapter);
		list_jigouuser.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the adapter shows, so the bean for the tapped row is
		// passed on under "userInfo", where JiGouUserInfoActivity reads it as a serializable
		// extra.
		BeanJiGouUserInfo selectJiGouUserInfo=selectBuMenAllUserArray.get(position);
		
		Intent intent=new Intent(ctx,JiGouUserInfoActivity.class);
		intent.putExtra("userInfo", selectJiGouUserInfo);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow closes this screen and returns to whatever started it.
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	
}
