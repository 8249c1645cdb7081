/*
 * Robolectric tests for the article screen and the features built on it: the comment list and its
 * paging, posting comments, the share sheet and per-network sharing, login, logout, and the Renren
 * helper. Each test drives real activities through the base-class helpers and then checks two
 * kinds of evidence: what the news server recorded in its comments and users collections, and the
 * JSON entries that Weibo, Tencent, WXApi and Renren appended to their sent lists. Private helpers
 * post comments over HTTP, query those records, press buttons, and set up a login by calling the
 * UCA login helpers directly.
 */
package com.daldaria.xinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.xinwen.activities.AccountSetingActivity;
import com.daldaria.xinwen.activities.CommentActivity;
import com.daldaria.xinwen.activities.LoginActivity;
import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.activities.ShareSNSActivity;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.GetUserInfRenrenTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.utils.DateUtils;
import com.daldaria.xinwen.utils.GetPhoneInfUtils;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.utils.ScreenSizeUtil;
import com.daldaria.xinwen.widget.MyScrollView;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetResponseBean;
import com.renratro.uca.LoginRenrenActivity;
import com.renratro.uca.entity.RenrenReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCARenrenUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.tencent.mm.sdk.openapi.WXApi;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 文章、评论、分享、登录、退出（J6–J10、J12、J19）以及它们依赖的规则
 */
public class ArticleSocialTest extends AppTestBase {

	// ---------- 工具 ----------

	/** 通过新闻接口替身给url加n条评论（作者为本地用户） */
	private void addComments(String url, int n, String text) throws Exception {
		// Comments are posted as the locally stored user, so this line needs a stored user with an
		// id.
		String user = new UserDao(context()).getUser().getId();
		for (int i = 0; i < n; i++) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://api.newsreader.example/comment/create.json").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				// The body is form-encoded and the loop index is appended to the text, so n=2 with
				// j6评论 posts j6评论0 and j6评论1.
				out.write(("user_id=" + user + "&url=" + URLEncoder.encode(url, "UTF-8") + "&text="
						+ URLEncoder.encode(text + i, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200 fails the test at once; closing the response stream then
			// finishes the exchange.
			assertEquals(200, c.getResponseCode());
			c.getInputStream().close();
		}
	}

	/** 接口替身中url的评论数 */
	private int commentCount(String url) {
		// Reads the comment list while holding the server object's monitor. The field is read
		// again on each call because swapServer and restoreServer can replace it.
		synchronized (server) {
			return (int) server.comments.stream().filter(c -> url.equals(c.get("url"))).count();
		}
	}

	private Map<String, Object> serverComment(String text) {
		synchronized (server) {
			return server.comments.stream().filter(c -> text.equals(c.get("text"))).findFirst().orElse(null);
		}
	}

	/** 替身记录中最后一条api为api的，没有时为null */
	private JSONObject sent(List<String> sent, String api) throws Exception {
		// Copies the list to an array before looping, so entries added in the meantime don't
		// disturb the loop; found is overwritten on each match, so the last request with that api
		// is the one returned.
		JSONObject found = null;
		for (String s : sent.toArray(new String[0])) {
			if (api.equals(new JSONObject(s).getString("api"))) {
				found = new JSONObject(s);
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(MainActivity main, int id) {
		// Looks inside whichever fragment currently fills fragment_layout.
		return (T) main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getView().findViewById(id);
	}

	/** 网页加载完（Robolectric 不会自己回调 WebViewClient） */
	private void pageFinished(MainActivity main) {
		WebView web = view(main, R.id.webView);
		// Called by hand with the asset URL the fragment loads, so the fragment's page-finished
		// handling runs when a test chooses.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/sections.html");
	}

	/** 点按钮，返回它启动的界面的Intent */
	private Intent press(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns the Intent without opening its screen, and in doing so removes it from the
		// started-activities queue.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String nameOf(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private void loginSina(Activity a) {
		// UCASinaWeiboUtils.login calls its callback right after authorize, so the login name is
		// already set when this returns.
		UCASinaWeiboUtils.login(a, () -> LoginUtils.setloginName(a, "sina"));
	}

	private void loginQq(Activity a) {
		// The name is set only if Tencent.login reports onComplete; an error or a cancel leaves it
		// unset.
		UCAQqUtils.login(a, () -> LoginUtils.setloginName(a, "qq"));
	}

	private int drawableId(Activity a, int id) {
		// Checks the icon state by the resource id the drawable was created from, with no bitmap
		// comparison.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void waitToast(String text) throws InterruptedException {
		// Callers reset ShadowToast first wherever an equal toast from an earlier step would
		// satisfy this at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---------- 每个功能一个测试 ----------

	@Test
	public void j6_articleAndComments() throws Exception {
		MainActivity main = startMain();
		String url = Constants.nowArticle.getUrl();
		// Two fresh comments give the list rows that were posted just now.
		addComments(url, 2, "j6评论");
		WebView web = view(main, R.id.webView);
		assertEquals("file:///android_asset/sections.html", shadowOf(web).getLastLoadedUrl());
		// The page reads the article through the JavaScript interface named content; getStr is
		// called reflectively and must return the article body.
		Object bridge = shadowOf(web).getJavascriptInterface("content");
		Method getStr = bridge.getClass().getMethod("getStr");
		getStr.setAccessible(true);
		assertEquals(Constants.nowArticle.getContent(), getStr.invoke(bridge));

		pageFinished(main);
		View page = view(main, R.id.scrollView);
		assertTrue(page.isShown() && page.getHeight() > 0);
		TextView num = view(main, R.id.comment_num_view);
		waitFor(() -> num.getText().toString().equals("评论：" + commentCount(url)));
		ListView list = view(main, R.id.comments_view);
		// The first page shows at most 10 comments, however many the server holds.
		assertEquals(Math.min(10, commentCount(url)), list.getAdapter().getCount());
		assertEquals("0分钟前", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.comment_time)).getText().toString());
		// Checks the formatter directly: a date two hours back gives 2小时前.
		assertEquals("2小时前", DateUtils.formatDateDifference(new Date(System.currentTimeMillis() - 2 * 3600 * 1000)));

		// 未登录时点评论要求登录，登录后是回复
		list.performItemClick(null, 0, 0);
		assertEquals(LoginActivity.class.getName(), nameOf(shadowOf(main).getNextStartedActivity()));
		loginSina(main);
		// The same row tap after a Sina login opens CommentActivity in reply mode, with the text
		// prefilled and starting with @.
		list.performItemClick(null, 0, 0);
		CommentActivity reply = openNext(main);
		assertEquals("回复评论", ((TextView) reply.findViewById(R.id.activity_title)).getText().toString());
		assertTrue(((EditText) reply.findViewById(R.id.comment_editText)).getText().toString().startsWith("@"));
	}

	@Test
	public void j7_comment() throws Exception {
		MainActivity main = startMain();
		loginSina(main);
		CommentActivity comment = click(main, R.id.comment_bottom);
		View send = comment.findViewById(R.id.send_button);
		// Send stays disabled while the text box is empty.
		assertFalse(send.isClickable());
		((EditText) comment.findViewById(R.id.comment_editText)).setText("j7 说得好");
		assertTrue(send.isClickable());
		send.performClick();
		// Sending closes the screen at once; the comment reaches the server later, hence the wait.
		assertTrue(comment.isFinishing());

		waitFor(() -> serverComment("j7 说得好") != null);
		Map<String, Object> made = serverComment("j7 说得好");
		assertEquals(Constants.nowArticle.getUrl(), made.get("url"));
		assertEquals(new UserDao(context()).getUser().getId(), made.get("user_id"));
		// With Sina logged in, the comment also goes to Weibo as a comment on the article's
		// weibo_id; startsWith allows extra text after the user's words.
		JSONObject weibo = sent(Weibo.sent, "comments/create");
		assertEquals(Constants.nowArticle.getWeibo_id(), weibo.getString("id"));
		assertTrue(weibo.getString("comment").startsWith("j7 说得好"));
	}

	@Test
	public void j8_shareSheet() throws Exception {
		MainActivity main = startMain();
		// The expected shared link: the domain followed by the article id.
		String link = Constants.domain + Constants.nowArticle.getId();
		// Not logged in, the Weibo button leads to LoginActivity tagged share instead of the share
		// screen.
		Intent login = press(click(main, R.id.share_bottom), R.id.share_weibo);
		assertEquals(LoginActivity.class.getName(), nameOf(login));
		assertEquals("share", login.getStringExtra("tag"));

		// Each press reopens the share sheet; the plain WeChat button sends to a chat (session)
		// and the friend button to moments (timeline), recorded in that order.
		press(click(main, R.id.share_bottom), R.id.share_weixin);
		press(click(main, R.id.share_bottom), R.id.share_weixin_friend);
		assertEquals(2, WXApi.sent.size());
		assertEquals("session", new JSONObject(WXApi.sent.get(0)).getString("scene"));
		assertEquals("timeline", new JSONObject(WXApi.sent.get(1)).getString("scene"));
		assertEquals(link, new JSONObject(WXApi.sent.get(1)).getString("url"));

		press(click(main, R.id.share_bottom), R.id.share_qq_friend);
		assertEquals(link, sent(Tencent.sent, "share_to_qq").getString("targetUrl"));

		// Copy puts the same link on the clipboard.
		press(click(main, R.id.share_bottom), R.id.share_copy);
		ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** ShareActivity 的微博按钮打开的分享界面里写text并发送 */
	private void snsShare(MainActivity main, String text) throws Exception {
		// Needs a logged-in user; otherwise the Weibo button opens LoginActivity and the
		// assignment to ShareSNSActivity fails.
		ShareSNSActivity sns = click(click(main, R.id.share_bottom), R.id.share_weibo);
		((EditText) sns.findViewById(R.id.content_editText)).setText(text);
		sns.findViewById(R.id.send_button).performClick();
	}

	@Test
	public void j9_snsShare() throws Exception {
		MainActivity main = startMain();
		loginSina(main);
		// A weibo_id equal to the string null turns the share into a new post; the real id set
		// below turns it into a repost.
		Constants.nowArticle.setWeibo_id("null");
		snsShare(main, "j9 新发");
		Constants.nowArticle.setWeibo_id("3600000000999");
		snsShare(main, "j9 转发");
		assertEquals(2, Weibo.sent.size());
		JSONObject post = new JSONObject(Weibo.sent.get(0));
		// statuses/u matches both statuses/update and statuses/upload_url_text, the two paths
		// shareWeibo chooses between by image URL.
		assertTrue(post.getString("api").startsWith("statuses/u"));
		assertTrue(post.getString("status").startsWith("j9 新发"));
		JSONObject repost = sent(Weibo.sent, "statuses/repost");
		assertEquals("3600000000999", repost.getString("id"));
		assertTrue(repost.getString("status").startsWith("j9 转发"));

		LoginUtils.removeLoginName(main);
		// With QQ logged in, one share sends both a Qzone share whose comment is exactly the text
		// and a Tencent Weibo post that starts with it.
		loginQq(main);
		snsShare(main, "j9 空间");
		assertEquals("j9 空间", sent(Tencent.sent, "share/add_share").getString("comment"));
		assertTrue(sent(Tencent.sent, "t/add_pic_t").getString("content").startsWith("j9 空间"));

		LoginUtils.removeLoginName(main);
		// Opened directly while nobody is logged in, so sending only shows 请先登录.
		ShareSNSActivity none = Robolectric.buildActivity(ShareSNSActivity.class).setup().get();
		((EditText) none.findViewById(R.id.content_editText)).setText("j9 无");
		none.findViewById(R.id.send_button).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Two Weibo and two Tencent requests come from the earlier steps; a fifth would mean the
		// logged-out send went out.
		assertEquals(4, Weibo.sent.size() + Tencent.sent.size());
	}

	/** 从评论按钮登录（tag comment），等资料推送完，返回存着的用户 */
	private User loginFromComment(MainActivity main, int button) throws Exception {
		// Cleared so that waitToast cannot match the success toast of an earlier login.
		ShadowToast.reset();
		LoginActivity login = click(main, R.id.comment_bottom);
		assertEquals("comment", login.getIntent().getStringExtra("tag"));
		// With tag comment, a successful login goes on to CommentActivity.
		assertEquals(CommentActivity.class.getName(), nameOf(press(login, button)));
		// The stored user is read only after this toast, once the profile has been sent to the
		// server.
		waitToast("更新信息成功");
		return new UserDao(context()).getUser();
	}

	@Test
	public void j10_login() throws Exception {
		MainActivity main = startMain();
		User sina = loginFromComment(main, R.id.sina_login);
		assertEquals("sina", LoginUtils.getLoginName(main));
		// The server record and the local copy both show the Sina binding.
		assertEquals(1, ((Number) server.users.get(sina.getId()).get("bind_sinat")).intValue());
		assertEquals(1, sina.getBind_sinat());
		assertEquals("微博读者", sina.getName());
		// Sex is stored as a number: 1 for this Sina profile and 2 for the QQ profile below.
		assertEquals(1, sina.getSex());

		LoginUtils.removeLoginName(main);
		User qq = loginFromComment(main, R.id.qq_login);
		assertEquals("qq", LoginUtils.getLoginName(main));
		assertEquals(1, ((Number) server.users.get(qq.getId()).get("bind_qq")).intValue());
		assertEquals(1, qq.getBind_qq());
		assertEquals("QQ读者", qq.getName());
		assertEquals(2, qq.getSex());

		// 新闻接口连不上时登录，存着的用户留下
		LoginUtils.removeLoginName(main);
		// With nothing listening on port 80 the profile upload fails, the failure toast appears,
		// and the QQ user stored earlier is kept.
		swapServer(null);
		ShadowToast.reset();
		press(click(main, R.id.comment_bottom), R.id.sina_login);
		waitToast("更新信息失败");
		assertEquals(qq.getId(), new UserDao(context()).getUser().getId());
	}

	@Test
	public void j12_logout() throws Exception {
		MainActivity main = startMain();
		loginSina(main);
		UserDao userDao = new UserDao(context());
		User old = new User();
		old.setId("0");
		old.setName("旧用户");
		old.setLocation_province("110000");
		old.setLocation_city("110105");
		// Replaces the stored user with a known one, id 0, so the account screen shows 旧用户 and any
		// replacement can be detected.
		userDao.deleteAll();
		userDao.addUser(old);

		AccountSetingActivity account = click(main, R.id.account_setting);
		assertEquals("旧用户", ((TextView) account.findViewById(R.id.name_view)).getText().toString());
		Activity exit = click(account, R.id.exit_button);
		// The exit screen has its own exit_button; pressing it clears the Sina session, sets the
		// login name to 0 and finishes the screen.
		exit.findViewById(R.id.exit_button).performClick();
		assertTrue(exit.isFinishing());
		assertNull(UCASinaWeiboUtils.getLoginData(main).getUid());
		assertEquals("0", LoginUtils.getLoginName(main));

		// After logout a new user is registered in the background; an id other than 0 shows it has
		// been stored.
		waitFor(() -> userDao.getUser() != null && !"0".equals(userDao.getUser().getId()));
		// Both the local copy and the server record mark the new user as auto-registered.
		assertEquals(1, userDao.getUser().getAuto_register());
		assertEquals(1, ((Number) server.users.get(userDao.getUser().getId()).get("auto_register")).intValue());
		assertTrue(account.isFinishing());
	}

	@Test
	public void j19_renren() throws Exception {
		// A bare Activity serves as host, with no main screen and no current article.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		boolean[] signedIn = { false };
		UCARenrenUtils.login(host, () -> signedIn[0] = true);
		// login only starts LoginRenrenActivity, so nothing counts as logged in until that screen
		// is opened.
		assertFalse(UCARenrenUtils.hasAlreadyLogin(host));
		LoginRenrenActivity login = openNext(host);
		// Opening that screen carries the login through: the callback has fired and the screen has
		// finished itself.
		assertTrue(signedIn[0]);
		assertTrue(login.isFinishing());
		assertTrue(UCARenrenUtils.hasAlreadyLogin(host));
		RenrenReturnData data = UCARenrenUtils.getLoginData(host);
		assertEquals("300000001", data.getUid());
		assertNotNull(data.getAccess_token());

		String[] status = { null };
		// Leading and trailing spaces are trimmed before sending, so " j19 状态 " goes out as j19
		// 状态.
		UCARenrenUtils.publishStatus(host, " j19 状态 ", new AbstractRequestListener<StatusSetResponseBean>() {
			public void onComplete(StatusSetResponseBean bean) {
				status[0] = "ok";
			}

			public void onRenrenError(RenrenError e) {
				status[0] = e.getMessage();
			}

			public void onFault(Throwable fault) {
				status[0] = fault.getMessage();
			}
		});
		// The listener has already run by the time publishStatus returns, so the result is checked
		// without waiting.
		assertEquals("ok", status[0]);
		assertEquals("j19 状态", new JSONObject(Renren.sent.get(0)).getString("status"));

		UserInfoData[] info = { null };
		// This callback also runs before the call returns, so info[0] can be read right after it.
		UCARenrenUtils.getUserInfo(host, new GetUserInfoCallBack() {
			public void onSuccess(UserInfoData userData) {
				info[0] = userData;
			}

			public void onFaild(String message) {
			}
		});
		assertEquals("人人读者", info[0].getName());
		assertEquals("男", info[0].getSex());

		UserDao userDao = new UserDao(host);
		// No user is stored yet; the task, given the Renren uid and the MD5 of the MAC address,
		// stores one bound to Renren.
		assertNull(userDao.getUser());
		new GetUserInfRenrenTask(host, null).execute(data.getUid(), GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(host)));
		waitFor(() -> userDao.getUser() != null);
		assertEquals(1, userDao.getUser().getBind_renren());
		assertEquals(1, ((Number) server.users.get(userDao.getUser().getId()).get("bind_renren")).intValue());
	}

	// ---------- 规则 ----------

	/** 空、1、80、81个字：剩余字数、发送按钮、颜色 */
	@Test
	public void rule_commentAndSnsCounterAndSendButton() throws Exception {
		Activity[] screens = { Robolectric.buildActivity(CommentActivity.class).setup().get(),
				Robolectric.buildActivity(ShareSNSActivity.class).setup().get() };
		int able = context().getResources().getColor(R.color.comment_left_view_able);
		int enable = context().getResources().getColor(R.color.comment_left_view_enable);
		// Eighty NUL characters each replaced by 字, which is exactly the 80-character limit.
		String eighty = new String(new char[80]).replace('\0', '字');
		for (Activity a : screens) {
			EditText text = a.findViewById(a instanceof CommentActivity ? R.id.comment_editText : R.id.content_editText);
			TextView left = a.findViewById(R.id.left_num_view);
			View send = a.findViewById(R.id.send_button);
			assertFalse(a + "", send.isClickable());
			// The remaining count is 80 minus the length: a gives 79, empty gives 80, 80
			// characters give 0 and 81 give -1; send is enabled only for 1 to 80 characters.
			String[][] cases = { { "a", "79" }, { "", "80" }, { eighty, "0" }, { eighty + "a", "-1" } };
			for (String[] c : cases) {
				text.setText(c[0]);
				boolean ok = c[1].equals("79") || c[1].equals("0");
				assertEquals(c[1], left.getText().toString());
				assertEquals(a + c[1], ok, send.isClickable());
				// The able colour marks a sendable length and the enable colour every other
				// length.
				assertEquals(ok ? able : enable, left.getCurrentTextColor());
			}
		}
	}

	/** 分享图标随登录显示，点击切换，发送时只分享开着的 */
	@Test
	public void rule_shareIconTogglesByLogin() throws Exception {
		MainActivity main = startMain();
		loginQq(main);
		CommentActivity qq = click(main, R.id.comment_bottom);
		// With QQ logged in, both targets start switched on: Weibo and Qzone icons in their y
		// state.
		assertEquals(R.drawable.share_icon_weibo_y, drawableId(qq, R.id.share_icon_1));
		assertEquals(R.drawable.share_icon_qzone_y, drawableId(qq, R.id.share_icon_2));
		// Tapping the Weibo icon switches it to n, so the send below goes to Qzone only.
		qq.findViewById(R.id.share_icon_1).performClick();
		assertEquals(R.drawable.share_icon_weibo_n, drawableId(qq, R.id.share_icon_1));
		((EditText) qq.findViewById(R.id.comment_editText)).setText("rule 只发空间");
		qq.findViewById(R.id.send_button).performClick();
		assertNotNull(sent(Tencent.sent, "share/add_share"));
		assertNull(sent(Tencent.sent, "t/add_pic_t"));

		// 分享界面：两个不能都关，关掉空间时微博重新打开
		Tencent.sent.clear();
		ShareSNSActivity sns = click(click(main, R.id.share_bottom), R.id.share_weibo);
		// Weibo is switched off, then Qzone: the second tap switches Weibo back on, so only the
		// Tencent Weibo post is sent.
		sns.findViewById(R.id.share_ic1).performClick();
		sns.findViewById(R.id.share_ic2).performClick();
		assertEquals(R.drawable.share_icon_weibo_y, drawableId(sns, R.id.share_ic1));
		assertEquals(R.drawable.share_icon_qzone_n, drawableId(sns, R.id.share_ic2));
		((EditText) sns.findViewById(R.id.content_editText)).setText("rule 只发微博");
		sns.findViewById(R.id.send_button).performClick();
		assertNull(sent(Tencent.sent, "share/add_share"));
		assertNotNull(sent(Tencent.sent, "t/add_pic_t"));

		LoginUtils.removeLoginName(main);
		loginSina(main);
		CommentActivity sina = click(main, R.id.comment_bottom);
		// With Sina there is one target: the Qzone icon is hidden and the first icon shows the
		// Sina logo.
		assertEquals(View.GONE, sina.findViewById(R.id.share_icon_2).getVisibility());
		assertEquals(R.drawable.icon_login_sina, drawableId(sina, R.id.share_icon_1));
		sina.findViewById(R.id.share_icon_1).performClick();
		assertEquals(R.drawable.share_icon_sina_n, drawableId(sina, R.id.share_icon_1));
		((EditText) sina.findViewById(R.id.comment_editText)).setText("rule 只评论");
		sina.findViewById(R.id.send_button).performClick();
		assertNotNull(sent(Weibo.sent, "comments/create"));
		// With the Sina icon switched off, the Weibo log holds only the comment and no status
		// post.
		assertEquals(1, Weibo.sent.size());
	}

	/** 登录后按 tag 打开的界面 */
	@Test
	public void rule_loginAfterLoginTags() throws Exception {
		MainActivity main = startMain();
		Object[][] cases = { { "comment", CommentActivity.class }, { "share", ShareSNSActivity.class },
				{ "accountSetting", AccountSetingActivity.class }, { null, null } };
		for (Object[] c : cases) {
			LoginUtils.removeLoginName(main);
			ShadowToast.reset();
			Intent intent = new Intent(main, LoginActivity.class).putExtra("tag", (String) c[0]);
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
			Activity next = click(login, R.id.sina_login);
			assertEquals(c[1], next == null ? null : next.getClass());
			// Each case waits for the upload toast, so its background work ends before the next
			// case starts.
			waitToast("更新信息成功");
		}
	}

	/** 网页高 webHeight（Robolectric 的 WebView 不会自己量出高度），内容比屏幕长 */
	private void longContent(MainActivity main, int webHeight) throws InterruptedException {
		WebView web = view(main, R.id.webView);
		MyScrollView scroll = view(main, R.id.scrollView);
		((View) web.getParent()).setMinimumHeight(scroll.getHeight() + webHeight + 200);
		// Lets layout apply the new minimum height before the WebView's size is forced.
		settle(200);
		// Forces the WebView to be webHeight pixels tall.
		web.setBottom(web.getTop() + webHeight);
	}

	/** 比加载完就取评论所允许的网页高度高1 */
	private int overScreen(MainActivity main) {
		// Screen height minus 88dp of bars minus the status bar, plus 1; for example, an 800 px
		// screen at density 1 with a 25 px status bar gives 800-88-25+1 = 688.
		return ScreenSizeUtil.getScreenHeight(main) - ScreenSizeUtil.Dp2Px(main, 88.0F) - ScreenSizeUtil.getStatusBarHeight(main) + 1;
	}

	private void scrollToBottom(MainActivity main) {
		MyScrollView scroll = view(main, R.id.scrollView);
		// Resetting to 0 first makes the second scrollTo a real change; scrollTo to the current
		// position does not call onScrollChanged, so a repeated bottom scroll would otherwise go
		// unnoticed.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
	}

	@Test
	public void rule_scroll10011_longPageLoadsCommentsOnceAtBottomAndAfterReload() throws Exception {
		MainActivity main = startMain();
		String url = Constants.nowArticle.getUrl();
		addComments(url, 3, "长页评论");
		// A WebView one pixel over the limit keeps comments from loading when the page finishes,
		// so the label stays the bare 评论.
		longContent(main, overScreen(main));
		pageFinished(main);
		settle(500);
		TextView num = view(main, R.id.comment_num_view);
		assertEquals("评论", num.getText().toString());

		scrollToBottom(main);
		int count = commentCount(url);
		// Reaching the bottom loads the comments once.
		waitFor(() -> num.getText().toString().equals("评论：" + count));
		// A new comment followed by another bottom scroll must not fetch again, so the count stays
		// at the earlier value.
		addComments(url, 1, "长页新评论");
		longContent(main, overScreen(main));
		scrollToBottom(main);
		settle(500);
		assertEquals("评论：" + count, num.getText().toString());

		// 重新加载（ARTICLE_RELOAD）后再滑到底部，重新获取评论
		click(main, R.id.more_bottom).findViewById(R.id.reload_button).performClick();
		// The reload resets that once-only state, so the next bottom scroll fetches again and sees
		// the added comment.
		pageFinished(main);
		longContent(main, overScreen(main));
		scrollToBottom(main);
		waitFor(() -> num.getText().toString().equals("评论：" + (count + 1)));
	}

	@Test
	public void rule_scroll10013_loadMoreNextTenOnce() throws Exception {
		MainActivity main = startMain();
		String url = Constants.nowArticle.getUrl();
		addComments(url, 25, "更多评论");
		// Counted on the server rather than assumed to be 25, so comments already held for this
		// url are included.
		int total = commentCount(url);
		// A zero-height WebView lets the first 10 comments load as soon as the page finishes.
		longContent(main, 0);
		pageFinished(main);
		ListView list = view(main, R.id.comments_view);
		TextView more = view(main, R.id.load_more_view);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals(View.VISIBLE, more.getVisibility());

		// 请求发出后到加载完之前，再滑到底部不再请求
		scrollToBottom(main);
		// This scroll comes before the first extra batch arrives and must not start a second
		// request, so the list grows only to 20.
		scrollToBottom(main);
		waitFor(() -> list.getAdapter().getCount() == 20);
		settle(500);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("更多...", more.getText().toString());

		scrollToBottom(main);
		waitFor(() -> list.getAdapter().getCount() == Math.min(30, total));
		// The load-more row stays visible only while more than 30 comments exist.
		assertEquals(total > 30 ? View.VISIBLE : View.GONE, more.getVisibility());
	}
}
