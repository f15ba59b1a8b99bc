/*
 * Displays the xuanke layout and handles three buttons. Each handler shows one course-selection
 * tip as a long toast centred on screen, with its text at size 20. The handlers share no state and
 * can be called in any order.
 */
package com.example.xszs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class XuanKe extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuanke);
	}
	public void click_pingjiao(View v){
		// A long toast, so the longer tip stays readable.
		Toast toast = Toast.makeText(getApplicationContext(), "评教:选课之前一定要评教，否则就选不到心爱的课了哦", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    // The size is set by casting the toast's view to LinearLayout and taking child 0 as the
	    // message TextView. The same steps repeat in each handler.
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
	public void click_pai(View v){
		Toast toast = Toast.makeText(getApplicationContext(), "排课表:注意每门课的时间段，学分，以及考试时间，根据本学院的要求进行信息整合", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
	public void click_qiangke(View v){
		Toast toast = Toast.makeText(getApplicationContext(), "抢课:饭要吃好，觉要睡足，一点开战，手速要快", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    LinearLayout linearLayout = (LinearLayout) toast.getView();
	    TextView messageTextView = (TextView) linearLayout.getChildAt(0);
	    messageTextView.setTextSize(20);
	    toast.show();
	}
}
