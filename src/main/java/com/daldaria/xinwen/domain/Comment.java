package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 表Comment{@link #Comment},评论信息表
 * 
 */
@DatabaseTable(tableName = "comment")
public class Comment extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public  static final String FIELD_ID = "id";
	public  static final String FIELD_POST_TIME = "post_time";
	public  static final String FIELD_TEXT = "text";
	public  static final String FIELD_SCREEN_NAME = "screen_name";
	public  static final String FIELD_PROFILE_IMAGE_URL = "profile_image_url";

	@DatabaseField(columnName = FIELD_ID)
	private int id;
	//发表时间，单位为秒
	@DatabaseField(columnName = FIELD_POST_TIME)
	private long post_time;
	@DatabaseField(columnName = FIELD_TEXT)
	private String text;
	@DatabaseField(columnName = FIELD_SCREEN_NAME)
	private String screen_name;
	@DatabaseField(columnName = FIELD_PROFILE_IMAGE_URL)
	private String profile_image_url;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getPost_time() {
		return post_time;
	}
	public void setPost_time(long post_time) {
		this.post_time = post_time;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getScreen_name() {
		return screen_name;
	}
	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
	public String getProfile_image_url() {
		return profile_image_url;
	}
	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

}
