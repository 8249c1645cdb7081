package com.daldaria.xinwen.activities;

import android.app.Activity;

/**
 * 除主界面外所有界面的基类
 */
public class BaseActivity extends Activity {

}
