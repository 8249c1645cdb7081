/*
 * Drives MainActivity under Robolectric against the local news server inherited from the base
 * class, checking startup, paging through articles, category switching, the liked list, the like
 * button with Weibo sharing, and the back-to-exit rule. Each test starts the activity and presses
 * only clickable views, then idles the main looper so that work posted by the click runs before
 * the asserts. Background fetches are awaited with waitFor. Results come from the server's records
 * of users, reads and likes, which are read under its lock, and through reflection from the
 * activity's private articles list and the fragment's shown article. Some rules swap in a server
 * that returns empty pages, or turn the network off, to check that the activity keeps working
 * without crashing.
 */
package com.daldaria.xinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.CategoryDao;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.dao.YoumengDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.Category;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.domain.YouMeng;
import com.daldaria.xinwen.fragments.ContentFragment;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.LoginUtils;
import com.sun.net.httpserver.HttpHandler;
import com.weibo.sdk.android.Weibo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/** 本机的用户在一次运行中不变：每个测试从没有喜欢的文章开始 */
	@Before
	public void noLikes() {
		// The server's collections are shared with its request threads, so every read or write of
		// them locks the server object. Clearing likes keeps an earlier test's likes out of this
		// test's liked list.
		synchronized (server) {
			server.likes.clear();
		}
	}

	@Test
	public void j1_startShowsFirstArticleOfDefaultCategory() throws Exception {
		// Remembers how many reads were already recorded, so that only reads made after this start
		// are searched below.
		int reads = server.reads.size();
		MainActivity main = startMain();
		waitFor(() -> text(main, R.id.head_category).length() > 0);
		assertEquals("随手看新闻", text(main, R.id.head_category));
		List<String> ids = new ArrayList<String>();
		for (Category c : new CategoryDao(main).getAll()) {
			ids.add(c.getId());
		}
		// getAll returns only the four categories fetched from the server, in server order. The
		// fifth list entry, 我喜欢的, seen in j3, is not among them.
		assertEquals(Arrays.asList("1030", "1031", "1032", "1033"), ids);
		YouMeng youMeng = new YoumengDao(main).getYoumeng();
		assertEquals("2.0.5", youMeng.getAndroid_version());
		assertEquals("欢迎使用随手看新闻", youMeng.getNotice_text());
		User user = new UserDao(main).getUser();
		// The server flags a user it created by auto registration with 1.
		assertEquals(1, server.users.get(user.getId()).get("auto_register"));
		List<Article> articles = field(main, "articles");
		// The first batch holds ten articles, and the first id starts with the default category id
		// 1030.
		assertEquals(10, articles.size());
		assertTrue(articles.get(0).getId().startsWith("1030"));
		// The global current article, the head of the list and the fragment's article must be the
		// same object, not equal copies.
		assertSame(articles.get(0), Constants.nowArticle);
		assertSame(Constants.nowArticle, shown(main));
		Map<String, Object> read = Map.of("user_id", user.getId(), "url", Constants.nowArticle.getUrl());
		// The read report is sent in the background, so this polls the reads recorded after this
		// start until one matches this user and URL.
		waitFor(() -> {
			synchronized (server) {
				return server.reads.subList(reads, server.reads.size()).contains(read);
			}
		});
		// 头像：从服务器加载，剪成圆形后代替占位图显示
		ImageView avatar = (ImageView) main.findViewById(R.id.top_avatar);
		// The placeholder bitmap is taken from the resources so that the wait can tell, by
		// identity, when the avatar view holds a different bitmap.
		Bitmap stub = ((BitmapDrawable) main.getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != stub);
	}

	@Test
	public void j2_changeButtonShowsNextArticleAndFetchesNextBatch() throws Exception {
		MainActivity main = startMain();
		List<Article> articles = field(main, "articles");
		View change = main.findViewById(R.id.change_button);
		waitFor(() -> change.isShown() && change.isClickable());
		// The first press only hides the prompt and keeps article 0. From then on, press k shows
		// article k-1, so ten presses reach article 9.
		press(change);
		assertEquals(View.GONE, main.findViewById(R.id.prompt).getVisibility());
		assertSame(articles.get(0), shown(main));
		press(change);
		assertSame(articles.get(1), Constants.nowArticle);
		assertSame(articles.get(1), shown(main));
		for (int i = 2; i < 10; i++) {
			press(change);
		}
		assertSame(articles.get(9), shown(main));
		// Showing the last article of a batch fetches the next ten and appends them to the same
		// list object. The set below proves that all 20 ids differ.
		waitFor(() -> articles.size() == 20);
		Set<String> ids = new HashSet<String>();
		for (Article a : articles) {
			ids.add(a.getId());
		}
		assertEquals(20, ids.size());
		// press asserts clickability, and the button can be unclickable while the fetch runs, so
		// the test waits first.
		waitFor(change::isClickable);
		press(change);
		assertSame(articles.get(10), shown(main));
	}

	@Test
	public void j3_categoryListSwitchesCategory() throws Exception {
		MainActivity main = startMain();
		press(main.findViewById(R.id.navigation_view));
		ListView list = main.findViewById(R.id.categoty_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Category) list.getAdapter().getItem(i)).getName());
		}
		assertEquals(Arrays.asList("随手看新闻", "科技", "体育", "财经", "我喜欢的"), names);
		// Position 1 is 科技, so the articles must now come from category 1031.
		list.performItemClick(null, 1, 1);
		waitFor(() -> Constants.nowArticle.getId().startsWith("1031") && shown(main) == Constants.nowArticle);
		assertEquals("科技", text(main, R.id.head_category));
		assertEquals(10, ((List<?>) field(main, "articles")).size());
	}

	@Test
	public void j4_likedListShowsLikedArticlesOrNeverLikeView() throws Exception {
		MainActivity main = startMain();
		List<Article> first = new ArrayList<Article>(field(main, "articles"));
		// Index 4 is 我喜欢的. With no likes on the server, the never-like view replaces the fragment
		// and every bottom button is disabled.
		pick(main, 4);
		waitFor(() -> main.findViewById(R.id.never_like_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.fragment_layout).getVisibility());
		assertButtonsClickable(main, false);

		// Likes are written straight into the server's records, not through the UI, so the
		// activity sees them only when it fetches the liked list again.
		like(main, first.get(0), first.get(1));
		// Switching to another category re-enables the buttons first. Returning to the liked list
		// then fetches the two liked articles.
		pick(main, 1);
		waitFor(() -> Constants.nowArticle.getId().startsWith("1031"));
		assertButtonsClickable(main, true);
		pick(main, 4);
		// Liked articles arrive as new objects, so URLs are compared instead of identity.
		waitFor(() -> first.get(0).getUrl().equals(Constants.nowArticle.getUrl()));
		List<Article> liked = field(main, "articles");
		assertEquals(2, liked.size());
		assertEquals(first.get(1).getUrl(), liked.get(1).getUrl());
		assertSame(Constants.nowArticle, shown(main));
		assertEquals(View.GONE, main.findViewById(R.id.never_like_view).getVisibility());
		assertEquals("我喜欢的", text(main, R.id.head_category));
	}

	@Test
	public void j5_loveButtonLikesUnlikesAndSharesLikeToWeibo() throws Exception {
		// Share-on-like and a Weibo login are set before start, so that liking also posts a
		// status.
		CheckButtonUtil.setShareButtonState(context(), true);
		LoginUtils.setloginName(context(), "sina");
		Weibo.authorize(context());
		MainActivity main = startMain();
		String uid = new UserDao(main).getUser().getId();
		Article article = Constants.nowArticle;
		ImageView icon = main.findViewById(R.id.love_ic);
		// The resource the drawable was created from tells which like icon is shown.
		assertEquals(R.drawable.selector_bottom_nolike_img, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The icon flips at once on press, while the server update and the article's liked flag
		// follow asynchronously.
		press(main.findViewById(R.id.love_layout));
		assertEquals(R.drawable.selector_bottom_islike_img, shadowOf(icon.getDrawable()).getCreatedFromResId());
		waitFor(() -> article.getLiked() == 1);
		assertTrue(likesOf(uid).contains(article.getUrl()));
		assertEquals(1, Weibo.sent.size());
		// The posted status must contain the article link, built from the domain constant plus the
		// article id.
		assertTrue(new JSONObject(Weibo.sent.get(0)).getString("status").contains(Constants.domain + article.getId()));

		press(main.findViewById(R.id.love_layout));
		assertEquals(R.drawable.selector_bottom_nolike_img, shadowOf(icon.getDrawable()).getCreatedFromResId());
		waitFor(() -> article.getLiked() == 0);
		assertFalse(likesOf(uid).contains(article.getUrl()));
	}

	@Test
	public void j18_backTwiceExits() throws Exception {
		MainActivity main = startMain();
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second back within the window calls System.exit, which the guard turns into a
		// SecurityException. The activity is already finishing afterward, so finish is reached
		// before the exit.
		assertThrows(SecurityException.class, () -> exitGuarded(main));
		assertTrue(main.isFinishing());
	}

	/** 两次返回相隔超过2秒（真实时钟）只再提示一次，窗口从这次提示重新算起 */
	@Test
	public void rule_backExitWindowIsTwoSeconds() throws Exception {
		MainActivity main = startMain();
		back(main);
		// The window is measured on the real clock, so a real sleep past two seconds makes the
		// next back act like a first press again.
		Thread.sleep(2100);
		// Resetting toasts ensures that the assertion sees the toast shown by the second back, not
		// the one from the first.
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertThrows(SecurityException.class, () -> exitGuarded(main));
		assertTrue(main.isFinishing());
	}

	/** 喜欢列表不再续取：最后一篇之后显示没有更多，按钮都停用 */
	@Test
	public void rule_likedListEndShowsNoMoreView() throws Exception {
		MainActivity main = startMain();
		List<Article> first = new ArrayList<Article>(field(main, "articles"));
		like(main, first.get(0), first.get(1));
		pick(main, 4);
		waitFor(() -> first.get(0).getUrl().equals(Constants.nowArticle.getUrl()));
		View change = main.findViewById(R.id.change_button);
		waitFor(change::isClickable);
		// As in j2, the first press only hides the prompt, so two presses land on the second liked
		// article.
		press(change);
		press(change);
		assertEquals(first.get(1).getUrl(), Constants.nowArticle.getUrl());
		assertEquals(View.GONE, main.findViewById(R.id.no_more_view).getVisibility());
		// The liked list is never refetched, so pressing past its end shows the no-more view
		// instead.
		press(change);
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_more_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fragment_layout).getVisibility());
		assertButtonsClickable(main, false);
	}

	/** 第一次按切换只收起提示，不换文章；没有网络时提示并停用按钮 */
	@Test
	public void rule_firstChangePressDoesNotAdvance() throws Exception {
		MainActivity main = startMain();
		Article firstArticle = Constants.nowArticle;
		View change = main.findViewById(R.id.change_button);
		waitFor(() -> change.isShown() && change.isClickable());
		// The network is dropped only after the articles have loaded, so only the press itself
		// sees the device offline.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		press(change);
		assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isClickable());
		assertEquals(View.GONE, main.findViewById(R.id.prompt).getVisibility());
		assertSame(firstArticle, Constants.nowArticle);
		assertSame(firstArticle, shown(main));
		// The article counter is still 0.
		assertEquals(0, Constants.articleNum);
	}

	/** 取文章为空时：续取停在最后一篇，再按再取；换分类显示没有更多；启动时隔一会儿再取，不连发 */
	@Test
	public void rule_emptyArticleFetches_retryWithoutFloodOrCrash() throws Exception {
		MainActivity main = startMain();
		List<Article> articles = field(main, "articles");
		View change = main.findViewById(R.id.change_button);
		waitFor(() -> change.isShown() && change.isClickable());
		AtomicInteger pages = new AtomicInteger();
		// Answers every request with an empty page list and counts only the category page
		// requests.
		HttpHandler empty = ex -> {
			if (ex.getRequestURI().getPath().equals("/pages/category.json")) {
				pages.incrementAndGet();
			}
			byte[] body = "{\"pages\":[]}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		};
		swapServer(empty);
		// Ten presses reach article 9, the end of the batch, which triggers exactly one fetch that
		// returns nothing.
		for (int i = 0; i < 10; i++) {
			press(change);
		}
		// Another press stays on article 9 and asks once more, so there is one request per press
		// at the end, not a flood.
		waitFor(() -> pages.get() == 1 && change.isClickable());
		press(change);
		assertSame(articles.get(9), shown(main));
		waitFor(() -> pages.get() == 2 && change.isClickable());
		restoreServer();
		press(change);
		// With the real server back, one press fetches the next batch of ten, and the following
		// press shows article 10.
		waitFor(() -> articles.size() == 20 && change.isClickable());
		press(change);
		assertSame(articles.get(10), shown(main));

		swapServer(empty);
		// With empty replies, a category switch leaves nothing to show, so the no-more view
		// appears and the buttons are disabled.
		pick(main, 1);
		waitFor(() -> main.findViewById(R.id.no_more_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.fragment_layout).getVisibility());
		assertButtonsClickable(main, false);

		int asked = pages.get();
		// Clearing the current article makes the new activity fetch on start. Against empty
		// replies, one extra request per wait of 1 s and then 1.5 s shows that retries are spaced
		// out rather than sent back to back.
		Constants.nowArticle = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		settle(1000);
		assertEquals(asked + 1, pages.get());
		settle(1500);
		assertEquals(asked + 2, pages.get());
		// Restoring the server lets a pending retry succeed, which sets the current article.
		restoreServer();
		waitFor(() -> Constants.nowArticle != null);
	}

	/** 没有用户或在线参数记录时不崩溃：离线首次启动后点喜欢、换分类、看喜欢的；两张表清空后换下一篇 */
	@Test
	public void rule_noUserOrYoumengStored_doesNotCrash() throws Exception {
		ConnectivityManager net = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		ContentFragment.contentHandler = null;
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> offline.findViewById(R.id.change_button).isShown() && text(offline, R.id.head_category).length() > 0);
		press(offline.findViewById(R.id.love_layout));
		pick(offline, 1);
		assertEquals("随手看新闻", text(offline, R.id.head_category));
		// A local user with id 1 is added while offline, and the liked list is then shown as
		// empty.
		User earlier = new User();
		earlier.setId("1");
		earlier.setImage_url("http://api.newsreader.example/images/default.png");
		new UserDao(offline).addUser(earlier);
		pick(offline, 4);
		waitFor(() -> offline.findViewById(R.id.never_like_view).getVisibility() == View.VISIBLE);

		shadowOf(net).setActiveNetworkInfo(online);
		MainActivity main = startMain();
		List<Article> articles = field(main, "articles");
		// Both tables are emptied after start. Two presses must still advance to article 1 without
		// them.
		new UserDao(main).deleteAll();
		new YoumengDao(main).deleteAll();
		View change = main.findViewById(R.id.change_button);
		waitFor(() -> change.isShown() && change.isClickable());
		press(change);
		press(change);
		assertSame(articles.get(1), shown(main));
	}

	// ---- 帮助方法 ----

	/** 用户只能按可以点的控件 */
	private static void press(View view) {
		// Keeps tests from pressing views a user could not press. Idling the main looper runs what
		// the click posted before the caller asserts.
		assertTrue("not clickable", view.isClickable());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** 第二次返回会调用System.exit(0)：拦下它 */
	private static void exitGuarded(MainActivity main) {
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything else, so only the exit is blocked. The previous
		// manager is restored in finally, even though the exception escapes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(main);
		} finally {
			System.setSecurityManager(old);
		}
	}

	/** 打开分类列表，选第index项 */
	private static void pick(MainActivity main, int index) {
		press(main.findViewById(R.id.navigation_view));
		ListView list = main.findViewById(R.id.categoty_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position and id are both the index. The looper is idled so that the category change is
		// handled before returning.
		list.performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在新闻接口里记下本机用户喜欢这些文章 */
	private static void like(MainActivity main, Article... articles) {
		String uid = new UserDao(main).getUser().getId();
		synchronized (server) {
			List<String> urls = new ArrayList<String>();
			for (Article a : articles) {
				urls.add(a.getUrl());
			}
			// Replaces, rather than extends, any likes already recorded for this user.
			server.likes.put(uid, urls);
		}
	}

	private static List<String> likesOf(String uid) {
		synchronized (server) {
			// Copies under the lock, so callers can read the result while the server threads keep
			// changing the original list.
			return new ArrayList<String>(server.likes.getOrDefault(uid, new ArrayList<String>()));
		}
	}

	private static void assertButtonsClickable(MainActivity main, boolean clickable) {
		for (int id : new int[] { R.id.comment_bottom, R.id.share_bottom, R.id.change_button, R.id.love_layout, R.id.more_bottom }) {
			assertEquals(clickable, main.findViewById(id).isClickable());
		}
	}

	/** ContentFragment 当前显示的文章 */
	private static Article shown(MainActivity main) {
		try {
			// Reads the fragment's private article field. Reflection failures become
			// AssertionError, so callers need no throws clause.
			return field(main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout), "article");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the owner's own class, not its superclasses. The cast is
		// unchecked, so a wrong type fails only where the result is used.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
