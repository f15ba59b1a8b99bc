/*
 * Shows one course's details taken from the launching Intent, lists the courses the server reports
 * as similar to it, and submits the user's star rating for it. onCreate fills the header labels
 * and starts a worker thread that fetches the similar list. The worker posts the reply to handler,
 * which runs on the main thread and rebuilds the list through getData and update. Rating changes
 * start a second worker, which sends only the failure texts to handler2 to show as toasts. The
 * static iCf lets MySimpleAdapter finish this screen with a result when a row's add button is
 * pressed.
 */
package com.brirerix;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.deleteletter.Course;
import com.example.deleteletter.MySimpleAdapter;
import com.example.deleteletter.communication;
import com.example.xszs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class item_cf extends ListActivity{
	private RatingBar ratingBar;
	/**
	 * Set in onCreate to the newest instance; MySimpleAdapter reads it to call setResult and
	 * finish on this screen.
	 */
	public static item_cf iCf;
	private TextView coursenameTextView;
	private TextView teacherTextView;
	private TextView dateTextView;
	private TextView codeTextView;
	private TextView classroomTextView;

	private Button addButton;

	/**
	 * Written only by handler on the main thread and null until the first non-null reply, so
	 * getData must not run before then.
	 */
	List<Course> courselist;

	private String course_id;
	private String user_id;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_fc);
		iCf=this;

		Intent intent=this.getIntent();
		user_id=intent.getStringExtra("user_id");
		System.out.println(user_id);

		addButton = (Button) findViewById(R.id.add);

		ratingBar=(RatingBar)findViewById(R.id.ratingBar);

		coursenameTextView=(TextView)findViewById(R.id.coursename2);
		teacherTextView=(TextView)findViewById(R.id.teacher2);
		classroomTextView=(TextView)findViewById(R.id.classroom2);
		dateTextView=(TextView)findViewById(R.id.date2);
		codeTextView=(TextView)findViewById(R.id.code2);
		coursenameTextView.setText(intent.getStringExtra("coursename"));
		teacherTextView.setText("老师："+intent.getStringExtra("teacher"));
		classroomTextView.setText("教室："+intent.getStringExtra("classroom"));
		dateTextView.setText("上课时间："+intent.getStringExtra("date"));
		codeTextView.setText("选课代码："+intent.getStringExtra("code"));

		// Both the similarity request and the rating upload read this field from their threads, so
		// it has to be set before getsimilaritylistcourse starts.
		course_id=intent.getStringExtra("course_id");
		ratingBar.setOnRatingBarChangeListener(new RatingBarChange());
		getsimilaritylistcourse(intent.getStringExtra("code"));
		
	}

	//获取对应课程的相似度列表
	public void getsimilaritylistcourse(final String code){
		// The request runs off the main thread and hands its result back through handler, because
		// views may only be changed on the main thread.
		new Thread(new Runnable(){
			public void run(){
				communication c=new communication();
				// The lookup is keyed by the course_id field, not by the code argument.
				List<Course> list1=c.cf_result("Item_cf", course_id);
					
				// A null reply sends no message, so the list stays as it was, which is empty on
				// first load.
				if(list1!=null){
					Message msg=new Message();
					msg.obj=list1;
					handler.sendMessage(msg);
				}

			}
		}).start();
	}

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {   
			courselist = (List<Course>) msg.obj;

			update();

			super.handleMessage(msg);
		}
	} ;

	private List<Map<String, String>> getData(){		
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();  	

		// Builds one row map per course in list order, so row i matches courselist index i. The
		// keys must match the from array in update. The labels added here are later cut off by
		// fixed character index in MySimpleAdapter's add button.
		for(int i=0;i<courselist.size();i++){
			Map<String, String> map = new HashMap<String, String>();		

			map.put("coursename", courselist.get(i).getName());
			map.put("teacher", "老师："+courselist.get(i).getTeacher());
			map.put("classroom", "教室："+courselist.get(i).getClassroom());
			map.put("data", "上课时间："+courselist.get(i).getTime());
			map.put("code", "选课代码："+courselist.get(i).getCode());

			list.add(map);
		}
		return list;

	}


	private void update(){

		// Key i of the String array fills the view with id i of the int array, so both arrays must
		// keep the same length and order.
		MySimpleAdapter adapter = new MySimpleAdapter(this,
				getData(),
				R.layout.listview, 
				new String[] {"coursename", "teacher", "classroom", "data", "code"}, 
				new int[] {R.id.coursename, R.id.teacher, R.id.classroom, R.id.date, R.id.code});  

		setListAdapter(adapter);



	}


	//为评分条加监听器
	private class RatingBarChange implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar,final float rating, boolean fromUser) {
			// Fires on every change, whether or not the user made it, and each call starts its own
			// upload.
			new Thread(new Runnable(){
				public void run(){
					communication c=new communication();
					// The rating is sent as its float text; for example, 3.5 stars becomes "3.5".
					String result=c.subscore("Item_cf",user_id,course_id,String.valueOf(rating));	
					System.out.println(result);
					
					// Only these two replies produce a toast, and the server's "false" is shown as
					// an already-rated notice. Any other reply is only printed.
					if(result.equals("评分失败")){
						Message msg2=new Message();
						msg2.obj="评分失败";
						handler2.sendMessage(msg2);
					}
					if(result.equals("false")){
						Message msg2=new Message();
						msg2.obj="你已经进行过评分";
						handler2.sendMessage(msg2);
					}
				}
			}).start();

		}

	}
	/**
	 * Runs on the main thread and shows whatever string it receives as a short toast.
	 */
	Handler handler2= new Handler() {
		public void handleMessage(Message msg) {   
			
			String text=(String) msg.obj;
			Toast.makeText(item_cf.this,text,Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
		}
	} ;
}
