/*
 * Single-choice form of the department picker. It lists every department from
 * dao.selectZuZhiJiGouAllItems(), pre-checks rows whose ID matches an entry of "SelectDeptS", and
 * returns the checked rows under "DeptS". The adapter's isSelected list holds one flag per row,
 * parallel by index to allDeptAssInfo. Both a row tap and a checkbox click clear every other flag
 * before toggling their own, so after any tap at most one row is checked. If several incoming IDs
 * match, several rows start checked, and they stay that way until the first tap.
 */
package com.weldator.zllintegratedmobileservice.widget.adddeptuser;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanKeyOrValue;
import com.weldator.zllintegratedmobileservice.model.BeanZuZhiJieGou;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

import java.util.ArrayList;

/**
 * 描述：部门单选页面
 *
 */
public class AddDeptSelectOneActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx;
    private ImageView img_back;
    private TextView page_title,tianjia_bt;
    private CheckBox select_all;
    /**
     * Container of the select-all checkbox, hidden here so the user cannot check every row at
     * once.
     */
    private LinearLayout linear_select_all;
    private ConfigEntity configEntity;
    private ListView pserson_list;
    private MyAdapter adapter;
    private DAO dao;
    private ArrayList<BeanZuZhiJieGou> allDeptAssInfo = new ArrayList<>();
    /**
     * Earlier choice passed in by the caller; may be null when the extra is absent.
     */
    private ArrayList<BeanZuZhiJieGou> selectDeptAssInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.adddeptselect_layout);
        dao = new DAO(ctx);
        //已选部门数据
        selectDeptAssInfo = (ArrayList<BeanZuZhiJieGou>) getIntent().getSerializableExtra("SelectDeptS");
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("选择部门");
        img_back =(ImageView)findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        tianjia_bt =(TextView) findViewById(R.id.tianjia_bt);
        tianjia_bt.setVisibility(View.VISIBLE);
        tianjia_bt.setOnClickListener(this);
        linear_select_all =(LinearLayout) findViewById(R.id.linear_select_all);
        // Hiding the row keeps MySelectAll out of reach even though its listener is still attached
        // below.
        linear_select_all.setVisibility( View.GONE);
        select_all = (CheckBox) findViewById(R.id.select_all);
        select_all.setOnCheckedChangeListener(new MySelectAll());
        pserson_list = (ListView) findViewById(R.id.pserson_list);
        pserson_list.setOnItemClickListener(new MyListItemClickListener());
        RefreshDeptIsSelectPosition();
    }
    /**
     * Copies the DAO rows, builds a fresh adapter with all flags false, then sets the flag of each
     * row whose ID equals any incoming ID. Example: rows A(id 1), B(id 2) with incoming [B] leave
     * flags [false, true].
     */
    private void RefreshDeptIsSelectPosition(){
        ArrayList<BeanZuZhiJieGou> allJiGou = dao.selectZuZhiJiGouAllItems();
        // On an empty DAO result, allDeptAssInfo keeps its contents, which are empty at first
        // call.
        if(allJiGou.size()>0){
            if(allDeptAssInfo.size()>0){
                allDeptAssInfo.clear();
            }
            for (int i=0;i<allJiGou.size();i++){
                BeanZuZhiJieGou zzjg = allJiGou.get(i);
                allDeptAssInfo.add(zzjg);
            }
        }

        // Must follow the copy, because the constructor creates one flag per row present now.
        adapter = new MyAdapter();
        pserson_list.setAdapter(adapter);
        if(selectDeptAssInfo!=null){
            if(selectDeptAssInfo.size()>0){
                for (int i=0;i< allDeptAssInfo.size();i++){
                    BeanZuZhiJieGou zzjg = allDeptAssInfo.get(i);
                    for (int j=0;j<selectDeptAssInfo.size();j++){
                        BeanZuZhiJieGou selectZZJG = selectDeptAssInfo.get(j);
                        if (zzjg.getDeptID().equals(selectZZJG.getDeptID())){
                            ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
                            map.get(i).setPfValue(true);
                        }

                    }

                }
            }
            // Redraws rows so the pre-set flags show as checked boxes.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tianjia_bt:
                //已选部门数据
                ArrayList<BeanZuZhiJieGou> allSelectDepts = new ArrayList<>();
                ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
                // Collects rows whose flag is true in row order. After a tap this is zero or one
                // department, and an empty list is still returned with result code 111.
                for (int i=0;i<map.size();i++){
                    if(map.get(i).isPfValue()){
                        BeanZuZhiJieGou zuZhiJieGou = allDeptAssInfo.get(i);
                        allSelectDepts.add(zuZhiJieGou);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("DeptS", allSelectDepts);
                setResult(111, intent);
                this.finish();
                break;
        }
    }

    /**
     * Holds a row's views in its tag so recycled rows reuse them.
     */
    static class ViewHolder {
        private TextView text_userinfo;
        private CheckBox cb_delete;
    }
    private class MyAdapter extends BaseAdapter {
        /**
         * Per-position selection flags; pfKey stores the index as a string.
         */
        private ArrayList<BeanKeyOrValue> isSelected;
        private Animation animation;

        public MyAdapter() {
            isSelected = new ArrayList<>();
            initDate();
        }
        // 初始化isSelected的数据
        public void setClearSelect() {

            isSelected.clear();
            initDate();

        }
        /**
         * Adds one false flag per row. setClearSelect clears first so the count stays equal to the
         * row count.
         */
        private void initDate() {
            for (int i = 0; i < allDeptAssInfo.size(); i++) {
                BeanKeyOrValue beanKeyOrValue = new BeanKeyOrValue();
                beanKeyOrValue.setPfKey(String.valueOf(i));
                beanKeyOrValue.setPfValue(false);
                isSelected.add(beanKeyOrValue);
            }
        }
        /**
         * 取消全选
         */
        public void cleanAllSelect() {
            // Loop bound is the row count, relying on isSelected having the same length.
            for (int i = 0; i < allDeptAssInfo.size(); i++) {
                getIsSelected().get(i).setPfValue(false);
            }
        }

        /**
         * 全选
         */
        public void clickAllSelect() {
            for (int i = 0; i < allDeptAssInfo.size(); i++) {
                getIsSelected().get(i).setPfValue(true);
            }
        }

        public ArrayList<BeanKeyOrValue> getIsSelected() {
            return isSelected;
        }

        /**
         * Receives the same list that getIsSelected returned, so the reference stays the same.
         */
        public void setIsSelected(ArrayList<BeanKeyOrValue> isSelected) {
            this.isSelected = isSelected;
        }
        @Override
        public int getCount() {
            return allDeptAssInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return allDeptAssInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 根据isSelected的值来设置checkbox的选中状况
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            ViewHolder holder;
            // Inflates only when no recycled view is given; otherwise it takes the cached holder
            // from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adddeptpersonselectitem_layout, null);
                holder = new ViewHolder();
                holder.text_userinfo= (TextView) convertView.findViewById(R.id.text_userinfo);
                holder.cb_delete= (CheckBox) convertView.findViewById(R.id.cb_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text_userinfo.setText(allDeptAssInfo.get(position).getDeptName());
            // 监听checkBox并根据原来的状态来设置新的状态
            holder.cb_delete.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    BeanKeyOrValue beanKeyOrValue = getIsSelected().get(position);
                    // Clears every other flag first, then toggles this one. Example: flags [true,
                    // false, false] and a click on index 2 give [false, false, true]; clicking
                    // index 2 again gives all false.
                    for (int i = 0; i < getIsSelected().size(); i++) {
                        if (i != position) {
                            getIsSelected().get(i).setPfValue(false);
                        }
                    }
                    if(beanKeyOrValue.isPfValue()){
                        beanKeyOrValue.setPfValue(false);
                    }else{
                        beanKeyOrValue.setPfValue(true);
                    }
                    // Needed here, unlike the multi-select page, because other visible rows must
                    // redraw unchecked.
                    notifyDataSetChanged();
                }
            });

            // 根据isSelected来设置checkbox的选中状况
            holder.cb_delete.setChecked(getIsSelected().get(position).isPfValue());

            return convertView;
        }

    }

    class MyListItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            ArrayList<BeanKeyOrValue> map = adapter.getIsSelected();
            // 单选：切换点击项，其余项取消选中
            for (int i=0;i<map.size();i++){
                BeanKeyOrValue beanKeyOrValue = map.get(i);
                if(i == position){
                    if(beanKeyOrValue.isPfValue()){
                        beanKeyOrValue.setPfValue(false);
                    }else {
                        beanKeyOrValue.setPfValue(true);
                    }
                }else {
                    beanKeyOrValue.setPfValue(false);
                }
            }
            adapter.setIsSelected(map);
            // Redraws all visible rows so both the newly cleared and the newly set boxes update.
            adapter.notifyDataSetChanged();
        }
    }
    class MySelectAll implements CompoundButton.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reachable only if the hidden select-all row is shown again. Checking it would set
            // every flag and break the single-choice rule.
            if (buttonView.isChecked()) {
                adapter.clickAllSelect();

            } else {
                adapter.cleanAllSelect();
            }
            adapter.notifyDataSetChanged();
        }




    }

}
