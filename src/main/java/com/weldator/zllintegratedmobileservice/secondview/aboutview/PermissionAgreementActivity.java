/*
 * Shows the permission agreement text in the shared agreement layout, with the title bar and back
 * button set up by PrivacyAgreementActivity.showAgreement.
 */
package com.weldator.zllintegratedmobileservice.secondview.aboutview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.weldator.zllintegratedmobileservice.R;

/**
 * 权限协议：说明应用使用的各项权限（从首次启动的协议对话框中的链接打开）。
 */
public class PermissionAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement_layout);
        PrivacyAgreementActivity.showAgreement(this, "权限协议", R.string.permission_agreement_content);
    }
}
