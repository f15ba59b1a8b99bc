/*
 * Displays the zzy layout and handles four buttons. Each handler gives one step of the
 * major-transfer process as a long, centred toast at text size 20: choosing a target, preparing,
 * taking the exam and waiting for the result. No state is shared, so the buttons work in any
 * order.
 */
package com.example.xszs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ZZY extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzy);
	}
	public void click_queding(View v){
		// Centring keeps these long texts away from the screen edge.
		Toast toast = Toast.makeText(getApplicationContext(), "确定目标:根据个人喜好确定要向哪个学院提交申请，注意不同学院申请提交的时间", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    // Child 0 of the toast's LinearLayout is taken as the message TextView so its size can be
	    // raised. This depends on the default toast view having that shape.
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
	public void click_zhunbei(View v){
		Toast toast = Toast.makeText(getApplicationContext(), "准备:根据要转去的学院考核要求进行准备，经院需要笔试和面试，其他学院只需要面试", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
	public void click_kaoshi(View v){
		Toast toast = Toast.makeText(getApplicationContext(), "考试:根据要转去的学院设置的考试时间参加考试", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
	/**
	 * This is the last of the four steps, and it carries only a closing message.
	 */
	public void click_deng(View v){
		Toast toast = Toast.makeText(getApplicationContext(), "等通知:不急不躁，静等通知，祝你好运！", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
}
