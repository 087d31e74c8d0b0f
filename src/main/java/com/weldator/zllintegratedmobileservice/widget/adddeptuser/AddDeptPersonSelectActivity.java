/*
 * Lists the users of one department, lets the user tick any of them, and on the add button stores
 * the ticked ones in the local database under the AddDeptType from the Intent. The user list
 * arrives as an Intent extra from AddDeptPersonActivity. MyAdapter keeps a list of selection flags
 * parallel to selectResult, one per position. Row clicks, row checkboxes, the select-all box and
 * RefreshPersonIsSelectPosition all change those flags. RefreshPersonIsSelectPosition pre-ticks
 * people already stored for this type, so it has to run after the adapter exists.
 */
package com.weldator.zllintegratedmobileservice.widget.adddeptuser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanEmailAddPerson;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.model.BeanKeyOrValue;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.util.ArrayList;

public class AddDeptPersonSelectActivity extends BaseActivity implements
		View.OnClickListener {
	/** 标题头 返回 */
	private ImageView img_back;
	/** 页面标题 */
	private TextView page_title;
	private TextView tianjia_bt;

	private Context ctx;
	private ConfigEntity configEntity;
	private DAO dao;

	private ListView pserson_list;
	private int AddDeptType;

	private MyAdapter adapter;
	private CheckBox select_all;
	/**
	 * Users to show; index i here matches flag i in the adapter's selection list.
	 */
	private ArrayList<BeanJiGouUserInfo> selectResult;
	private String select_deptname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.adddeptselect_layout);
		dao = new DAO(ctx);

		AddDeptType = getIntent().getIntExtra("AddDeptType", 0);
		// Unchecked cast of the Serializable list put by the previous screen.
		selectResult = (ArrayList<BeanJiGouUserInfo>) getIntent()
				.getSerializableExtra("userInfoList");
		select_deptname = getIntent().getStringExtra("selectBuMen");

		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("选择人员");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		tianjia_bt = (TextView) findViewById(R.id.tianjia_bt);
		tianjia_bt.setVisibility(View.VISIBLE);
		tianjia_bt.setOnClickListener(this);

		select_all = (CheckBox) findViewById(R.id.select_all);
		select_all.setOnCheckedChangeListener(new MySelectAll());

		pserson_list = (ListView) findViewById(R.id.pserson_list);
		pserson_list.setOnItemClickListener(new MyListItemClickListener());
		adapter = new MyAdapter();
		pserson_list.setAdapter(adapter);

		// Must follow adapter construction, since it writes into the all-false flags MyAdapter
		// created.
		RefreshPersonIsSelectPosition();

		adapter.notifyDataSetChanged();

	}

	/**
	 * For each shown user, looks up stored rows with that person id and type, and any match ticks
	 * the flag at the same index. For example, if users 0 and 2 are already stored for type 1, the
	 * flags become true, false, true.
	 */
	private void RefreshPersonIsSelectPosition() {
		for (int i = 0; i < selectResult.size(); i++) {
			ArrayList<BeanEmailAddPerson> selectPerson = dao
					.selectEmailDeptPersonItems(
							selectResult.get(i).getPeopleID(),
							String.valueOf(AddDeptType));
			if (selectPerson.size() > 0) {
				ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
				BeanKeyOrValue beanKeyOrValue = map.get(i);
				beanKeyOrValue.setPfValue(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		case R.id.tianjia_bt:
			// Walks the flags in position order, pairing flag i with user i of selectResult.
			ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
			for (int i = 0; i < map.size(); i++) {
				if (map.get(i).isPfValue()) {
					BeanJiGouUserInfo beanJiGouUserInfo = selectResult
							.get(i);
					ArrayList<BeanEmailAddPerson> selectPerson = dao
							.selectEmailDeptPersonItems(
									beanJiGouUserInfo.getPeopleID(),
									String.valueOf(AddDeptType));
					// Skips people already stored for this type, so pressing add twice does not
					// repeat rows; this branch only inserts and removes nothing.
					if (selectPerson.size() == 0) {
						dao.insertEmailDeptPerson(
								beanJiGouUserInfo.getPeopleID(),
								beanJiGouUserInfo.getPeopleName(),
								beanJiGouUserInfo.getDeptID(),
								beanJiGouUserInfo.getDeptName(),
								beanJiGouUserInfo.getLoginID(),
								beanJiGouUserInfo.getLoginPsd(),
								beanJiGouUserInfo.getLoginName(),
								beanJiGouUserInfo.getLoginState(),
								beanJiGouUserInfo.getIsMobileLogin(),
								beanJiGouUserInfo.getIsUseMsgService(),
								beanJiGouUserInfo.getDutyName(),
								beanJiGouUserInfo.getIsEndWork(),
								beanJiGouUserInfo.getPeopleTel(), String.valueOf(AddDeptType));
					}
				}
			}
			finish();
			
			break;
		default:
			break;
		}
	}

	/**
	 * Rows mirror selectResult, and selection lives in isSelected rather than in the checkbox
	 * views, because row views are recycled.
	 */
	private class MyAdapter extends BaseAdapter {

		// 用来控制CheckBox的选中状况
		private ArrayList<BeanKeyOrValue> isSelected;
		private Animation animation;

		// 初始化所有的值为false
		public MyAdapter() {
			// Flags are built from selectResult once, so that list must be set before the adapter
			// is created.
			isSelected = new ArrayList<BeanKeyOrValue>();
			initDate();
		}

		// 重置所有item的选中状态
		public void setClearSelect() {
			// Clearing before initDate keeps one flag per user, since initDate only appends.
			isSelected.clear();
			initDate();
		}

		// 初始化isSelected的数据
		private void initDate() {
			for (int i = 0; i < selectResult.size(); i++) {
				BeanKeyOrValue beanKeyOrValue = new BeanKeyOrValue();
				// The key is the position as text; every lookup in this file uses the list index,
				// not the key.
				beanKeyOrValue.setPfKey(String.valueOf(i));
				beanKeyOrValue.setPfValue(false);
				isSelected.add(beanKeyOrValue);
			}
		}

		// 全不选
		public void cleanAllSelect() {
			for (int i = 0; i < selectResult.size(); i++) {
				BeanKeyOrValue beanKeyOrValue = getIsSelected().get(i);
				beanKeyOrValue.setPfValue(false);
			}
		}

		// 全选
		public void clickAllSelect() {
			for (int i = 0; i < selectResult.size(); i++) {
				BeanKeyOrValue beanKeyOrValue = getIsSelected().get(i);
				beanKeyOrValue.setPfValue(true);
			}
		}

		public ArrayList<BeanKeyOrValue> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(ArrayList<BeanKeyOrValue> isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public int getCount() {
			return selectResult.size();
		}

		@Override
		public Object getItem(int position) {
			return selectResult.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			ViewHolder holder = null;
			// Inflates only when no recycled row is given; otherwise the holder kept in the tag
			// saves repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.adddeptpersonselectitem_layout, null);
				holder = new ViewHolder();
				holder.text_userinfo = (TextView) convertView
						.findViewById(R.id.text_userinfo);
				holder.cb_delete = (CheckBox) convertView
						.findViewById(R.id.cb_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BeanJiGouUserInfo item = selectResult.get(position);

			holder.text_userinfo.setText(item.getPeopleName());
			// A click listener rather than a checked-change one, so the setChecked call below
			// while rebinding a row does not flip the flag. The box redraws its own tick, so no
			// notifyDataSetChanged is needed here.
			holder.cb_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BeanKeyOrValue beanKeyOrValue = getIsSelected().get(
							position);
					if (beanKeyOrValue.isPfValue()) {
						beanKeyOrValue.setPfValue(false);
					} else {
						beanKeyOrValue.setPfValue(true);
					}
				}
			});
			// Restores the tick from the flag, because a recycled view may still show another
			// row's state.
			holder.cb_delete.setChecked(getIsSelected().get(position)
					.isPfValue());

			return convertView;
		}
	}

	static class ViewHolder {
		private TextView text_userinfo;
		private CheckBox cb_delete;
	}

	class MyListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
			BeanKeyOrValue beanKeyOrValue = map.get(position);
			if (beanKeyOrValue.isPfValue()) {
				beanKeyOrValue.setPfValue(false);
			} else {
				beanKeyOrValue.setPfValue(true);
			}
			// Stores back the same list it read, then redraws the rows so the checkbox shows the
			// toggled flag.
			adapter.setIsSelected(map);
			adapter.notifyDataSetChanged();
		}
	}

	class MySelectAll implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			// arg0.isChecked() equals arg1 here. Each change of the select-all box sets every flag
			// to match it, and then the rows are redrawn.
			if (arg0.isChecked()) {
				adapter.clickAllSelect();
			} else {
				adapter.cleanAllSelect();
			}
			adapter.notifyDataSetChanged();
		}
	}
}
