/*
 * Shows older emails in a ListView, one row per message with the sender, recipients, title and an
 * HTML body in a WebView. The body is stored with HTML entities escaped and with image sources
 * relative to an upload folder. getView rewrites those sources to an absolute upload base and
 * decodes the entities before loading the body. Every call inflates a new row.
 */
package com.weldator.zllintegratedmobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;

import java.util.ArrayList;

/**
 * 旧邮件列表
 */
public class OldEmailInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<BeanEmailItemResultInfo> items = new ArrayList<BeanEmailItemResultInfo>();

    public ArrayList<BeanEmailItemResultInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanEmailItemResultInfo> items) {
        this.items = items;
    }

    public OldEmailInfoAdapter(Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and WebView are made on every call; convertView is not reused.
        convertView = mInflater.inflate(R.layout.oldemailinfoitem_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.old_email_pushpeople = (TextView) convertView.findViewById(R.id.old_email_pushpeople);
        holder.old_email_getpeople = (TextView) convertView.findViewById(R.id.old_email_getpeople);
        holder.old_email_title = (TextView) convertView.findViewById(R.id.old_email_title);
        holder.old_email_content = (WebView) convertView.findViewById(R.id.old_email_content);
        holder.old_email_pushpeople.setText("发送人：" + items.get(position).getPEOPLENAME());
        holder.old_email_getpeople.setText("接受人：" + items.get(position).getRecipientsPeopleNames());
        holder.old_email_title.setText("标题：" + items.get(position).getTitle());

        // getContent must not return null.
        String aContent = items.get(position).getContent();
        // Sources are rewritten while quotes are still the "&quot" entity, because the match
        // pattern includes it; decoding quotes first would leave nothing to match. For example,
        // src=&quot/upload/a.png first becomes src=&quot<base>/Upload/a.png and then
        // src="<base>/Upload/a.png.
        String tiHunStr = "src=&quothttp://203.0.113.11:7003/Upload";
        aContent = aContent.replaceAll("src=&quot/upload", tiHunStr);
        // The backslash in the replacement string escapes the quote for replaceAll, so each
        // "&quot" becomes a plain double quote.
        aContent = aContent.replaceAll("&quot", "\\\"");
        aContent = aContent.replaceAll("&gt;", ">");
        aContent = aContent.replaceAll("&lt;", "<");
        // Loads the decoded markup as text/html in UTF-8 with an empty base URL. The image sources
        // rewritten above carry their own host.
        holder.old_email_content.loadDataWithBaseURL("", aContent, "text/html", "utf-8", null);
        return convertView;
    }

    static class ViewHolder {
        private TextView old_email_pushpeople;
        private TextView old_email_getpeople;
        private TextView old_email_title;
        private WebView old_email_content;
    }
}
