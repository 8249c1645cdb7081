// Stand-in for the Sina Weibo SDK's WeiboException: the error a request is refused with.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
