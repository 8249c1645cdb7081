/*
 * Maps one row of the "user" table to a bean whose fields OrmLite reads and writes under the
 * column names held in the FIELD_ constants. The inherited _ID is the generated row key, while id
 * is a separate text column set by the caller. The constants let query code name columns without
 * repeating string literals.
 */
package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表User{@link #User},用户信息表
 * 
 */
@DatabaseTable(tableName = "user")
public class User extends BaseDomain {
	
	/**
	 * These strings feed the annotations below, so changing one changes the database column name
	 * and existing tables would no longer match.
	 */
	public  static final String FIELD_BIND_RENREN = "bind_renren";
	public  static final String FIELD_BIND_QQ = "bind_qq";
	public  static final String FIELD_BIND_SINAT = "bind_sinat";
	public  static final String FIELD_AUTO_REGISTER = "auto_register";
	public  static final String FIELD_BIRTHDAY = "birthday";
	public  static final String FIELD_LOCATION_CITY = "location_city";
	public  static final String FIELD_LOCATION_PROVINCE = "location_province";
	public  static final String FIELD_NAME = "name";
	public  static final String FIELD_ID = "id";
	public  static final String FIELD_SEX = "sex";
	public  static final String FIELD_PROFILE_IMAGE_URL = "profile_image_url";
	
	@DatabaseField(columnName = FIELD_ID)
	private String id;
	@DatabaseField(columnName = FIELD_NAME)
	private String name;
	@DatabaseField(columnName = FIELD_PROFILE_IMAGE_URL)
	private String image_url;
	@DatabaseField(columnName = FIELD_AUTO_REGISTER)
	private int auto_register;
	@DatabaseField(columnName = FIELD_BIND_SINAT)
	private int bind_sinat;
	@DatabaseField(columnName = FIELD_BIND_QQ)
	private int bind_qq;
	@DatabaseField(columnName = FIELD_BIND_RENREN)
	private int bind_renren;
	@DatabaseField(columnName = FIELD_SEX)
	private int sex;
	@DatabaseField(columnName = FIELD_BIRTHDAY)
	private String birthday;
	@DatabaseField(columnName = FIELD_LOCATION_PROVINCE)
	private String location_province;
	@DatabaseField(columnName = FIELD_LOCATION_CITY)
	private String location_city;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public int getAuto_register() {
		return auto_register;
	}
	public void setAuto_register(int auto_register) {
		this.auto_register = auto_register;
	}
	public int getBind_sinat() {
		return bind_sinat;
	}
	public void setBind_sinat(int bind_sinat) {
		this.bind_sinat = bind_sinat;
	}
	public int getBind_qq() {
		return bind_qq;
	}
	public void setBind_qq(int bind_qq) {
		this.bind_qq = bind_qq;
	}
	public int getBind_renren() {
		return bind_renren;
	}
	public void setBind_renren(int bind_renren) {
		this.bind_renren = bind_renren;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getLocation_province() {
		return location_province;
	}
	public void setLocation_province(String location_province) {
		this.location_province = location_province;
	}
	public String getLocation_city() {
		return location_city;
	}
	public void setLocation_city(String location_city) {
		this.location_city = location_city;
	}
	@Override
	public String toString() {
		// Lists every mapped field except the inherited _ID; null strings print as "null" through
		// string concatenation.
		return "User [id=" + id + ", name=" + name + ", image_url="
				+ image_url + ", auto_register=" + auto_register
				+ ", bind_sinat=" + bind_sinat + ", bind_qq=" + bind_qq
				+ ", bind_renren=" + bind_renren + ", sex=" + sex
				+ ", birthday=" + birthday + ", location_province="
				+ location_province + ", location_city=" + location_city + "]";
	}
	
}
