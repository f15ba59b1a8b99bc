/*
 * Shows the bubanfanka layout, and three public handlers that each take a View each pop up a long,
 * centered toast with enlarged text. The three messages cover reporting the loss, waiting before
 * reissue, and reissuing.
 */
package com.example.xszs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Bubanfanka extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bubanfanka);
	}

	public void click_guashi(View v) {
		Toast toast = Toast.makeText(getApplicationContext(), "挂失：可到中山邦瀚楼一楼学生事务大厅或自助缴费机挂失", Toast.LENGTH_LONG);
		//设置在屏幕居中显示
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Enlarging the text relies on the toast's default view being a LinearLayout whose first
		// child is the message TextView, otherwise the casts throw.
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		TextView messageTextView = (TextView) linearLayout.getChildAt(0);
		messageTextView.setTextSize(20);
		toast.show();
	}
	/**
	 * Same toast setup as click_guashi, differing only in the message text.
	 */
	public void click_dengdai(View v) {
		Toast toast = Toast.makeText(getApplicationContext(), "等待：挂失后需等待三个工作日才可补办，若三天后为周末，需到下周工作日才可补办",
				Toast.LENGTH_LONG);
		// 设置在屏幕居中显示
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		TextView messageTextView = (TextView) linearLayout.getChildAt(0);
		messageTextView.setTextSize(20);
		toast.show();
	}
	public void click_buban(View v) {
		Toast toast = Toast.makeText(getApplicationContext(), "补办：补办需到中山邦瀚楼一楼学生事务大厅相关窗口补办",
				Toast.LENGTH_LONG);
		// 设置在屏幕居中显示
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		TextView messageTextView = (TextView) linearLayout.getChildAt(0);
		messageTextView.setTextSize(20);
		toast.show();
	}
}
