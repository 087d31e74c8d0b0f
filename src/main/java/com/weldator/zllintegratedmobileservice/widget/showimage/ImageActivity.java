package com.weldator.zllintegratedmobileservice.widget.showimage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

/**
 * 查看一张图片：extra "uri" 为 BeanFuJianInfoMation，getFjPath() 以 http 开头的从网络加载，否则按本地文件解码。
 */
public class ImageActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_main);
        TextView title_text = (TextView) findViewById(R.id.page_title);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("图片查看");
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        TouchImageView imageView = (TouchImageView) findViewById(R.id.image_ontouch);

        BeanFuJianInfoMation photo = (BeanFuJianInfoMation) getIntent().getSerializableExtra("uri");
        String imgPath = photo == null ? null : photo.getFjPath();
        if (ToolUtils.checkStartsWithInStringArray(imgPath, "http")) {
            ImageLoader.getInstance().displayImage(imgPath, imageView, PicViewerActivity.getLoadingOptions());
        } else if (imgPath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath, options));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
