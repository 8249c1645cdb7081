// Stand-in for the afinal http client: posts the parameters as multipart/form-data off the
// main thread and hands the answer's text (or the failure) to the callback on the main thread.
package net.tsz.afinal;

import android.os.AsyncTask;

import java.nio.charset.StandardCharsets;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FinalHttp {

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				callBack.onStart();
			}

			@Override
			protected Object doInBackground(Void... v) {
				try (CloseableHttpClient client = new DefaultHttpClient()) {
					HttpPost post = new HttpPost(url);
					post.setEntity(params.getEntity());
					HttpResponse response = client.execute(post);
					String text = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
					int status = response.getStatusLine().getStatusCode();
					if (status >= 300) {
						return new HttpResponseException(status, text);
					}
					return text;
				} catch (Exception e) {
					return e;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Throwable) {
					Throwable t = (Throwable) result;
					callBack.onFailure(t, t.getMessage());
				} else {
					callBack.onSuccess((T) result);
				}
			}
		}.execute();
	}
}
