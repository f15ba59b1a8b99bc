/*
 * Builds a plain-text ACTION_SEND intent and wraps it in a chooser so the user picks the target
 * app. finish runs right after, so this screen never stays visible.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares a text about the app through the system's share chooser, then closes.
 */
public class Share extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "应用分享");
		intent.putExtra(Intent.EXTRA_TEXT, "推荐一个学生助手应用：学生事务办理指南、课程查询、选课、评分、课程推荐和课表，一个应用全搞定！");
		startActivity(Intent.createChooser(intent, "应用分享"));
		finish();
	}
}
