package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 表Article{@link #Article},文章信息表
 * 
 */
@DatabaseTable(tableName = "article")
public class Article extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public  static final String FIELD_ID = "id";
	public  static final String FIELD_PUB_TIME = "pub_time";
	public  static final String FIELD_URL = "url";
	public  static final String FIELD_SOURCE_NAME = "source_name";
	public  static final String FIELD_SOURCE_ICON = "source_icon";
	public  static final String FIELD_TITLE = "title";
	public  static final String FIELD_CONTENT = "content";
	public  static final String FIELD_IMAGE_URL = "image_url";
	public  static final String FIELD_WEIBO_ID = "weibo_id";
	public  static final String FIELD_LIKED = "liked";

	@DatabaseField(columnName = FIELD_ID)
	private String id;
	@DatabaseField(columnName = FIELD_PUB_TIME)
	private long pub_time;
	@DatabaseField(columnName = FIELD_URL)
	private String url;
	@DatabaseField(columnName = FIELD_SOURCE_NAME)
	private String source_name;
	@DatabaseField(columnName = FIELD_SOURCE_ICON)
	private String source_icon;
	@DatabaseField(columnName = FIELD_TITLE)
	private String title;
	@DatabaseField(columnName = FIELD_CONTENT)
	private String content;
	@DatabaseField(columnName = FIELD_IMAGE_URL)
	private String image_url;
	@DatabaseField(columnName = FIELD_WEIBO_ID)
	private String weibo_id;
	//是否已被赞：0 否，1 是
	@DatabaseField(columnName = FIELD_LIKED)
	private int liked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}
	public void setSource_icon(String source_icon) {
		this.source_icon = source_icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getWeibo_id() {
		return weibo_id;
	}
	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}
	public int getLiked() {
		return liked;
	}
	public void setLiked(int liked) {
		this.liked = liked;
	}

}
