/*
 * Routes its three buttons through one onClick. Only the timetable receives the user_id from
 * login; the other two screens open without extras.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main page after login: its three buttons open student affairs, the timetable and More.
 */
public class MainPageActivity extends Activity implements View.OnClickListener {
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);
		user_id = getIntent().getStringExtra("user_id");
		findViewById(R.id.rd_home).setOnClickListener(this);
		findViewById(R.id.rd_class).setOnClickListener(this);
		findViewById(R.id.rd_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.rd_home) {
			intent.setClass(this, ShiwuActivity.class);
		} else if (v.getId() == R.id.rd_class) {
			intent.setClass(this, ClassActivity.class);
			intent.putExtra("user_id", user_id);
		} else {
			intent.setClass(this, MoreActivity.class);
		}
		startActivity(intent);
	}
}
