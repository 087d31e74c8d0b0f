package com.weldator.zllintegratedmobileservice.widget.picviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.showimage.TouchImageView;

import java.util.ArrayList;

/**
 * 左右滑动查看多张图片：extra "photoAll"（ArrayList&lt;BeanFuJianInfoMation&gt;）从第 "position" 张开始。
 * getFjPath() 以 http 开头的从网络加载，其它按本地文件解码；标题显示 当前/总数。
 */
public class PicViewerActivity extends Activity implements View.OnClickListener {
    private static DisplayImageOptions loadingOptions;
    private ArrayList<BeanFuJianInfoMation> photoAll;
    private TextView page_title;

    /** 图片加载配置（ImageLoader 由 MyApplication 初始化） */
    public static DisplayImageOptions getLoadingOptions() {
        if (loadingOptions == null) {
            loadingOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zzl_backalley_logo)
                    .showImageForEmptyUri(R.drawable.zzl_backalley_logo)
                    .showImageOnFail(R.drawable.ic_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return loadingOptions;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picviewer_layout);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        page_title = (TextView) findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);

        photoAll = (ArrayList<BeanFuJianInfoMation>) getIntent().getSerializableExtra("photoAll");
        if (photoAll == null) {
            photoAll = new ArrayList<BeanFuJianInfoMation>();
        }
        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= photoAll.size()) {
            position = 0;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.pic_viewpager);
        viewPager.setAdapter(new PicAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int position) {
        page_title.setText(photoAll.isEmpty() ? "图片查看" : (position + 1) + "/" + photoAll.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoAll.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(PicViewerActivity.this);
            String path = photoAll.get(position).getFjPath();
            if (ToolUtils.checkStartsWithInStringArray(path, "http")) {
                ImageLoader.getInstance().displayImage(path, imageView, getLoadingOptions());
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.ic_error);
                }
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
