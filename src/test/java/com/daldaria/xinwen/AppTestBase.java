/*
 * Base for the app's Robolectric tests, with helpers that step the main looper and open the
 * activities that clicks start. Tests reach the news server through the static server field and
 * can put another responder on the port with swapServer; the next resetState brings the news
 * server back. Waiting works by advancing the looper's virtual clock in steps while sleeping
 * briefly in real time, which lets results from background threads reach the main thread.
 */
package com.daldaria.xinwen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.app.Constants;
import com.renren.api.connect.android.Renren;
import com.tencent.mm.sdk.openapi.WXApi;
import com.tencent.tauth.Tencent;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weibo.sdk.android.Weibo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 测试共用：新闻接口替身（本机80端口，stubs/hosts 指向它）只启动一次，每个测试前清空静态状态和替身记录。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static NewsServer server;
	private static HttpServer swapped;	// 测试暂时换上的应答者

	@Before
	public void resetState() throws Exception {
		// Runs first, so every test starts with the news server listening, even when the previous
		// test swapped it out.
		restoreServer();
		Constants.nowArticle = null;
		Constants.articleNum = 0;
		Weibo.sent.clear();
		Tencent.sent.clear();
		WXApi.sent.clear();
		Renren.sent.clear();
	}

	/** 停下新闻接口替身，本机80端口改由handler应答（null时无人应答） */
	protected static void swapServer(HttpHandler handler) throws IOException {
		// Requires a running server; two calls with no restoreServer between them would
		// dereference a null field.
		server.stop();
		// With the field null, restoreServer starts a fresh server, so the comments and users
		// recorded so far are dropped.
		server = null;
		if (handler != null) {
			swapped = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			swapped.createContext("/", handler);
			swapped.start();
		}
	}

	/** 换回新闻接口替身（换下过时是新的一份） */
	protected static void restoreServer() throws IOException {
		if (swapped != null) {
			// Stopped with no delay before the news server restarts, because both bind loopback
			// port 80 and a second bind fails while this one holds the port.
			swapped.stop(0);
			swapped = null;
		}
		if (server == null) {
			server = NewsServer.start(80, "stubs/news.json");
		}
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** 推进主线程（含延时消息），直到条件成立；AsyncTask 在后台线程执行，结果回到主线程 */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of 100 ms virtual time plus 10 ms real sleep; if the condition is
		// still false after the last round, the final assert fails with timed out.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** 空转主线程一段时间，让已发出的任务做完 */
	protected void settle(int millis) throws InterruptedException {
		// millis/50 rounds, each advancing 100 ms of virtual time and sleeping 50 ms: settle(500)
		// runs 10 rounds, and any value under 50 runs none.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** 按清单的启动 Intent 打开主界面，等到第一篇文章显示 */
	protected MainActivity startMain() throws InterruptedException {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Waits for both the current article and the fragment in fragment_layout, because later
		// lookups search for views inside that fragment.
		waitFor(() -> Constants.nowArticle != null && main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) != null);
		return main;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点按钮，打开它启动的界面 */
	protected <T extends Activity> T click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Idling runs the work the click posted, so the started Intent is recorded before openNext
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return openNext(a);
	}

	/** 打开 from 刚启动的界面（按其 Intent），没有时为 null */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T openNext(Activity from) throws Exception {
		// getNextStartedActivity takes the Intent off the queue, so each started screen can be
		// opened only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		// The unchecked cast trusts the caller's T; a mismatch shows up as a ClassCastException
		// where the result is assigned.
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}
}
