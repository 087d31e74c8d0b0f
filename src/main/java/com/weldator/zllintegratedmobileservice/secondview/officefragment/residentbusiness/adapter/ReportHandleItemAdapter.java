/*
 * Fills the handling history list of a report, one row per ReportHandleitem. Each row shows the
 * formatted time, handler name and message, a status label chosen from the operation type "1" to
 * "4", and a small image grid. The grid is built from the filePaths string, split on the "あ"
 * separator. Tapping an image opens PicViewerActivity on that row's own image list. setItems
 * replaces the list, and the caller must call notifyDataSetChanged afterwards.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GridViewSmollImageAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model.ReportHandleitem;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.util.ArrayList;

public class ReportHandleItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced wholesale by setItems; getCount and getView read whatever list is current.
     */
    private ArrayList<ReportHandleitem> items = new ArrayList<ReportHandleitem>();
    private LayoutInflater mInflater;

    public ReportHandleItemAdapter(Context context) {
        this.context = context;
        mInflater=LayoutInflater.from(context);
    }

    public ArrayList<ReportHandleitem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ReportHandleitem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so status text, grid visibility
        // and grid adapter from one position never carry over to another.
        View itemView = mInflater.inflate(R.layout.report_handle_item_layout, null);
        ViewHolder holder = new ViewHolder();

        holder.tv_handle_time = (TextView) itemView.findViewById(R.id.tv_handle_time);
        holder.tv_handle_people = (TextView) itemView.findViewById(R.id.tv_handle_people);
        holder.tv_handle_msg = (TextView) itemView.findViewById(R.id.tv_handle_msg);
        holder.tv_handle_status = (TextView) itemView.findViewById(R.id.tv_handle_status);
        holder.grid_handle_img = (MyGridView) itemView.findViewById(R.id.grid_handle_img);

        ReportHandleitem rhi = items.get(position);
        holder.tv_handle_time.setText(ToolUtil.getStringBufferTstr(rhi.getCreateDate()));
        holder.tv_handle_people.setText(rhi.getPeopleName());
        holder.tv_handle_msg.setText(rhi.getMessage());
        // An operation type outside "1" to "4" sets no status text, so the row keeps the text from
        // the layout.
        if(rhi.getOperType().equals("1")){
            holder.tv_handle_status.setText("转派未受理");
        }else if(rhi.getOperType().equals("2")){
            holder.tv_handle_status.setText("退回");
        }else if(rhi.getOperType().equals("3")){
            holder.tv_handle_status.setText("未解决");
        }else if(rhi.getOperType().equals("4")){
            holder.tv_handle_status.setText("已办结");
        }

        // Built anew for each row and final so the click listener below opens the viewer on this
        // row's images only.
        final ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<BeanFuJianInfoMation>();
        String filePaths = "";
        if(rhi.getFilePaths() != null){
            filePaths = rhi.getFilePaths();
        }
        // Null filePaths is treated like an empty string: the grid gets no adapter and keeps the
        // visibility set in the layout.
        if(filePaths.length() > 0){
            holder.grid_handle_img.setVisibility(View.VISIBLE);
            // Empty pieces are skipped, so "a.jpgああb.jpg" yields two images, a.jpg and b.jpg.
            String[] files = filePaths.split("あ");
            for(int i=0;i<files.length;i++){
                String filePath = files[i];
                if(filePath.length() > 0){
                    BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
                    // Here the name is the raw path, whereas the report screen derives a file name
                    // from the path.
                    imgFuJian.setFjName(filePath);
                    imgFuJian.setFjPath("http://203.0.113.1:7003/Upload" + ToolUtil.getStrStartIsGang(filePath));
                    imgFuJian.setFjType("0");
                    imgInfo.add(imgFuJian);
                }
            }
            GridViewSmollImageAdapter gvsia = new GridViewSmollImageAdapter(context);
            gvsia.setItems(imgInfo);
            holder.grid_handle_img.setAdapter(gvsia);
            gvsia.notifyDataSetChanged();
        }

        // The listener is set even when the row has no images. Inside it, position is the tapped
        // image's index in imgInfo, which hides the row position.
        holder.grid_handle_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PicViewerActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoAll", imgInfo);
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    static class ViewHolder {
        private TextView tv_handle_time;
        private TextView tv_handle_people;
        private TextView tv_handle_msg;
        private TextView tv_handle_status;
        private MyGridView grid_handle_img;
    }
}
