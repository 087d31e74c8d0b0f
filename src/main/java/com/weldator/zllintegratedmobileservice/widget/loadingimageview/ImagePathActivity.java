/*
 * Full-screen image viewer that reads an image location from the "uri" intent extra and shows it
 * in a TouchImageView, under a title bar with a back icon. Locations that
 * ToolUtils.checkStartsWithInStringArray matches against "http" are fetched through Universal
 * Image Loader, with placeholder and error drawables and with caching. Any other value is decoded
 * as a local file path.
 */
package com.weldator.zllintegratedmobileservice.widget.loadingimageview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.ToolUtils;
import com.weldator.zllintegratedmobileservice.widget.showimage.TouchImageView;

public class ImagePathActivity extends Activity implements View.OnClickListener {
	private TextView title_text;
	private ImageView img_back;
	protected ImageLoader imageLoader;
	/**
	 * Both loader fields are set only on the remote branch of onCreate, so they stay null when a
	 * local file is shown.
	 */
	DisplayImageOptions loadingOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_main);
		title_text=(TextView) findViewById(R.id.page_title);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText("图片查看");
		img_back=(ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		String imgPath = getIntent().getStringExtra("uri");
		TouchImageView imageView=(TouchImageView) findViewById(R.id.image_ontouch);
		if(ToolUtils.checkStartsWithInStringArray(imgPath, "http")){
			imageLoader=ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			loadingOptions = new DisplayImageOptions.Builder()
		    .showStubImage(R.drawable.zzl_backalley_logo)          // 设置图片下载期间显示的图片
		    .showImageForEmptyUri(R.drawable.zzl_backalley_logo)  // 设置图片Uri为空或是错误的时候显示的图片
		    .showImageOnFail(R.drawable.ic_error)       // 设置图片加载或解码过程中发生错误显示的图片	
		    .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
		    .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
		    .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)//不要使用8888格式，因为现在的图片质量不需要这么高，相反８８８８格式会占用很多内存。
		    .build();                                   // 创建配置过得DisplayImageOption对象s
			imageLoader.displayImage(imgPath, imageView, loadingOptions);
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500,
			// a quarter of the pixels and of the memory.
			options.inSampleSize=2;
			// decodeFile returns null when the file is missing or cannot be decoded as an image,
			// and the view then gets no bitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath,options);
			imageView.setImageBitmap(bitmap);
			
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the back icon is registered with this listener, so its id is the single case
		// handled.
		switch(arg0.getId()){
		case R.id.img_back:		
			finish();
		}		
	}

}
