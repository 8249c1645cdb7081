package com.daldaria.xinwen.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.fragments.ContentFragment;
import com.daldaria.xinwen.utils.ScreenSizeUtil;

/**
 * 文章内容的ScrollView，滑到底部时通知ContentFragment获取评论或加载更多评论
 */
public class MyScrollView extends ScrollView {

	WebView webView;
	TextView loadMore;
	boolean first_load = true;	//是否第一次滑到底部
	boolean get_comment = true;	//是否可以加载更多评论，发出请求后置为false，加载完成后ContentFragment重新置为true

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setLoadMore(TextView loadMore) {
		this.loadMore = loadMore;
	}

	public void setGet_comment(boolean get_comment) {
		this.get_comment = get_comment;
	}

	/**
	 * 网页是否高于屏幕上显示它的区域（屏幕高度减去88dp和状态栏的高度）
	 */
	public boolean isWebViewTallerThanScreen() {
		Activity activity = (Activity) getContext();
		return webView.getHeight() > ScreenSizeUtil.getScreenHeight(activity)
				- ScreenSizeUtil.Dp2Px(activity, 88.0F) - ScreenSizeUtil.getStatusBarHeight(activity);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		//重新加载（ARTICLE_RELOAD）时隐藏，再滑到底部时重新获取评论
		if (visibility == View.GONE) {
			first_load = true;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		if (t < child.getHeight() - getHeight()) {
			return;
		}
		//滑到了底部
		if (first_load) {
			first_load = false;
			//网页高于屏幕时，网页加载完成后没有获取评论（见ContentFragment的onPageFinished），此时获取
			if (isWebViewTallerThanScreen()) {
				ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_GET_COMMENTS);
			}
		}
		//加载更多评论
		if (get_comment && loadMore.getVisibility() == View.VISIBLE) {
			get_comment = false;
			ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_GET_MORE_COMMENTS);
		}
	}

}
