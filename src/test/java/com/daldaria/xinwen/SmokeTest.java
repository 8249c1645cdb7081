package com.daldaria.xinwen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daldaria.xinwen.activities.MainActivity;
import com.daldaria.xinwen.app.Constants;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
	@Test
	public void j1_start() throws Exception {
		MainActivity main = startMain();
		waitFor(() -> ((TextView) main.findViewById(R.id.head_category)).getText().length() > 0);
		assertEquals("随手看新闻", ((TextView) main.findViewById(R.id.head_category)).getText().toString());
		System.out.println(Constants.nowArticle.getTitle() + " reads=" + server.reads.size());
	}
}
