/*
 * Lists question categories, one SummaryResult per row, each with a name, a total, a solved count
 * and a percentage. getView reuses recycled rows through a ViewHolder kept in the view's tag, so
 * each bind must overwrite every field it shows. A tap on the question name is passed to one
 * registered callback along with the row position.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.topfragment.model.SummaryResult;

import java.util.ArrayList;

public class HotlineQuestionTypeAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<SummaryResult> items = new ArrayList<>();

    private LayoutInflater mInflater;

    public ArrayList<SummaryResult> getItems() {
        return items;
    }

    public void setItems(ArrayList<SummaryResult> items) {
        this.items = items;
    }

    public HotlineQuestionTypeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated, its five
        // TextViews are looked up once and the holder is attached as the tag. Otherwise the tag
        // holds the holder built when that view was first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hotlinequestionadapter_layout, null);
            holder = new ViewHolder();
            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_lastnum = (TextView) convertView.findViewById(R.id.tv_lastnum);
            holder.tv_lastlv = (TextView) convertView.findViewById(R.id.tv_lastlv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SummaryResult result = items.get(position);
        if (result != null) {
            // Numbering counts down from the list size: with 5 items, position 0 shows "5" and
            // position 4 shows "1".
            holder.tv_no.setText(String.valueOf(items.size() - position));
            // Each field falls back to an empty string, so a recycled row never keeps the previous
            // item's text for a null value.
            holder.tv_question.setText(result.getName() != null ? result.getName() : "");
            holder.tv_num.setText(result.getTotalCount() != null ? result.getTotalCount() : "");
            holder.tv_lastnum.setText(result.getSolutionNum() != null ? result.getSolutionNum() : "");
            holder.tv_lastlv.setText(result.getPercent() != null ? result.getPercent() : "");
        }

        // The listener is replaced on every bind, so after recycling the captured position matches
        // the row's current item. It is attached even for a null entry, and setOnItemClickListener
        // must have been called before any tap.
        holder.tv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        return convertView;
    }

    private HotlineQuestionTypeAdapter.onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(HotlineQuestionTypeAdapter.onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    static class ViewHolder {
        private TextView tv_no;
        private TextView tv_question;
        private TextView tv_num;
        private TextView tv_lastnum;
        private TextView tv_lastlv;
    }
}
