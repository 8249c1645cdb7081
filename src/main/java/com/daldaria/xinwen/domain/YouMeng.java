/*
 * Maps rows of the "youmeng" table, each holding three text columns, which OrmLite reads and
 * writes using the FIELD_ constants as column names. Rows come from the database that
 * YoumengDBHelper creates.
 */
package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表YouMeng{@link #YouMeng},运营推广信息表
 * 
 */
@DatabaseTable(tableName = "youmeng")
public class YouMeng extends BaseDomain {
	
    public  static final String FIELD_NOTICE_TEXT = "notice_text";
	public  static final String FIELD_ANDROID_VERSION = "android_version";
	public  static final String FIELD_DISPLAY_AD = "display_ad";
	
	@DatabaseField(columnName = FIELD_ANDROID_VERSION)
	private String android_version;
	@DatabaseField(columnName = FIELD_DISPLAY_AD)
	private String display_ad;
	@DatabaseField(columnName = FIELD_NOTICE_TEXT)
	private String notice_text;
	
	public String getAndroid_version() {
		return android_version;
	}
	public void setAndroid_version(String android_version) {
		this.android_version = android_version;
	}
	public String getDisplay_ad() {
		return display_ad;
	}
	public void setDisplay_ad(String display_ad) {
		this.display_ad = display_ad;
	}
	public String getNotice_text() {
		return notice_text;
	}
	public void setNotice_text(String notice_text) {
		this.notice_text = notice_text;
	}

}
