/*
 * Checks the account, settings, about, more-menu, error-report and web screens reached from
 * MainActivity, plus the local tables and JSON parsing behind them. Screens are opened by clicking
 * through the UI with the base class's click helper, and its result is used as the newly opened
 * activity. Results are read from views, the shared server's records, stored preferences and the
 * DAOs. Address picking goes through a province list and then a city list, each a ListView clicked
 * by position. The table tests write through each DAO, then clear them and check reads on empty
 * tables and missing rows.
 */
package com.daldaria.xinwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaria.xinwen.activities.AboutActivity;
import com.daldaria.xinwen.activities.ErrorMenuActivity;
import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.activities.WebActivity;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.ArticleDao;
import com.daldaria.xinwen.dao.CategoryDao;
import com.daldaria.xinwen.dao.CityDao;
import com.daldaria.xinwen.dao.LikeArticleDao;
import com.daldaria.xinwen.dao.ProvinceDao;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.dao.YoumengDao;
import com.daldaria.xinwen.db.LikeArticleDBHelper;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.Category;
import com.daldaria.xinwen.domain.LikeArticle;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.domain.YouMeng;
import com.daldaria.xinwen.utils.AddressUtils;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.JsonToObjectUtils;
import com.daldaria.xinwen.utils.LoginUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * 账户设置、设置、关于、更多菜单、错误反馈、网页、地址表和本地数据表
 */
public class SettingsStoresTest extends AppTestBase {

	/**
	 * Builds the real row view from the adapter and passes it with the click, then idles the
	 * looper so that the choice is handled before returning.
	 */
	private static void pick(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.address_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins the target class, the title extra and the url extra into one string, so one assertion
	 * checks all three. A missing extra shows up as null.
	 */
	private static String title(Intent web) {
		return web.getComponent().getClassName() + " " + web.getStringExtra("title") + " " + web.getStringExtra("url");
	}

	/** 头像菜单里的一项 */
	private <T extends Activity> T menu(MainActivity main, int id) throws Exception {
		// The avatar layout opens the avatar menu, and the item with the given id is clicked in
		// it.
		main.findViewById(R.id.avatar_layout).performClick();
		return click(main, id);
	}

	@Test
	public void j11_accountSettings_showEditAndSave() throws Exception {
		MainActivity main = startMain();
		UserDao userDao = new UserDao(main);
		User user = userDao.getUser();
		// Shanghai and Xuhui codes are written into the stored user, so the account screen must
		// show their names, 上海 徐汇.
		user.setLocation_province("310000");
		user.setLocation_city("310104");
		// deleteAll followed by addUser rewrites the single stored user row with the new codes.
		userDao.deleteAll();
		userDao.addUser(user);
		LoginUtils.setloginName(main, "sina");

		Activity account = menu(main, R.id.account_setting);
		assertEquals(user.getName(), text(account, R.id.name_view));
		assertEquals("上海 徐汇", text(account, R.id.province_view) + " " + text(account, R.id.city_view));

		click(account, R.id.sex_layout).findViewById(R.id.boy_button).performClick();
		// DatePicker months start at 0, so month 4 here is shown as 5 in 1990-5-6.
		Activity date = click(account, R.id.birthday_layout);
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1990, 4, 6);
		date.findViewById(R.id.finish_button).performClick();
		Activity province = click(account, R.id.address_layout);
		// Row 0 of the province list is Beijing, 110000. Row 2 of its city list is 朝阳, saved below
		// as 110105.
		pick(province, 0);
		pick(openNext(province), 2);
		// Choosing a city also finishes the province screen.
		assertTrue(province.isFinishing());
		assertEquals("男 1990-5-6 北京 朝阳", text(account, R.id.sex_view) + " " + text(account, R.id.birthday_view) + " "
				+ text(account, R.id.province_view) + " " + text(account, R.id.city_view));

		account.findViewById(R.id.like_share_switchButton).performClick();
		assertTrue(CheckButtonUtil.getShareButtonState(main));

		// 头像：相册选图，再裁剪，裁剪结果存入上传文件
		click(account, R.id.account_manage_avata).findViewById(R.id.local_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Request code 1 is the gallery pick and 3 is the crop. The cropped bitmap is written to
		// image.png in external storage for upload.
		IntentForResult gallery = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK + " 1", gallery.intent.getAction() + " " + gallery.requestCode);
		shadowOf(account).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "image.png").length() > 0);

		((TextView) account.findViewById(R.id.name_view)).setText("新名字");
		// Saving sends the profile. The server then holds sex 1, the birthday string, the new
		// address codes and an avatar URL named after the user id, and the local user gets the
		// same URL.
		account.findViewById(R.id.save_button).performClick();
		Map<String, Object> saved = server.users.get(user.getId());
		waitFor(() -> "新名字".equals(new UserDao(main).getUser().getName()));
		assertEquals("[1, 1990-5-6, 110000, 110105]",
				Arrays.asList(saved.get("sex"), saved.get("birthday"), saved.get("location_province"), saved.get("location_city")).toString());
		assertTrue(String.valueOf(saved.get("profile_image_url")).endsWith("/images/" + user.getId() + ".png"));
		assertEquals(saved.get("profile_image_url"), new UserDao(main).getUser().getImage_url());
		assertEquals("更新资料成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j13_settings_nightModeAndPages() throws Exception {
		MainActivity main = startMain();
		Activity set = menu(main, R.id.setting);
		set.findViewById(R.id.mode_switchButton).performClick();
		assertTrue(CheckButtonUtil.getStateButtonState(main));
		assertEquals(View.VISIBLE, set.findViewById(R.id.night_view).getVisibility());
		// Resuming the main activity must apply night mode from the stored switch state.
		new Instrumentation().callActivityOnResume(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.night_view).getVisibility());

		set.findViewById(R.id.feed_layout).performClick();
		Intent feed = shadowOf(set).getNextStartedActivity();
		// Uses startsWith because the feedback URL also carries the user id as a query parameter.
		assertTrue(title(feed), title(feed).startsWith(WebActivity.class.getName() + " 意见反馈 " + Constants.feedback_url));
		assertTrue(feed.getStringExtra("url").contains("user_id=" + new UserDao(main).getUser().getId()));
		set.findViewById(R.id.help_layout).performClick();
		assertEquals(WebActivity.class.getName() + " 使用帮助 " + Constants.help_url, title(shadowOf(set).getNextStartedActivity()));
		Activity about = click(set, R.id.about_layout);
		assertEquals(View.VISIBLE, about.findViewById(R.id.night_view).getVisibility());

		// 设置界面不在前台时模式被改了，回到前台不改回去
		CheckButtonUtil.setStateButtonState(main, false);
		// The mode is turned off in preferences while settings is in the background. On resume,
		// settings shows the stored state and does not write its own switch back.
		new Instrumentation().callActivityOnResume(set);
		assertFalse(CheckButtonUtil.getStateButtonState(main));
		assertEquals(View.GONE, set.findViewById(R.id.night_view).getVisibility());
	}

	@Test
	public void j14_about_versionFromOnlineConfigAndPages() throws Exception {
		File config = File.createTempFile("online_config", ".json");
		String json = new String(Files.readAllBytes(Paths.get("stubs/online_config.json")), StandardCharsets.UTF_8);
		// Copies the online config with android_version replaced by 3.1.0 and passes its path
		// through the umeng.config property. The property is cleared right after start, so later
		// starts read the default file.
		Files.write(config.toPath(), json.replaceAll("\"android_version\"\\s*:\\s*\"[^\"]*\"", "\"android_version\": \"3.1.0\"").getBytes(StandardCharsets.UTF_8));
		System.setProperty("umeng.config", config.getPath());
		MainActivity main;
		try {
			main = startMain();
		} finally {
			System.clearProperty("umeng.config");
		}
		Activity about = click(menu(main, R.id.setting), R.id.about_layout);
		assertEquals("版本3.1.0", text(about, R.id.version_view));
		about.findViewById(R.id.more_ours_app).performClick();
		assertEquals(WebActivity.class.getName() + " 更多旗下应用 " + Constants.relevant_apps_url, title(shadowOf(about).getNextStartedActivity()));
		about.findViewById(R.id.privacy_view).performClick();
		assertEquals(WebActivity.class.getName() + " 使用条款和隐私政策 " + Constants.privacy_url, title(shadowOf(about).getNextStartedActivity()));

		YoumengDao youmengDao = new YoumengDao(main);
		YouMeng none = youmengDao.getYoumeng();
		// With an empty android_version stored, the about screen shows 版本2.0.5 rather than an
		// empty version.
		none.setAndroid_version("");
		youmengDao.deleteAll();
		youmengDao.addYoumeng(none);
		assertEquals("版本2.0.5", text(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.version_view));
	}

	@Test
	public void j15_moreMenu_reloadCheckReport() throws Exception {
		MainActivity main = startMain();
		Article article = Constants.nowArticle;
		click(main, R.id.more_bottom).findViewById(R.id.reload_button).performClick();
		// Reload hides the content scroll view and shows the progress bar while the article is
		// fetched again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.load_progress).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());

		Activity more = click(main, R.id.more_bottom);
		more.findViewById(R.id.check_webview_button).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		// The check-webview intent has no title extra, hence null in the joined string.
		assertEquals(WebActivity.class.getName() + " null " + article.getUrl(), title(web));

		Activity error = click(click(main, R.id.more_bottom), R.id.feedback_error_button);
		assertTrue(error instanceof ErrorMenuActivity);
		assertEquals(article.getUrl(), ((Article) error.getIntent().getSerializableExtra("article")).getUrl());
	}

	@Test
	public void j16_report_reachesServer() throws Exception {
		MainActivity main = startMain();
		int before = server.reports.size();
		// error_3 is the 排版错乱 reason. The report is sent in the background and confirmed by a
		// toast.
		click(click(main, R.id.more_bottom), R.id.feedback_error_button).findViewById(R.id.error_3).performClick();
		waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		// Index before points at the first report added by this test.
		Map<String, Object> report = server.reports.get(before);
		assertEquals(Constants.nowArticle.getUrl() + " 排版错乱", report.get("url") + " " + report.get("reason"));
	}

	@Test
	public void j17_webPage_showsUrlAndTitle() throws Exception {
		MainActivity main = startMain();
		Activity web = click(menu(main, R.id.setting), R.id.help_layout);
		assertEquals(Constants.help_url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("使用帮助", text(web, R.id.title_view));
	}

	@Test
	public void j20_addressTables_filledByApplication() {
		// The application fills 34 provinces, and in Beijing's city list 朝阳 is the third entry.
		assertEquals(34, new ProvinceDao(context()).getAllProvince().size());
		assertEquals("朝阳", new CityDao(context()).getCityByProvinceCode("110000").get(2).getName());
	}

	@Test
	public void j21_localStores_addReadDeleteAll() {
		Article article = new Article();
		article.setId("77");
		article.setTitle("标题");
		ArticleDao articleDao = new ArticleDao(context());
		articleDao.addAll(Collections.singletonList(article));
		// The article stored with id "77" is looked up by the number 77.
		assertEquals("标题", articleDao.getArticleById(77).getTitle());
		Category category = new Category();
		category.setName("科技");
		CategoryDao categoryDao = new CategoryDao(context());
		categoryDao.addAll(Collections.singletonList(category));
		assertEquals("科技", categoryDao.getAll().get(0).getName());
		User user = new User();
		user.setName("网友");
		UserDao userDao = new UserDao(context());
		userDao.addUser(user);
		assertEquals("网友", userDao.getUser().getName());
		YouMeng youMeng = new YouMeng();
		youMeng.setNotice_text("通知");
		YoumengDao youmengDao = new YoumengDao(context());
		youmengDao.addYoumeng(youMeng);
		assertEquals("通知", youmengDao.getYoumeng().getNotice_text());
		LikeArticleDao likeDao = new LikeArticleDao(context());
		// A new like row returns 1, and a blank LikeArticle can be read back under id 0.
		assertEquals(1, likeDao.addlikeArticle(new LikeArticle()));
		assertNotNull(likeDao.getById(0));
		ProvinceDao provinceDao = new ProvinceDao(context());
		provinceDao.deleteAll();
		// createProvinceTab takes a raw tuple of column values as a string, and createCityTab
		// below does the same.
		provinceDao.createProvinceTab(" ('990000','测试省','86')");
		assertEquals("测试省", provinceDao.getProvinceByCode("990000").getName());
		CityDao cityDao = new CityDao(context());
		cityDao.deleteAll();
		cityDao.createCityTab(" ('990100','测试市','990000')");
		assertEquals("测试市", cityDao.getCityByCode("990100").getName());

		articleDao.deleteAll();
		categoryDao.deleteAll();
		userDao.deleteAll();
		youmengDao.deleteAll();
		LikeArticleDBHelper likeHelper = new LikeArticleDBHelper(context());
		// The like table is emptied by calling its helper's onUpgrade, after which id 0 is gone.
		likeHelper.onUpgrade(likeHelper.getWritableDatabase(), 0, 0);
		assertNull(likeDao.getById(0));
		provinceDao.deleteAll();
		cityDao.deleteAll();
		// On empty tables, list reads give size 0, while the single-record reads for user and
		// online config give null.
		assertEquals("[0, 0, null, null, 0, 0]", Arrays.asList(articleDao.getAll().size(), categoryDao.getAll().size(), userDao.getUser(),
				youmengDao.getYoumeng(), provinceDao.getAllProvince().size(), cityDao.getAllCities().size()).toString());
	}

	@Test
	public void rule_jsonToObject_missingAndMalformedInput() {
		// null, or JSON without pages, gives null, while unparsable text gives an empty list. A
		// non-JSON user body gives a User with null fields, and an unparsable comment count gives
		// -1.
		assertNull(JsonToObjectUtils.getArticleObject(null));
		assertNull(JsonToObjectUtils.getArticleObject("{}"));
		assertEquals(0, JsonToObjectUtils.getArticleObject("{pages:").size());
		User blank = JsonToObjectUtils.getUserObject("<html>");
		assertNull(blank.getId());
		assertNull(blank.getName());
		assertNull(JsonToObjectUtils.getCommentObject("{\"count\":0}"));
		assertEquals(0, JsonToObjectUtils.getCommentObject("{comments:").size());
		assertEquals(-1, JsonToObjectUtils.getCommentNum("<html>"));
	}

	@Test
	public void rule_daos_duplicateLikeAndMisses() {
		LikeArticleDao likeDao = new LikeArticleDao(context());
		assertNull(likeDao.getById(5));
		likeDao.addlikeArticle(new LikeArticle());
		// Adding the same blank like a second time returns 0, so the duplicate is not stored.
		// Misses on like id, city code and province name return null.
		assertEquals(0, likeDao.addlikeArticle(new LikeArticle()));
		assertNull(new CityDao(context()).getCityByCode("000000"));
		assertNull(new ProvinceDao(context()).getProvinceByName("火星"));
	}

	@Test
	public void rule_addressUtils_loadsOnce() {
		// Loading the raw province and city files again must not add rows, since the application
		// has already loaded them.
		int cities = new CityDao(context()).getAllCities().size();
		AddressUtils.insertProvince(context(), R.raw.provinces);
		AddressUtils.insertCity(context(), R.raw.cities);
		assertEquals(34, new ProvinceDao(context()).getAllProvince().size());
		assertEquals(cities, new CityDao(context()).getAllCities().size());
	}

	@Test
	public void rule_errorMenu_refusedReportToastsFailure() throws Exception {
		User user = new User();
		// The report needs a stored user. With an empty article URL the report is refused, and the
		// screen toasts 反馈失败.
		user.setId("1");
		new UserDao(context()).addUser(user);
		Article article = new Article();
		article.setUrl("");
		Intent intent = new Intent(context(), ErrorMenuActivity.class).putExtra("article", article);
		Robolectric.buildActivity(ErrorMenuActivity.class, intent).setup().get().findViewById(R.id.error_1).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
	}
}
