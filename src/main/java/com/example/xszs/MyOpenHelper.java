/*
 * Opens the xszs.db SQLite database at version 1, and on first creation builds the shiwu table and
 * seeds it with four names.
 */
package com.example.xszs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper {
	// 构造函数用于初始化
	public MyOpenHelper(Context context) {
		// 数据库文件名， 数据库游标， 版本号
		super(context, "xszs.db", null, 1);
	}

	// 第1次创建db的时候执行
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the database file is first created, so the seed rows get _id 1 to 4
		// once and later launches keep the existing data.
		db.execSQL("create table shiwu(_id integer primary key autoincrement,ShiWuName char(50))");
		db.execSQL("insert into shiwu(ShiWuName) values('补办一卡通');");
		db.execSQL("insert into shiwu(ShiWuName) values('补办学生证');");
		db.execSQL("insert into shiwu(ShiWuName) values('转专业');");
		db.execSQL("insert into shiwu(ShiWuName) values('选课');");
	}

	// 仅当版本号变化时执行此函数
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
