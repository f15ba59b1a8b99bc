/*
 * Opens the app's database through MyOpenHelper in an Android test context. The insert method
 * writes fixed sample rows into the classinfo and shiwu tables.
 */
package com.example.xszs;

import android.database.sqlite.SQLiteDatabase;
import android.test.AndroidTestCase;

public class Test extends AndroidTestCase {
	SQLiteDatabase db;
	MyOpenHelper oh;
	
	/**
	 * A local helper shadows the field, and the returned database is dropped, so the
	 * getWritableDatabase call is the only thing exercised.
	 */
	public void test(){
		MyOpenHelper oh = new MyOpenHelper(getContext());
		oh.getWritableDatabase();
	}
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		   oh = new MyOpenHelper(getContext());
		   db = oh.getWritableDatabase();
	}
	/**
	 * This method lacks the test prefix, so JUnit 3 does not run it automatically. It reopens the
	 * database, then executes fixed inserts in which each shiwu name starts with a two-letter
	 * prefix.
	 */
	public void insert(){
		oh = new MyOpenHelper(getContext());
		db = oh.getWritableDatabase();
		db.execSQL("insert into classinfo(ClassName, TaecherName) values('aa大学生创业教育','张三');");
		db.execSQL("insert into classinfo(ClassName, TaecherName) values('aa大学生心理拓展','李四');");
		db.execSQL("insert into classinfo(ClassName, TaecherName) values('ab生物实验','李四');");
		
		db.execSQL("insert into shiwu(ShiWuName) values('aa补办一卡通');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab补办学生证');");
		db.execSQL("insert into shiwu(ShiWuName) values('aa学生证充磁');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab缴纳电费');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请缓考');");
		db.execSQL("insert into shiwu(ShiWuName) values('aa申请转专业');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请辅修');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请加课');");
		db.execSQL("insert into shiwu(ShiWuName) values('aa申请休学');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请奖学金');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请助学金');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请退学');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请教室');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab申请加课');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab打印成绩单');");
		db.execSQL("insert into shiwu(ShiWuName) values('ab报账');");
	}
}
