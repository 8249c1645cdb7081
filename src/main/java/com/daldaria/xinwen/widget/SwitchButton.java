package com.daldaria.xinwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮，点击一次切换一次开关状态，开关的样子由布局中的背景（按state_checked区分）决定
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		//点击时由CompoundButton切换状态并通知OnCheckedChangeListener
		setClickable(true);
	}

}
