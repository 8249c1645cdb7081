/*
 * The main news screen. When MobclickAgent delivers its online settings, it stores the notice and
 * ad values and the category list, makes sure a registered user exists (registering by the hashed
 * MAC address when none is stored), then loads the current category's articles and shows the first
 * one in a ContentFragment. Each task's onPre clears a DAO table and its onFinish reads that table
 * back, so the local database passes results from the tasks to this screen. The change button
 * steps through the in-memory article list using the shared Constants.articleNum and
 * Constants.nowArticle, and fetches another batch at the end of the list. The category dropdown
 * and the account dropdown close each other when one of them opens.
 */
package com.daldaria.xinwen.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.adapters.CategotyListAdapter;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.CreatLikeTask;
import com.daldaria.xinwen.asynctasks.DestroyLikeTask;
import com.daldaria.xinwen.asynctasks.GetArticlesTask;
import com.daldaria.xinwen.asynctasks.GetLikesTask;
import com.daldaria.xinwen.asynctasks.MD5GetUserInfTask;
import com.daldaria.xinwen.dao.ArticleDao;
import com.daldaria.xinwen.dao.CategoryDao;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.dao.YoumengDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.Category;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.domain.YouMeng;
import com.daldaria.xinwen.fragments.ContentFragment;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.CanvasUtil;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.GetPhoneInfUtils;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.utils.NetworkUtils;
import com.daldaria.xinwen.utils.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  程序主界面
 */
public class MainActivity extends FragmentActivity implements OnClickListener{
	
	/**
	 * Other screens post to this handler because it is static. It is assigned in initHandler, so
	 * it stays null until onCreate has run.
	 */
	public static Handler mainHandler;
	private LinearLayout navigationLayout; // 顶端的导航栏
	private ImageView navigation_icon;
	private TextView commentButton;	// 底部评论按钮
	private TextView shareButton;  // 底部分享按钮
	private TextView moreButton;   // 底部更多按钮
	private ImageButton changeButton;  // 底部切换按钮
	private FrameLayout avatarLayout; // 顶部头像layout
	private ImageView promptView;	// 左下角提示语
	private ImageView topView;	  // 顶部图标
	private TextView headCategory;  // 顶部头分类
	private ProgressBar progressBar;    // 顶部头条进度条
	private ImageView avatarView;     // 顶部头像
	private LinearLayout loveLayout; // 底部收藏layout,系统分享引用
	private ImageView loveIc;		// 底部收藏图标，系统分享引用到
	private LinearLayout categoryLayout;  // 分类覆盖层
	private LinearLayout account; // 账户布局
	private ImageView neverLike;    // 无喜欢的
	private ImageView noMore;      // 无更多文章显示
	private LinearLayout fragmentLayout;
	private ImageView categotyTop;  // 分类布局上的三角
	private ImageView avatarTop;    // 账户列表上的三角
	// 分类列表
	ListView categotyView;
	
	private LinearLayout setting;	// 设置按钮
	private LinearLayout accountSetting;	// 账户设置
	private LinearLayout accountLayout;  // 账号布局
	private LinearLayout nightView; // 夜间模式的view
	
	/**
	 * The first press of the change button only fades out the prompt and top views. From then on,
	 * each press moves to the next article.
	 */
	private boolean is_first_time = true;

	/**
	 * Articles of the current category, indexed by Constants.articleNum. A category switch
	 * replaces this list, and a batch fetch at the end of the list appends to it.
	 */
	List<Article> articles = new ArrayList<Article>();   // 文章集合
	/**
	 * Stays null until it is read from UserDao. onClick reads it again on every click. Every fetch
	 * needs its id.
	 */
	User user = null;
	/**
	 * Filled from CategoryDao once the online settings arrive.
	 */
	List<Category> categories = null;
	/**
	 * Set in the settings callback and changed by the category list. getArticles dereferences it,
	 * so it must be set before any fetch.
	 */
	Category now_category = null;
	/**
	 * The stored categories plus an appended liked entry. It is rebuilt each time the list opens,
	 * so its indexes match the adapter rows.
	 */
	List<Category> tags;
	/**
	 * Index of the selected category. The adapter receives it to mark the current row.
	 */
	int category_num = 0;  // 当前分类的编号
	String mac_address;	// 用户mac地址的MD5值
	ContentFragment fragment; // 内容fragment
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initLayout. Both avatar loads use it, with a default avatar as the stub and caching
	 * in memory and on disc.
	 */
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initLayout, because initLayout looks up every view with
		// findViewById.
		setContentView(R.layout.activity_main);
		
		initLayout();
		// onResume shows or hides this overlay according to the night setting.
		nightView = (LinearLayout) findViewById(R.id.night_view);
		// 获得用户mac地址的MD5值
		mac_address = GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(MainActivity.this));
		
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		
		// 自动更新
		UmengUpdateAgent.update(this);
		
		// The initial load (stored categories, user check, first articles) starts only from this
		// callback. Registration is reached only from here.
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject config) {
				// 从服务器获取在线参数之后的处理
				String categoryStr = MobclickAgent.getConfigParams(MainActivity.this,"categories");
				// Each online setting is read by key. The values go into one YouMeng record.
				String android_version = MobclickAgent.getConfigParams(MainActivity.this,"android_version");
				String display_ad = MobclickAgent.getConfigParams(MainActivity.this,"display_ad");
				String notice_text = MobclickAgent.getConfigParams(MainActivity.this,"notice_text");
				// The stored rows are deleted before the new record is added, so values from
				// earlier launches are not kept beside this fetch's values.
				YouMeng youMeng = new YouMeng();
				youMeng.setAndroid_version(android_version);
				youMeng.setDisplay_ad(display_ad);
				youMeng.setNotice_text(notice_text);
				YoumengDao youmengDao = new YoumengDao(MainActivity.this);
				// 清除原有的数据
				youmengDao.deleteAll();
				youmengDao.addYoumeng(youMeng);
				
				// If categoryStr is not a valid JSON array, the exception skips deleteAll and
				// addAll, and the categories stored earlier stay in place.
				try {
					List<Category> categories = new ArrayList<Category>();
					JSONArray jsonArray = new JSONArray(categoryStr);
					for(int i = 0;i<jsonArray.length();i++){
						// Each array element is read as an object with id and name. optString
						// gives an empty string for a missing key instead of throwing.
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						Category category = new Category();
						category.setId(jsonObject.optString("id"));
						category.setName(jsonObject.optString("name"));
						categories.add(category);
					}
					
					// 分类表中的第一个数据是默认分类
					Category category = new Category();
					// The default category is inserted at index 0, so it becomes now_category
					// below. For example, a config list [A, B] is stored as [default, A, B].
					category.setId(Constants.category_id);
					category.setName(Constants.name);
					categories.add(0, category);
					
					//将Category放入数据库中
					CategoryDao categoryDao = new CategoryDao(MainActivity.this);
					categoryDao.deleteAll();
					categoryDao.addAll(categories);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The list is read back from the database, not taken from the parsed list. This
				// way the stored categories are used even when parsing failed.
				CategoryDao categoryDao = new CategoryDao(MainActivity.this);
				categories = categoryDao.getAll();
				// 当前分类为第一个分类
				if(categories.size()==0){
					// With an empty table, the default id and name are used directly, without
					// being stored.
					Category category = new Category();
					category.setId(Constants.category_id);
					category.setName(Constants.name);
					now_category = category;
				}else{
					now_category = categories.get(0);
				}
				// 设置分类条目
				updateUiHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Runs 500 ms later on the main thread and shows the current category name
						// in the header.
						headCategory.setText(now_category.getName()); 
						
					}
				}, 500);
				
				// This local variable shadows the field. The field is set only in the registered
				// branch below.
				User user = new UserDao(MainActivity.this).getUser();
				// A missing user, a null id or an empty id all count as not registered yet.
				if(user==null||user.getId()==null || "".equals(user.getId())){
					// Registration is attempted only with a connection. Offline, the screen only
					// reveals the change button.
					if(NetworkUtils.isConnectInternet(MainActivity.this)){
						// 第一次注册用户信息
						updateUiHandler.post(new Runnable() {
							@Override
							public void run() {
								registerByMAC();
							}
						});
						
					}else{
						updateUiHandler.post(new Runnable() {
							@Override
							public void run() {
								// Hides the loading bar and fades in the change button, so the
								// first press can still dismiss the prompt.
								progressBar.setVisibility(View.GONE);
								changeButton.setVisibility(View.VISIBLE);
								Animation animation = AnimationUtils
										.loadAnimation(MainActivity.this,
												R.anim.alpha_in_anim);
								changeButton.setAnimation(animation);
								
							}
						});
						
					}
				}else{
					// Copied into the field, because getArticles reads user.getId() from it.
					MainActivity.this.user = user;
					
					if(NetworkUtils.isConnectInternet(MainActivity.this)){
						// 加载文章
						updateUiHandler.post(new Runnable() {

							@Override
							public void run() {
								getArticles();
							}
						});
					}else{
						// Offline with a known user: no articles are requested, and only the
						// change button is revealed.
						progressBar.setVisibility(View.GONE);
						changeButton.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils
								.loadAnimation(MainActivity.this,
										R.anim.alpha_in_anim);
						changeButton.setAnimation(animation);
					}
				}
				
			}
		});
		
		// Creates mainHandler. Until this has run, other screens have nothing to post to.
		initHandler();
	}

	// handler
	Handler updateUiHandler = new Handler();
	/**
	 * Starting at 0 makes the first back press always show the exit toast, since the current time
	 * minus 0 is far above 2000 ms.
	 */
	private long exitTime = 0;   // 退出程序时间
	/**
	 * 注册并且保存用户信息
	 */
	private void registerByMAC(){
		// onPre wipes the stored user before the task runs, and onFinish reads back whatever the
		// task saved. Articles are loaded only after that, because getArticles needs user.getId().
		// When no user was saved, registration is tried again 3 s later.
		new MD5GetUserInfTask(MainActivity.this, new IOnTaskListener() {
			
			@Override
			public void onPre() {
				// Clearing the user table first means any user read in onFinish is the one the
				// task stored.
				UserDao userDao = new UserDao(MainActivity.this);
				userDao.deleteAll();
				
			}
			
			@Override
			public void onFinish(Object obj) {
				UserDao userDao = new UserDao(MainActivity.this);
				// The field is updated here, so a retry or getArticles sees the newly stored user.
				user = userDao.getUser();
				if(user == null){
					updateUiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							registerByMAC();
						}
					}, 3000);
					return;
				}
				// Articles are requested only after a user with an id exists.
				getArticles();
			}
		}).execute(mac_address);
		
	}
	
	/**
	 * 获取文章
	 */
	private void getArticles() {
		// Takes the category id and the user id as strings. The task stores its result in the
		// article table, which onFinish reads back.
		new GetArticlesTask(MainActivity.this, new IOnTaskListener() {
			
			@Override
			public void onPre() {
				// 清除原有的数据
				ArticleDao articleDao = new ArticleDao(MainActivity.this);
				articleDao.deleteAll();
			}
			
			@Override
			public void onFinish(Object obj) {
				ArticleDao articleDao = new ArticleDao(
						MainActivity.this);
				// Replaces the in-memory list with what the task stored.
				articles = articleDao.getAll();
				if (articles.size() != 0 && articles!=null) {
					// After 500 ms the loading bar is hidden and the change button fades in. The
					// button is disabled when the fade starts.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							changeButton.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils
									.loadAnimation(MainActivity.this,
											R.anim.alpha_in_anim);
							animation.setAnimationListener(
									 new AnimationListener(){
				                        	@Override
											public void onAnimationEnd(
													Animation animation) {

											}
											@Override
											public void onAnimationRepeat(
													Animation animation) {
												
											}
											@Override
											public void onAnimationStart(
													Animation animation) {
												// Keeps the change button disabled until the
												// prompt's fade-in ends, which the 1500 ms runnable
												// below sets up.
												changeButton.setClickable(false);
												
												
											}
									 });
							changeButton.setAnimation(animation);
							
							
							
						}
					}, 500);

					// After 1500 ms the prompt fades in. Its end re-enables the change button.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							promptView.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(
									MainActivity.this, R.anim.alpha_in_anim);
							animation.setAnimationListener(
									 new AnimationListener(){
				                        	@Override
											public void onAnimationEnd(
													Animation animation) {
												// From here on, presses of the change button are
												// handled, starting with the one that dismisses the
												// prompt.
												changeButton.setClickable(true);
											}
											@Override
											public void onAnimationRepeat(
													Animation animation) {
												
											}
											@Override
											public void onAnimationStart(
													Animation animation) {
												
												
											}
									 });
							promptView.setAnimation(animation);
						}
					}, 1500);
					
					// 当前文章选择第一篇
					Constants.nowArticle = articles.get(0);
					// 添加文章容器
					fragment = new ContentFragment(
							Constants.nowArticle);
							// Sets the like icon from the first article's liked flag before the
							// fragment is shown.
							initLikeIc(Constants.nowArticle);
					// commitAllowingStateLoss lets the replace go through even after the
					// activity's state was saved, where commit would throw.
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_layout,
							fragment).commitAllowingStateLoss();
					
					// 给上面的头像贴上图片，并且将图片变为圆形的
					imageLoader.displayImage(
							user.getImage_url(),
							avatarView, options,
							new ImageLoadingListener() {
								@Override
								public void onLoadingComplete(
										String imageUri,
										View view,
										Bitmap loadedImage) {
									// The downloaded avatar is cut to a circle by CanvasUtil
									// before it is shown. The other loader callbacks leave the
									// stub image in place.
									avatarView
											.setImageBitmap(CanvasUtil
													.clipCircle(
															MainActivity.this,
															loadedImage));
								}
								@Override
								public void onLoadingCancelled(
										String imageUri,
										View view) {
								}
								@Override
								public void onLoadingFailed(
										String imageUri,
										View view,
										FailReason failReason) {
								}
								@Override
								public void onLoadingStarted(
										String imageUri,
										View view) {
								}
							});
				} else {
					// When the fetch stores no articles, the same request is sent again 3 s later.
					// This repeats until at least one article arrives.
					updateUiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getArticles();
						}
					}, 3000);
				}
			}
		}).execute(String.valueOf(now_category.getId()),
				String.valueOf(user.getId()));
	}
	
	/**
	 * 初始化各个控件，添加事件
	 */
	private void initLayout() {
		
		// 初始化页面标题
		navigationLayout = (LinearLayout) findViewById(R.id.navigation_view);
		// Every view used by the handlers is looked up here, so initLayout must run before any
		// listener or task fires.
		navigation_icon = (ImageView) findViewById(R.id.navigation_icon);
		commentButton = (TextView) findViewById(R.id.comment_bottom);
		shareButton = (TextView) findViewById(R.id.share_bottom);
		moreButton = (TextView) findViewById(R.id.more_bottom);
		changeButton = (ImageButton) findViewById(R.id.change_button);
		avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);
		promptView = (ImageView) findViewById(R.id.prompt);
		topView = (ImageView) findViewById(R.id.top_view);
		headCategory = (TextView) findViewById(R.id.head_category);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		avatarView = (ImageView) findViewById(R.id.top_avatar);
		loveLayout = (LinearLayout) findViewById(R.id.love_layout);
		loveIc = (ImageView) findViewById(R.id.love_ic);
		categoryLayout = (LinearLayout) findViewById(R.id.categoty_layout);
		account = (LinearLayout) findViewById(R.id.account_layout);
		neverLike = (ImageView) findViewById(R.id.never_like_view);
		noMore = (ImageView) findViewById(R.id.no_more_view);
		categotyTop = (ImageView) findViewById(R.id.categoty_top);
		avatarTop = (ImageView) findViewById(R.id.avatar_top);
		// 分类布局底层关闭
		categoryLayout.setOnClickListener(this);
		// The account overlay's backdrop also reports to onClick, where a tap on it closes the
		// account list.
		account.setOnClickListener(this);
		
		// 分类列表
		categotyView = (ListView) findViewById(R.id.categoty_list);
		// All overlays start hidden. navigationViewClicked decides between opening and closing by
		// checking whether categotyView is GONE.
		categotyView.setVisibility(View.GONE);
		categoryLayout.setVisibility(View.GONE);
		categotyTop.setVisibility(View.GONE);
		categotyView.setDivider(null);// 设置分隔线为空
		// 文章展示布局
		fragmentLayout = (LinearLayout) findViewById(R.id.fragment_layout);
		
		
		// 分类条目点击
		categotyView.setOnItemClickListener(new OnItemClickListener() {
			// The index is a row in tags, the list the adapter was built from in
			// navigationViewClicked.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
					//隐藏分类列表
					navigationViewClicked();
					// Clears either empty-state image left by the previous category.
					neverLike.setVisibility(View.GONE);
					noMore.setVisibility(View.GONE);
					
					// Buttons are enabled again before the checks below, so picking the current
					// category also undoes an empty state.
					setBottomButtonsClickable(true);
					// Picking the category already shown reloads nothing.
					if(now_category.getId().equals(tags.get(index).getId())){
						return;
					}
					// Without a registered user no list can be loaded.
					if(user == null){
						return;
					}
					// 改变当前的分类
					now_category = tags.get(index);
					// Remembered so that the next time the list opens, the adapter marks this row.
					category_num = index;
					headCategory.setText(now_category.getName());
					//加载当前的分类的文章
					if(index != tags.size()-1){
						// Taken for every row except the last. The last row is the liked entry
						// appended in navigationViewClicked: with 3 stored categories, tags has 4
						// rows, and index 3 loads liked articles.
						fragmentLayout.setVisibility(View.VISIBLE);
						new GetArticlesTask(MainActivity.this,new IOnTaskListener() {
							
							@Override
							public void onPre() {
								// 清除原有的数据
								ArticleDao articleDao = new ArticleDao(
										MainActivity.this);
								articleDao.deleteAll();
							}
							
							@Override
							public void onFinish(Object obj) {
								ArticleDao articleDao = new ArticleDao(
										MainActivity.this);
										// The list is replaced, so Constants.articleNum must be
										// reset before it is used as an index.
										articles = articleDao.getAll();
								// With no articles, the "no more" view is shown and the bottom
								// actions are disabled until another category is picked.
								if (articles.size() == 0) {
									noMore.setVisibility(View.VISIBLE);
									fragmentLayout.setVisibility(View.GONE);
									setBottomButtonsClickable(false);
									return;
								}
								//将文章指向第一篇
								Constants.articleNum = 0;
								// Starts the new category at its first article.
								Constants.nowArticle = articles.get(Constants.articleNum);
								
								// 初始化文章容器
								fragment = new ContentFragment(
										articles.get(Constants.articleNum));
										initLikeIc(Constants.nowArticle);
								// The new article slides in from the right while the old one
								// slides out to the left.
								FragmentTransaction fragmentTransaction = getSupportFragmentManager()
										.beginTransaction();
								fragmentTransaction
										.setCustomAnimations(
												R.anim.prop_push_right_in,
												R.anim.prop_push_left_out);
								fragmentTransaction.replace(
										R.id.fragment_layout, fragment)
										.commitAllowingStateLoss();
								
							}
						}).execute(String.valueOf(now_category.getId()),String.valueOf(user.getId()));
					}else{
						fragmentLayout.setVisibility(View.VISIBLE);
						// Takes the user id and a second fixed argument. Its result is read from
						// the table with getAllLike instead of getAll.
						new GetLikesTask(MainActivity.this,new IOnTaskListener() {
							
							@Override
							public void onPre() {
								// 清除原有的数据
								ArticleDao articleDao = new ArticleDao(MainActivity.this);
								articleDao.deleteAll();
							}
							
							@Override
							public void onFinish(Object obj) {
								ArticleDao articleDao = new ArticleDao(
										MainActivity.this);
								// Empties the old list object before the reference is switched to
								// the liked articles.
								articles.clear();
								articles = articleDao.getAllLike();
								// With no liked articles, the prompt and the article area are
								// hidden and the "never liked" image is shown.
								if (articles.size() == 0) {
									promptView.setVisibility(View.GONE);
									fragmentLayout.setVisibility(View.GONE);
									neverLike.setVisibility(View.VISIBLE);
									setBottomButtonsClickable(false);
									// The same message is sent when the end of the liked list is
									// reached in onClick. No handler exists before the first article.
									if(ContentFragment.contentHandler != null){
										ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_NEVER_LIKE);
									}
									
								}else{
									//将文章指向第一篇
									Constants.articleNum = 0;
									// Starts the liked list at its first article and sets the like
									// icon from it.
									Constants.nowArticle = articles.get(Constants.articleNum);
									initLikeIc(Constants.nowArticle);
									// 初始化文章容器
									fragment = new ContentFragment(
											articles.get(Constants.articleNum));
									FragmentTransaction fragmentTransaction = getSupportFragmentManager()
											.beginTransaction();
									fragmentTransaction
											.setCustomAnimations(
													R.anim.prop_push_right_in,
													R.anim.prop_push_left_out);
									fragmentTransaction.replace(
											R.id.fragment_layout, fragment)
											.commitAllowingStateLoss();
								}
								
							}
						}).execute(String.valueOf(user.getId()),String.valueOf(0));
					}
				
			}
		});

		// 账户列表
		accountLayout = (LinearLayout) findViewById(R.id.account_list);
		// The account overlay starts hidden. avatarViewClicked toggles it by checking whether
		// accountLayout is GONE.
		accountLayout.setVisibility(View.GONE);
		account.setVisibility(View.GONE);
		avatarTop.setVisibility(View.GONE);
		accountSetting = (LinearLayout) findViewById(R.id.account_setting);
		setting = (LinearLayout) findViewById(R.id.setting);
		// Both account rows report to onClick. Each of them first toggles the account list closed.
		accountSetting.setOnClickListener(this);
		setting.setOnClickListener(this);

		// 初始化
		navigationLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		// 设置显示图片的显示属性
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avatar)
		.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// Re-read on every click, so a user stored by registration or login is picked up. It is
		// null when no user is stored.
		user = new UserDao(MainActivity.this).getUser();
		// Captured before the switch and passed to the share and more screens.
		final Article article = Constants.nowArticle;
		switch (v.getId()) {

		case R.id.navigation_view:
			navigationViewClicked();
			break;
		case R.id.avatar_layout:  //头像布局
			avatarViewClicked();
			break;
		case R.id.categoty_layout:
			// A tap on the category backdrop slides the list up. The views are hidden only when
			// the animation ends.
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
			break;

		case R.id.account_layout:
			// A tap on the account backdrop slides the list up and hides its views when the
			// animation ends.
			Animation animation_out1 = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out1.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out1);
			break;

		case R.id.account_setting:
			// The account list is visible when this row is tapped, so this toggle closes it.
			avatarViewClicked();
			// A stored login name of "0" leads to LoginActivity with tag extra "accountSetting".
			// Any other name opens account settings directly.
			if ("0".equals(LoginUtils.getLoginName(this))) {
				Intent intent_login = new Intent(MainActivity.this,
						LoginActivity.class);
				intent_login.putExtra("tag", "accountSetting");
				startActivity(intent_login);
			} else {
				Intent intent_accountSeting = new Intent(MainActivity.this,
						AccountSetingActivity.class);
				startActivity(intent_accountSeting);
				overridePendingTransition(R.anim.push_bottom_in, R.anim.null_anim);
			}
			break;

		case R.id.setting:
			// Closes the account list, then opens settings with a bottom slide-in.
			avatarViewClicked();
			Intent intent_set = new Intent(MainActivity.this, SetActivity.class);
			startActivity(intent_set);
			overridePendingTransition(R.anim.push_bottom_in,R.anim.default_in);
			break;

		case R.id.comment_bottom:
			// The same login-name check as above. Commenting without login goes to LoginActivity
			// with tag "comment".
			if ("0".equals(LoginUtils.getLoginName(this))) {
				Intent intent_comment_login = new Intent(MainActivity.this,
						LoginActivity.class);
				intent_comment_login.putExtra("tag", "comment");
				startActivity(intent_comment_login);
			} else {
				Intent intent_comment = new Intent(MainActivity.this,
						CommentActivity.class);
				startActivity(intent_comment);
			}
			break;
			
		case R.id.share_bottom:
			// The current article is sent as a Serializable extra under key "article".
			Intent intent_share = new Intent(MainActivity.this,ShareActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("article", article);
			intent_share.putExtras(bundle1);
			startActivity(intent_share);
			break;

		case R.id.love_layout:
			// A like needs the registered user's id.
			if(user == null){
				break;
			}
			
			Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.like_scale_anim);
			Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.like_translate_anim);
			
			// Passing true makes the scale and translate animations share one interpolator and
			// play together.
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(animation1);
			animationSet.addAnimation(animation2);
			
	        // When the share switch is on, the like is also shared to services chosen by the
	        // stored login name, with empty text.
	        if(CheckButtonUtil.getShareButtonState(this)){
	        	String logName = LoginUtils.getLoginName(MainActivity.this);
				
				if("qq".equals(logName)){
					// 微博，qq空间都要分享
					ShareUtils.qzoneShare(MainActivity.this, "", true);
					ShareUtils.weiboShare(MainActivity.this, "", true);
				}else if("sina".equals(logName)){
					// 只分享到微博
					ShareUtils.sinaShare(MainActivity.this, "", true);
				}
	        }
			
			// Replaces a missing current article with an empty Article, so the getLiked check
			// below has an object to read.
			if(Constants.nowArticle == null){
				Constants.nowArticle = new Article();
			}
			// The icon flips immediately. The liked flag on Constants.nowArticle changes only when
			// the task finishes.
			if (Constants.nowArticle.getLiked() == 0) {
				loveIc.setImageResource(R.drawable.selector_bottom_islike_img);
				loveIc.startAnimation(animationSet);
				// 喜欢操作
				new CreatLikeTask(MainActivity.this, new IOnTaskListener() {

					@Override
					public void onPre() {

					}

					@Override
					public void onFinish(Object obj) {
						Constants.nowArticle.setLiked(1);						 
					}
				}).execute(String.valueOf(user.getId()),Constants.nowArticle.getUrl());
			}else if(Constants.nowArticle.getLiked() == 1){
				// Unliking mirrors liking: new icon and animation now, flag set to 0 in onFinish.
				loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
				loveIc.startAnimation(animationSet);
				// 不喜欢操作
				new DestroyLikeTask(MainActivity.this, new IOnTaskListener() {

					@Override
					public void onPre() {

					}

					@Override
					public void onFinish(Object obj) {
						Constants.nowArticle.setLiked(0);
					}
				}).execute(String.valueOf(user.getId()),Constants.nowArticle.getUrl());
			}
			break;

		case R.id.more_bottom:
			// Opens the more screen with the captured article under key "article".
			Intent intent_more = new Intent(MainActivity.this,MoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("article", article);
			intent_more.putExtras(bundle);
			startActivity(intent_more);
			break;

		case R.id.change_button:
			// The first press dismisses the prompt and top icon instead of moving to another
			// article.
			if (is_first_time) {
				// Offline, a toast is shown and the button is disabled, so no further presses
				// advance.
				if (!NetworkUtils.isConnectInternet(this)) {
					Toast.makeText(this, "请检查网络设置", Toast.LENGTH_LONG).show();
					changeButton.setClickable(false);
				}
				is_first_time = false;
				promptView.setVisibility(View.GONE);
				topView.setVisibility(View.GONE);
				// One fade-out animation object is set on both views.
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out_anim);
				promptView.setAnimation(animation);
				topView.setAnimation(animation);
			} else {
				// Categories other than the liked one page through articles and fetch more. The
				// liked list only pages.
				if(!"我喜欢的".equals(now_category.getName())){
					// Example: with 10 articles and index 8, the index becomes 9, which is below
					// 10, so article 9 is shown. A press at index 9 gives 10, which is not below
					// 10, so the index drops back to 9.
					Constants.articleNum ++;
					if(Constants.articleNum < articles.size()){
						//更新文章
						Constants.nowArticle = articles.get(Constants.articleNum);
						fragment = new ContentFragment(articles.get(Constants.articleNum));
						initLikeIc(Constants.nowArticle);
						FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
						fragmentTransaction.replace(R.id.fragment_layout, fragment).commitAllowingStateLoss();
					}else{
						// Past the end the index stays on the last article, so the fetch below runs again.
						Constants.articleNum --;
					}

					// Reaching the last article fetches the next batch and appends it to the list.
					// In the example above, index 9 equals 10 - 1 and triggers the fetch. onPre
					// clears only the table, not the in-memory list, and the button stays disabled
					// while the fetch runs. Without a registered user nothing is fetched.
					if(Constants.articleNum == articles.size()-1 && user != null){

						new GetArticlesTask(MainActivity.this,
								new IOnTaskListener() {

									@Override
									public void onPre() {
										changeButton.setClickable(false);
										// 清除原有的数据
										ArticleDao articleDao = new ArticleDao(MainActivity.this);
										articleDao.deleteAll();
										
									}

									@Override
									public void onFinish(Object obj) {
										changeButton.setClickable(true);
										ArticleDao articleDao = new ArticleDao(MainActivity.this);
										List<Article> list = articleDao.getAll();
										// New articles go after the ones already loaded: 10
										// articles plus a batch of 10 gives 20, and the next press
										// shows index 10.
										articles.addAll(list);
									}
								}).execute(String.valueOf(now_category.getId()),
								String.valueOf(user.getId()));
					}
				}else{
					// The liked list has no batch fetch. The index only moves forward until it
					// reaches the list size.
					Constants.articleNum ++;
					// Example: with 3 liked articles, index 2 becomes 3, which equals the size, so
					// the end state is shown. The buttons are disabled there, so the change button
					// cannot advance further.
					if(Constants.articleNum!=articles.size()){
						//更新文章
						Constants.nowArticle = articles.get(Constants.articleNum);
						initLikeIc(Constants.nowArticle);
						fragment = new ContentFragment(articles.get(Constants.articleNum));
						FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
						fragmentTransaction.replace(R.id.fragment_layout, fragment).commitAllowingStateLoss();
					}else{
						noMore.setVisibility(View.VISIBLE);
						fragmentLayout.setVisibility(View.GONE);
						loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
						setBottomButtonsClickable(false);
						// Tells the shown fragment that the liked list has run out.
						ContentFragment.contentHandler.sendEmptyMessage(Constants.HAND_NEVER_LIKE);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击了顶部导航栏 处理
	 */
	private void navigationViewClicked() {
		// Opening or closing the category list first slides an open account list away, so only one
		// dropdown shows at a time.
		if (accountLayout.getVisibility() == View.VISIBLE) {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}

		// The list is rebuilt from the database on each opening, so categories stored after
		// startup appear.
		if (categotyView.getVisibility() == View.GONE) {
			// 获得分类列表
			tags = new CategoryDao(MainActivity.this).getAll();
			// 添加收藏
			Category category = new Category();
			// The liked entry is appended last. Its index, tags.size()-1, is what the item click
			// handler checks to choose GetLikesTask.
			category.setId("1000");
			category.setName("我喜欢的");
			tags.add(category);

			// 装载adapter
			CategotyListAdapter adapter = new CategotyListAdapter(MainActivity.this,
					tags,category_num);
			// A new adapter is created each time, with category_num marking the current row.
			categotyView.setAdapter(adapter);
			
			// 展示动画
			categoryLayout.setVisibility(View.VISIBLE);
			categotyTop.setVisibility(View.VISIBLE);
			categotyView.setVisibility(View.VISIBLE);
			Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
			categotyView.startAnimation(animation_in);
			// The header arrow points up while the list is open. It is set back to down when the
			// list finishes hiding.
			navigation_icon.setImageResource(R.drawable.navigationbar_arrow_up);
		} else {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			
			categotyView.startAnimation(animation_out);
		}
	}

	/**
	 * 点击了头像 处理
	 */
	private void avatarViewClicked() {
		// Slides the category list away first, if it is open, so it never shows together with the
		// account list.
		if (categotyView.getVisibility() == View.VISIBLE) {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
			
		}
		// Toggles the account list: it opens when hidden, and otherwise slides up and hides when
		// the animation ends.
		if (accountLayout.getVisibility() == View.GONE) {
			account.setVisibility(View.VISIBLE);
			avatarTop.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.VISIBLE);
			Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
			accountLayout.startAnimation(animation_in);
		} else {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}
	}
	
	/**
	 * 为主线程创建handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		// mainHandler is static so other screens can post to it. REFRESH_AVATAR reloads the avatar.
		mainHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Re-reads the stored user. Nothing is reloaded when no user is stored.
				case Constants.REFRESH_AVATAR:
					UserDao userDao = new UserDao(MainActivity.this);
					User user = userDao.getUser();
					if(user == null){
						break;
					}
					// Clearing the disc cache keeps the avatar from being read back from disk
					// under the same URL.
					imageLoader.clearDiscCache();
					// 重新加载图片用户头像
					imageLoader.displayImage(user.getImage_url(), avatarView, options, new ImageLoadingListener() {
					
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
							
						}
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The reloaded avatar is cut to a circle, like the avatar shown on
							// first load.
							avatarView.setImageBitmap(CanvasUtil.clipCircle(MainActivity.this, loadedImage));
							
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
					break;
				}
			}
			
		};
	}

	/**
	 * 初始化喜欢按钮
	 * @param article
	 */
	private void initLikeIc(Article article){
		// A liked value of 0 shows the not-liked icon. Any other value shows the liked icon.
		if(article.getLiked()==0){
			loveIc.setImageResource(R.drawable.selector_bottom_nolike_img);
		}else{
			loveIc.setImageResource(R.drawable.selector_bottom_islike_img);
		}
	}
	
	/**
	 * 设置底部的评论、分享、切换、喜欢、更多按钮是否可点击
	 */
	private void setBottomButtonsClickable(boolean clickable){
		// The change button is included, so an empty state also stops paging until a category is
		// picked.
		commentButton.setClickable(clickable);
		shareButton.setClickable(clickable);
		changeButton.setClickable(clickable);
		loveLayout.setClickable(clickable);
		moreButton.setClickable(clickable);
	}
	
	/**
	 * 隐藏弹出窗口
	 */
	private void hidePopWin() {
		// Slides away whichever dropdown is not GONE. Each one's views are hidden only when its
		// animation ends.
		if (accountLayout.getVisibility() != View.GONE) {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					accountLayout.setVisibility(View.GONE);
					account.setVisibility(View.GONE);
					avatarTop.setVisibility(View.GONE);
				}
			});
			accountLayout.startAnimation(animation_out);
		}
		if (categotyView.getVisibility() != View.GONE) {
			Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
			animation_out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					categotyView.setVisibility(View.GONE);
					categoryLayout.setVisibility(View.GONE);
					categotyTop.setVisibility(View.GONE);
					navigation_icon.setImageResource(R.drawable.navigationbar_arrow_down);
				}
			});
			categotyView.startAnimation(animation_out);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity gets only touches that no child view consumed. A press on such an area
		// closes any open dropdown.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			hidePopWin();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The night setting is read on every resume, so a change made in another screen applies
		// when the user comes back.
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
		// Paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 捕捉返回事件按钮 
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the first back press always shows the toast and stores the time. A second press
        // within 2000 ms finishes the activity and ends the process with System.exit(0). A press
        // after 2500 ms shows the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
        	//判断两次按键的时间间隔
            if ((System.currentTimeMillis() - exitTime) > 2000) {   
               Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_LONG).show();
               exitTime = System.currentTimeMillis();   
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the key keeps the default back handling from closing the screen on the
            // first press.
            return true;   
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the MobclickAgent session that onResume started.
		MobclickAgent.onPause(this);
	}
	
}
