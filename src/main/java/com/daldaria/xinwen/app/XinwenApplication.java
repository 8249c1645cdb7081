package com.daldaria.xinwen.app;

import android.app.Application;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.utils.AddressUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 程序入口：初始化图片加载器，并在首次启动时填充省份和城市表
 */
public class XinwenApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AddressUtils.insertProvince(this, R.raw.provinces);
		AddressUtils.insertCity(this, R.raw.cities);
	}

}
