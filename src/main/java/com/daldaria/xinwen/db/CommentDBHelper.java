package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.Comment;

/**
 * SQLite数据库帮助类，comment表
 */
public class CommentDBHelper extends TableDBHelper {

	public CommentDBHelper(Context context) {
		super(context, "Comment", Comment.class);
	}

}
