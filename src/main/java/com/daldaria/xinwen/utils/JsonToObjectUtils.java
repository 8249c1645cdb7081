/*
 * Maps JSON text into Article lists, a User, Comment lists and a comment count. Each field is read
 * with an org.json opt accessor, so a missing field becomes "" or 0 instead of an error. A
 * JSONException is only printed, and the caller then gets what was built so far: an empty list, a
 * User with unset fields, or -1.
 */
package com.daldaria.xinwen.utils;

import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.Comment;
import com.daldaria.xinwen.domain.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObjectUtils {
	/**
	 * 将json字符串转换成ArrayList<Article>，json字符串为null或缺少"pages"数组时返回null
	 */
	public static ArrayList<Article> getArticleObject(String jsonStr) {
		// Starts empty rather than null, so malformed JSON yields an empty list, while null input
		// and a missing "pages" array yield null; callers must check both.
		ArrayList<Article> al = new ArrayList<Article>();
		if (jsonStr == null) {
			al = null;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// optJSONArray returns null both when "pages" is absent and when it is not an
				// array.
				JSONArray jsonArray = jsonObject.optJSONArray("pages");
				if (jsonArray == null) {
					al = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = (JSONObject) jsonArray.opt(i);
						Article art = new Article();
						art.setId(jo.optString("id"));
						art.setPub_time(jo.optLong("pub_time"));
						art.setUrl(jo.optString("url"));
						art.setSource_name(jo.optString("source_name"));
						art.setSource_icon(jo.optString("source_icon"));
						art.setTitle(jo.optString("title"));
						art.setContent(jo.optString("content"));
						art.setImage_url(jo.optString("image_url"));
						art.setWeibo_id(jo.optString("weibo_id"));
						art.setLiked(jo.optInt("liked"));
						al.add(art);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return al;
	}

	/**
	 * 将json字符串转换成User
	 */
	public static User getUserObject(String jsonStr) {
		// Only the JSONObject constructor can throw here, so invalid JSON returns this fresh User
		// with no field set.
		User user = new User();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			user.setId(jsonObject.optString("id"));
			user.setName(jsonObject.optString("name"));
			// The JSON key "profile_image_url" is stored as the user's image_url.
			user.setImage_url(jsonObject.optString("profile_image_url"));
			user.setAuto_register(jsonObject.optInt("auto_register"));
			user.setBind_sinat(jsonObject.optInt("bind_sinat"));
			user.setBind_qq(jsonObject.optInt("bind_qq"));
			user.setBind_renren(jsonObject.optInt("bind_renren"));
			user.setSex(jsonObject.optInt("sex"));
			user.setBirthday(jsonObject.optString("birthday"));
			user.setLocation_province(jsonObject
					.optString("location_province"));
			user.setLocation_city(jsonObject.optString("location_city"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 将json字符串转换成ArrayList<Comment>，缺少"comments"数组时返回null
	 */
	public static ArrayList<Comment> getCommentObject(String jsonStr) {
		// Invalid JSON returns this empty list; only a missing "comments" array returns null.
		ArrayList<Comment> al = new ArrayList<Comment>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObject.optJSONArray("comments");
			if (jsonArray == null) {
				al = null;
			} else {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.optJSONObject(i);
					Comment comment = new Comment();
					comment.setId(jo.optInt("id"));
					comment.setPost_time(jo.optLong("post_time"));
					comment.setText(jo.optString("text"));
					comment.setScreen_name(jo.optString("screen_name"));
					comment.setProfile_image_url(jo
							.optString("profile_image_url"));
					al.add(comment);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return al;
	}

	/**
	 * 从JSON字符串中获得评论的数量，解析失败时返回-1
	 */
	public static int getCommentNum(String jsonStr) {
		// -1 marks a parse failure, distinct from a missing "count", which optInt turns into 0.
		int num = -1;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			num = jsonObject.optInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return num;

	}
}
