/*
 * Shows one article in a WebView that loads a bundled HTML page, hands the article body to that
 * page through a JavaScript bridge, and lists the article's comments below it. onCreate reports
 * the read through CreatReadTask and installs the static contentHandler; onCreateView builds the
 * views and starts the page load. When the page finishes, the first ten comments are fetched
 * unless the web view is taller than the screen. Reloads, comment fetches and paging are driven by
 * messages sent to contentHandler, all sharing the comments, comment_count, adapter and
 * commentsTask fields; onDestroyView cancels the latest task.
 */
package com.daldaria.xinwen.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.daldaria.xinwen.R;
import com.daldaria.xinwen.activities.CommentActivity;
import com.daldaria.xinwen.activities.LoginActivity;
import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.activities.WebActivity;
import com.daldaria.xinwen.adapters.CommentListAdapter;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.CreatReadTask;
import com.daldaria.xinwen.asynctasks.GetCommentsTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.dao.YoumengDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.Comment;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.domain.YouMeng;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.JsonToObjectUtils;
import com.daldaria.xinwen.utils.ListViewUtil;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.widget.MyListView;
import com.daldaria.xinwen.widget.MyScrollView;

import java.util.List;

/**
 * Lint's fragment-constructor check is silenced because of the constructor taking an Article; only
 * that constructor sets article, which onCreate and onCreateView read.
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Static, so any component can post to it; initHandler replaces it in every onCreate, so it
	 * always points at the most recently created instance.
	 */
	public static Handler contentHandler;
	Article article;
	/**
	 * Total comments the server reports, not the number loaded; load-more compares it with
	 * comments.size().
	 */
	int comment_count=0;
	WebView webView;
	ImageView progress;
	MyListView listView;
	TextView loadMore;
	TextView commentNumView;
	TextView footerText;
	
	RelativeLayout noCommentLayout;
	
	CommentListAdapter adapter;
	/**
	 * Comments currently shown: replaced by a first fetch, appended to by load-more, and indexed
	 * by click position in onItemClick.
	 */
	List<Comment> comments;
	
	/**
	 * Created on the main thread, so the delayed first fetch posted through it runs there too.
	 */
	Handler handler=new Handler();
	
	/**
	 * Only the latest task is kept; each fetch overwrites it, and onDestroyView cancels whatever
	 * it holds.
	 */
	GetCommentsTask commentsTask;
	
	MyScrollView scrollView;
	
	AdView adView;

	public ContentFragment() {
		super();
	}

	public ContentFragment(Article article) {
		super();
		this.article = article;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// A null user id is passed when no user is stored; the listener is empty, so the read
		// task's result is ignored.
		UserDao userDao=new UserDao(getActivity());
		User user=userDao.getUser();
		String user_id=user==null?null:user.getId();
		
		new CreatReadTask(getActivity(),new IOnTaskListener(){

			@Override
			public void onPre() {
			}

			@Override
			public void onFinish(Object obj) {		
			}		
		}).execute(article.getUrl(),user_id);
		
		initHandler();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_content, container,
				false);
		
		// Each new article view tells MainActivity to reset its like state.
		MainActivity.mainHandler.sendEmptyMessage(Constants.ARTICLE_NOT_LIKE);
		
		adView=(AdView)view.findViewById(R.id.ad_view);
		YoumengDao youmengDao=new YoumengDao(getActivity());
		YouMeng youMeng=youmengDao.getYoumeng();
		// The ad is hidden only when stored settings exist and display_ad is exactly "1"; with no
		// stored settings it stays visible.
		if(youMeng!=null&&"1".equals(youMeng.getDisplay_ad())){
			adView.setVisibility(View.GONE);
		}
		
		
		webView=(WebView)view.findViewById(R.id.webView);
		progress=(ImageView)view.findViewById(R.id.load_progress);
		
		
		noCommentLayout=(RelativeLayout)view.findViewById(R.id.no_comment_layout);
		loadMore=(TextView)view.findViewById(R.id.load_more_view);
		loadMore.setVisibility(View.GONE);
		commentNumView=(TextView)view.findViewById(R.id.comment_num_view);
		
		scrollView=(MyScrollView)view.findViewById(R.id.scrollView);
		// Kept invisible while the progress animation runs; onPageFinished reveals it.
		scrollView.setVisibility(View.INVISIBLE);
		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusable(true);
		webView.requestFocus();
		
		listView=(MyListView)view.findViewById(R.id.comments_view);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		
		scrollView.setLoadMore(loadMore);
		
		// Both bridges are registered before loadUrl, since WebView injects JavaScript interfaces
		// on the next page load; the page reads the body through content.getStr().
		MyJavascriptString myJS = new MyJavascriptString(article.getContent());
		JavascriptUtil js=new JavascriptUtil();
		webView.addJavascriptInterface(myJS, "content");
		webView.addJavascriptInterface(js, "js_util");
		webView.loadUrl("file:///android_asset/sections.html");
		
		scrollView.setWebView(webView);
		
		// The progress image's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable=(AnimationDrawable) progress.getDrawable();
		animationDrawable.start();
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the web view on the bundled page and drops every
				// navigation; opening links in WebActivity is left to js_util.openUrl.
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				scrollView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);	
				
				// The page can finish after the fragment is detached, when getActivity() returns
				// null and no task can be built.
				if(getActivity()==null){
					return;
				}
				// A page taller than the screen skips the fetch here.
				if(scrollView.isWebViewTallerThanScreen()){
					return;
				}
				//获取评论列表
				commentsTask=new GetCommentsTask(getActivity(),new IOnTaskListener(){
					@Override
					public void onPre(){			
					}
					@Override
					public void onFinish(Object obj){
						if(getActivity()==null){
							return;
						}
						if(obj==null){
							Toast.makeText(getActivity(), "网络不给力，获取评论失败", Toast.LENGTH_LONG).show();
						}else{
							String commentString=(String)obj;
							// With a count of 25 the list shows the first 10 and load-more is
							// shown; with 7, load-more stays hidden.
							comment_count=JsonToObjectUtils.getCommentNum(commentString);
							if(comment_count==0){//无评论
								noCommentLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								loadMore.setVisibility(View.GONE);
							}else{
								
								commentNumView.setText("评论："+comment_count);								
								noCommentLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								
								comments=JsonToObjectUtils.getCommentObject(commentString);
								adapter=new CommentListAdapter(getActivity(), comments);
								listView.setAdapter(adapter);
								
								//解决scrollView嵌套listView只显示一行的情况
								ListViewUtil listViewUtil=new ListViewUtil(getActivity());
								// A ListView inside a ScrollView would measure only one row, so
								// its height is set from all its children.
								listViewUtil.setListViewHeightBasedOnChildren(listView);	
								
								//判断是否显示加载更多
								if(comment_count<=10){
									loadMore.setVisibility(View.GONE);
								}else{
									loadMore.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
				if(!commentsTask.isCancelled()){
					// Executed 50 ms later on the main thread; the arguments are the article URL,
					// "0" as the starting comment id, and a page size of 10.
					handler.postDelayed(new Runnable() {				
						@Override
						public void run() {
							commentsTask.execute(article.getUrl(),"0","10");
						}
					}, 50);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}			
		});
		
		return view;
	}	

	
	
	class MyJavascriptString {
		String str;

		public MyJavascriptString(String str) {
			this.str = str;
		}

		@JavascriptInterface
		public String getStr() {
			return str;
		}
	}
	class JavascriptUtil {
		
		@JavascriptInterface
		public void openUrl(String urlStr){
			// Called from page script on WebView's bridge thread, not the UI thread; the URL opens
			// in WebActivity with a fixed title and a slide transition.
			Intent url_intent=new Intent(getActivity(),WebActivity.class);
			url_intent.putExtra("url", urlStr);
			url_intent.putExtra("title", "网页浏览");
			startActivity(url_intent);
			getActivity().overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
		}
		
		@JavascriptInterface
		public void showImg(String imgStr){
			
		}

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listeners also return early when getActivity() is null, covering a result that still
		// arrives after detach.
		if(commentsTask!=null){
			commentsTask.cancel(true);
			System.out.println("------onDestroyView------->>");
		}
		webView.stopLoading();
		System.out.println("------onDestroyView-222------>>");
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
	
		contentHandler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch(msg.what){
				// Hides the content and shows progress, then reloads the page after one second;
				// the reload's onPageFinished runs the first-page comment fetch again.
				case Constants.ARTICLE_RELOAD:
					scrollView.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);	
					//获取评论列表
					commentsTask=new GetCommentsTask(getActivity(),new IOnTaskListener(){
						@Override
						public void onPre(){			
						}
						@Override
						public void onFinish(Object obj){
							if(getActivity()==null){
								return;
							}
							if(obj==null){
								Toast.makeText(getActivity(), "网络不给力，获取评论失败", Toast.LENGTH_LONG).show();
							}else{
								String commentString=(String)obj;
								comment_count=JsonToObjectUtils.getCommentNum(commentString);
								if(comment_count==0){//无评论
									noCommentLayout.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									loadMore.setVisibility(View.GONE);
								}else{
									commentNumView.setText("评论："+comment_count);
									noCommentLayout.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									
									comments=JsonToObjectUtils.getCommentObject(commentString);
									adapter=new CommentListAdapter(getActivity(), comments);
									listView.setAdapter(adapter);
									//加载更多
									if(comment_count<=10){
										loadMore.setVisibility(View.GONE);
									}else{
										loadMore.setVisibility(View.VISIBLE);
									}
									
									//解决scrollView嵌套listView只显示一行的情况
									ListViewUtil listViewUtil=new ListViewUtil(getActivity());
									listViewUtil.setListViewHeightBasedOnChildren(listView);									
								}
								
							}
						}
					});
			        // This Handler binds to the looper of the thread handling the message, the
			        // main thread here.
			        new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							webView.loadUrl("file:///android_asset/sections.html");
						}
					}, 1000);
			        break;
			    // Fetches the first ten comments at once, without the 50 ms delay used after page
			    // load.
			    case Constants.HAND_GET_COMMENTS:
			    	//获取评论列表
					commentsTask=new GetCommentsTask(getActivity(),new IOnTaskListener(){
						@Override
						public void onPre(){			
						}
						@Override
						public void onFinish(Object obj){
							if(getActivity()==null){
								return;
							}
							if(obj==null){
								Toast.makeText(getActivity(), "网络不给力，获取评论失败", Toast.LENGTH_LONG).show();
							}else{
								String commentString=(String)obj;
								comment_count=JsonToObjectUtils.getCommentNum(commentString);
								if(comment_count==0){//无评论
									noCommentLayout.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									loadMore.setVisibility(View.GONE);
								}else{
									commentNumView.setText("评论："+comment_count);
									noCommentLayout.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									
									comments=JsonToObjectUtils.getCommentObject(commentString);
									adapter=new CommentListAdapter(getActivity(), comments);
									listView.setAdapter(adapter);
									
									//加载更多
									if(comment_count<=10){
										loadMore.setVisibility(View.GONE);
									}else{
										loadMore.setVisibility(View.VISIBLE);
									}	
									
									//解决scrollView嵌套listView只显示一行的情况
									ListViewUtil listViewUtil=new ListViewUtil(getActivity());
									listViewUtil.setListViewHeightBasedOnChildren(listView);									
								}
								
							}
						}
					});			    	
			    	if(!commentsTask.isCancelled()){
			    	    commentsTask.execute(article.getUrl(),"0","10");//默认获取10条评论
			    	 
			    	}
			    	
			        break;
			    // Only stops showing the progress indicator.
			    case Constants.HAND_NEVER_LIKE:
			    	progress.setVisibility(View.INVISIBLE);
			    	break;
			    // Appends the next page after the last loaded comment; it relies on comments
			    // already holding at least one entry from an earlier fetch.
			    case Constants.HAND_GET_MORE_COMMENTS:
			    	//获取评论列表
					commentsTask=new GetCommentsTask(getActivity(),new IOnTaskListener(){
						@Override
						public void onPre(){		
							// Runs before the request, so the label shows loading until onFinish
							// sets it back.
							loadMore.setText("加载中...");
						}
						@Override
						public void onFinish(Object obj){
							if(getActivity()==null){
								return;
							}
							if(obj==null){
								Toast.makeText(getActivity(), "网络不给力，获取评论失败", Toast.LENGTH_LONG).show();
							}else{
								String commentString=(String)obj;
								List<Comment> temp_comments=JsonToObjectUtils.getCommentObject(commentString);
								
								// New comments are appended, so list positions of earlier comments
								// stay the same for onItemClick.
								comments.addAll(temp_comments);

								adapter=new CommentListAdapter(getActivity(), comments);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
								//解决scrollView嵌套listView只显示一行的情况
								ListViewUtil listViewUtil=new ListViewUtil(getActivity());
								listViewUtil.setListViewHeightBasedOnChildren(listView);								
								
								// With a total of 25: after the first page 10, after one load-more
								// 20 (button kept, scroll view re-armed), after the next 25, which
								// hides it.
								if(comment_count==comments.size()){
									loadMore.setVisibility(View.GONE);
								}else{
									loadMore.setVisibility(View.VISIBLE);
									loadMore.setText("更多...");
									// Re-arms the scroll view so that scrolling to the bottom can
									// request the next page again.
									scrollView.setGet_comment(true);
								}									
							}
						}
					});
					new Handler().postDelayed(new Runnable() {				
						@Override
						public void run() {
							// The last loaded comment's id is the cursor for the next 10; the URL
							// comes from Constants.nowArticle rather than this fragment's article.
							commentsTask.execute(Constants.nowArticle.getUrl(),String.valueOf(comments.get(comments.size()-1).getId()),"10");
						}
					}, 50);
			    	
                     break;
				}
			}
		};
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A login name of "0" means nobody is logged in, so the login screen opens with tag "more"
		// instead of the reply screen.
		if("0".equals(LoginUtils.getLoginName(getActivity()))){
			Intent reviews_intent=new Intent(getActivity(), LoginActivity.class);
			reviews_intent.putExtra("tag", "more");
			startActivity(reviews_intent);
		}else{
			// The adapter was built from this same list, so the clicked position indexes the
			// matching comment.
			Comment comment=comments.get(position);
			Intent comment_intent=new Intent(getActivity(), CommentActivity.class);
			Bundle b=new Bundle();
			b.putSerializable("comment", comment);
			comment_intent.putExtras(b);
			// isReply tells CommentActivity to reply to the passed comment.
			comment_intent.putExtra("isReply", true);
			startActivity(comment_intent);
		}		
	}

}
