/*
 * Builds share text for the current article in Constants.nowArticle and hands it to the UCA
 * helpers for Sina Weibo, QQ Zone, QQ and UCAQqUtils.addPicT. Constants.nowArticle, name, domain
 * and icon_url must be set before any method is called. Each success or failure callback creates a
 * Handler on the context's main looper and posts a long Toast after 200 ms. The helpers' callbacks
 * can therefore arrive on any thread. IO exceptions and QQ cancellation show nothing.
 */
package com.daldaria.xinwen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.daldaria.xinwen.app.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renratro.uca.interfaces.UniversalCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.IOException;

public class ShareUtils {

	public static void sinaShare(final Context context, String shareContent, boolean isLikeShare) {
		// The check is on the literal text "null", not a null reference. Only that text starts a
		// fresh post with an image. Any other weibo id, including a real null, goes to the repost
		// branch.
		if("null".equals(Constants.nowArticle.getWeibo_id())) {
			String shareStr = null;
			if(isLikeShare) {
				// The link is domain concatenated directly with the article id. For example,
				// domain "d/" and id 7 give "d/7", so domain must end with whatever separator the
				// URL needs.
				shareStr = "我刚刚在#"+Constants.name+"#看到的，喜欢 //【"+Constants.nowArticle.getTitle()+"】"+Constants.domain+Constants.nowArticle.getId();
			} else {
				// The format string must take its arguments in this order: shareContent, title,
				// domain, id, name.
				shareStr = String.format(Constants.status_share_format_sinat_1, shareContent,
					Constants.nowArticle.getTitle(),
					Constants.domain, Constants.nowArticle.getId(),
					Constants.name);
			}
			String image = Constants.nowArticle.getImage_url();
			UCASinaWeiboUtils.shareWeibo(context, shareStr, image, new RequestListener() {
				
				@Override
				public void onIOException(IOException e) {
					
				}
				
				@Override
				public void onError(WeiboException e) {
					// Toast needs a looper thread, so the toast is posted to the main looper, not
					// shown directly in the callback.
					Handler handler = new Handler(context.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
				
				@Override
				public void onComplete(String response) {
					Handler handler = new Handler(context.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
			});
		} else {
			String shareStr = null;
			if(isLikeShare) {
				// Unlike the fresh-post text, this like text leaves out the article title.
				shareStr = "我刚刚在#"+Constants.name+"#看到的，喜欢 //来自" + Constants.domain +Constants.nowArticle.getId();
				
			} else {
				// This format takes a different order from status_share_format_sinat_1: content,
				// name, domain, id, with no title.
				shareStr = String.format(Constants.status_share_format_sinat_2, 
					
					shareContent,
					
					Constants.name,
					Constants.domain, Constants.nowArticle.getId());
				
			}
			
			// A repost sends no image. It uses the stored weibo id as its target.
			UCASinaWeiboUtils.repostWeibo(context, shareStr, Constants.nowArticle.getWeibo_id(), new RequestListener() {
				
				@Override
				public void onIOException(IOException e) {
					
				}
				
				@Override
				public void onError(WeiboException e) {
					Handler handler = new Handler(context.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(context, "转发失败", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
				
				@Override
				public void onComplete(String response) {
					Handler handler = new Handler(context.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(context, "转发成功", Toast.LENGTH_LONG).show();
						}
					}, 200);
				}
			});
		}
	}
	
	public static void qzoneShare(final Context context, String shareContent, boolean isLikeShare) {
		String summary = null;
		// A like share replaces the caller's shareContent with a fixed sentence naming the app. A
		// normal share passes shareContent through as the summary.
		if(isLikeShare) {
			summary = "我刚刚在#"+Constants.name+"#看到的，喜欢";
		} else {
			summary = shareContent;
		}
		// The arguments are, in order: the bracketed app name, the article URL, the summary, the
		// title, the icon URL, the app name and the domain.
		UCAQqUtils.addShare(context,
				"【"+Constants.name+"】",
				Constants.domain+Constants.nowArticle.getId(),
				summary, Constants.nowArticle.getTitle(), Constants.icon_url,
				Constants.name, Constants.domain, new UniversalCallBack() {
					
					@Override
					public void onSuccess() {
						Handler handler = new Handler(context.getMainLooper());
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
							}
						}, 200);
					}
					
					@Override
					public void onFaild() {
						Handler handler = new Handler(context.getMainLooper());
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
							}
						}, 200);
					}
				});
	}

	/**
	 * Takes no user text. The same domain-plus-id URL is passed in three argument positions.
	 */
	public static void qqShare(final Activity activity) {
		
		
		UCAQqUtils.shareToQQ(activity,
				Constants.name,
				Constants.nowArticle.getTitle(),
				Constants.domain+Constants.nowArticle.getId(),
				Constants.domain+Constants.nowArticle.getId(),
				Constants.icon_url,
				Constants.domain+Constants.nowArticle.getId(),new IUiListener() {
					
					@Override
					public void onError(final UiError e) {
						Handler handler = new Handler(activity.getMainLooper());
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// The failure toast appends the UiError's string form to the
								// message.
								Toast.makeText(activity, "分享失败"+e, Toast.LENGTH_LONG).show();
							}
						}, 200);
					}
					
					@Override
					public void onComplete(JSONObject response) {
						Handler handler = new Handler(activity.getMainLooper());
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
							}
						}, 200);
					}
					
					@Override
					public void onCancel() {
						
					}
				});

		
	}
	
	/**
	 * Builds its text like sinaShare's fresh-post branch, but a normal share uses
	 * status_share_format_qq_weibo with the same five-argument order.
	 */
	public static void weiboShare(final Context context, String shareContent, boolean isLikeShare) {
		String shareStr = null;
		if(isLikeShare) {
			shareStr = "我刚刚在#"+Constants.name+"#看到的，喜欢 //【"+Constants.nowArticle.getTitle()+"】"+Constants.domain+Constants.nowArticle.getId();
		} else {
			shareStr = String.format(Constants.status_share_format_qq_weibo, shareContent,
				Constants.nowArticle.getTitle(),
				Constants.domain, Constants.nowArticle.getId(),
				Constants.name);
		}
		// Sends the text together with the article image URL.
		UCAQqUtils.addPicT(context, shareStr, Constants.nowArticle.getImage_url(), new UniversalCallBack() {
			
			@Override
			public void onSuccess() {
				Handler handler = new Handler(context.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
					}
				}, 200);
			}
			
			@Override
			public void onFaild() {
				Handler handler = new Handler(context.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
					}
				}, 200);
			}
		});
	}

}
