/*
 * Holds values shared across the app as static fields. These are the client key sent with
 * requests, endpoint URLs that the tasks complete with parameters, integer codes used by
 * activities, app and link settings, some mutable runtime state and share-text format patterns.
 * Fields without final can be reassigned at runtime, and every reader sees the change.
 */
package com.daldaria.xinwen.app;

import com.daldaria.xinwen.domain.Article;

/**
 * 专用于封装一些常用的常整量
 */
public class Constants {

	/**
	 * Sent as the client_key parameter by each of the request tasks.
	 */
	public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";	//客户端识别密钥
	
	
//-- 请求URL相关----------------------------------------------------------------------------------------------------------------------------
	
	public static final String GET_ARTICLES_URL = "http://api.newsreader.example/pages/category.json?";		//获取文章列表URL
	/**
	 * Each URL ends in a question mark, ready for a query string to follow.
	 */
	public static final String GET_LIKE_URL = "http://api.newsreader.example/like/user.json?";					//获取喜欢的文章
	public static final String QQ_UID_USERS_URL = "http://api.newsreader.example/users/qq_openid.json?";		//QQ用户注册
	public static final String WEIBO_UID_USERS_URL = "http://api.newsreader.example/users/weibo_uid.json?";	//微博用户注册
	public static final String BIND_SINA_URL = "http://api.newsreader.example/users/sinat/bind.json?";	//微博绑定
	public static final String GET_COMMENT_URL = "http://api.newsreader.example/comment/url.json?";			//获取评论
	public static final String CREAT_COMMENT_URL = "http://api.newsreader.example/comment/create.json?";		//创建评论
	public static final String CREAT_LIKE_URL = "http://api.newsreader.example/like/create.json?";			//创建喜欢
	public static final String DESTROY_LIKE_URL = "http://api.newsreader.example/like/destory.json?";			//取消喜欢
	public static final String CREAT_READ_URL = "http://api.newsreader.example/read/create.json?";			//创建阅读记录
	public static final String CREATE_REPORT_URL = "http://api.newsreader.example/report/create.json?";		//创建注册用户反馈信息
	public static final String RENREN_UID_USERS_URL = "http://api.newsreader.example/users/renren_uid.json?";	//人人用户注册
	public static final String MAC_URL = "http://api.newsreader.example/users/mac_address_md5.json?";		//MAC地址md5接口
	public static final String UPDATE_INF_URL = "http://api.newsreader.example/users/id/update.json?";		//更改用户信息
	
	

//-- Activity里面用到的常量----------------------------------------------------------------------------------------------------------------------------
	public static final int ARTICLE_IS_LIKE = 10001;		//文章已经被赞时
	/**
	 * Values 10001 to 10015 are all distinct, so they can be told apart when they pass through one
	 * handler or result callback.
	 */
	public static final int ARTICLE_NOT_LIKE = 10002;		//文章没有被赞
	public static final int ARTICLE_RELOAD = 10003;			//更改模式时重新加载文章
	public static final int REFRESH_AVATAR = 10004;			//设置头像后刷新
	public static final int ACCOUNT_FINISH = 10005;			//设置用户信息后结束界面
	public static final int LOCAL_BUTTON = 10006;			//用户信息，选择头像-本地选择
	public static final int CAMERA_BUTTON = 10007;			//用户信息，选择头像-照相机选择
	
	public static final int HAND_ADDRESS = 10008;			//地址
	public static final int HAND_BIRTHDAY = 10009;			//生日
	public static final int HAND_SEX = 10010;				//性别
	public static final int HAND_GET_COMMENTS = 10011;		//获取评论后更新评论布局
	public static final int HAND_NEVER_LIKE = 10012;		//赞文章时显示文章未被赞
	public static final int HAND_GET_MORE_COMMENTS = 10013;	//获取更多评论
	public static final int HAND_CHOICE_PROVINCE_FINISH = 10014;	//选择省份界面选择选项后返回
	public static final int HAND_ACCOUNT_SETTING_REFRESH = 10015;	//省市选择以后更新用户信息


	
	/**
	 * Unlike the constants above these are not final, so they can be reassigned while the app
	 * runs.
	 */
	public static String domain = "http://news.newsreader.example/";
	public static String name = "随手看新闻";
	public static String category_id = "1030";
	public static String version = "2.0.5";
	
	public static String feedback_url = "http://app.newsreader.example/feedback?";
	public static String help_url = "http://app.newsreader.example/help";
	public static String platform =	"android";	
	public static String relevant_apps_url = "http://app.newsreader.example/apps-android";
	public static String privacy_url = "http://app.newsreader.example/privacy";
	public static String icon_url = "http://news.newsreader.example/images/logo.png";
	
	/**
	 * Process-wide mutable state; values last until the process ends and are shared by every
	 * reader.
	 */
	public static int articleNum = 0;
	public static int normal = 0;
	public static Article nowArticle;
	
	/**
	 * ShareSNSActivity reads this both for its starting counter and for each recount, so at 80
	 * sending is enabled only for 1 to 80 characters.
	 */
	public static int COMMENT_TEXT_MAX_NUM = 80;		//评论的最大字数  
	/**
	 * Positional patterns for String.format: sinat_1 and qq_weibo take five arguments, and sinat_2
	 * and sinat_3 take four.
	 */
	public static String status_share_format_sinat_1 = "%1$s //【%2$s】%3$s%4$s （分享自#%5$s#）";
	public static String status_share_format_sinat_2 = "%1$s //分享自【%2$s】%3$s%4$s ";
	public static String status_share_format_sinat_3 = "%1$s //评论自【%2$s】%3$s%4$s ";
	public static String status_share_format_qq_weibo = "%1$s //【%2$s】%3$s%4$s （分享自#%5$s#）";

}
