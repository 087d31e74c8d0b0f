/*
 * Shows the privacy agreement text. Its static showAgreement fills the shared agreement layout for
 * both this screen and PermissionAgreementActivity.
 */
package com.weldator.zllintegratedmobileservice.secondview.aboutview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;

/**
 * 隐私协议（从首次启动的协议对话框中的链接打开）。
 */
public class PrivacyAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement_layout);
        showAgreement(this, "隐私协议", R.string.privacy_agreement_content);
    }

    /** 标题栏返回关闭界面，正文显示协议内容 */
    static void showAgreement(final Activity activity, String title, int contentRes) {
        // Views are looked up on the given activity, so its content view must already be the
        // agreement layout, or these lookups return null.
        TextView page_title = (TextView) activity.findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText(title);
        ImageView img_back = (ImageView) activity.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen, returning to whatever opened it.
                activity.finish();
            }
        });
        ((TextView) activity.findViewById(R.id.tv_agreement_content)).setText(contentRes);
    }
}
