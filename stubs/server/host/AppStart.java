// Start host: opens the app under Robolectric, with the news API replacement of stubs/ running.
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;

import java.time.Duration;

import newsapi.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * 启动宿主：在 Robolectric 中按清单的启动 Intent 打开应用（新闻接口替身与 stubs/ 的各替身一同运行），
 * 打印首屏显示的分类和第一篇文章的标题。
 * 运行：mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start(80, System.getProperty("news.data", "stubs/news.json"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			TextView category = (TextView) activity.findViewById(R.id.head_category);
			for (int i = 0; i < 300 && (Constants.nowArticle == null || category.getText().length() == 0); i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			System.out.println("分类：" + category.getText());
			System.out.println("第一篇文章：" + (Constants.nowArticle == null ? "（未加载）" : Constants.nowArticle.getTitle()));
		} finally {
			server.stop();
		}
	}
}
