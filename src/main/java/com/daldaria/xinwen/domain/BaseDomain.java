package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;

public class BaseDomain {
	
	public  static final String ID = "_id";
	
	/**
	 * SQLite assigns this on insert; it stays 0 until then. The name _id is the one Android's
	 * CursorAdapter expects.
	 */
	@DatabaseField(columnName = ID, generatedId = true)  
    protected int _ID;

}
