/*
 * Shows the full details of one course, chosen by its code, and lets the user drop that course.
 * onCreate reads the user id and code, wires the delete button and calls dispose. The dispose
 * worker fetches the course and posts the list to handler, which displays it on the main thread.
 * Pressing delete runs a second worker that sends the delete request and posts the reply to
 * handler2. A reply of "true" closes the screen with result code 3; any other reply keeps it open
 * and shows a toast.
 */
package com.example.deleteletter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xszs.R;

import java.util.List;

public class Courseinfo extends Activity{
	private TextView coursenameTextView;
	private TextView teacherTextView;
	private TextView dateTextView;
	private TextView codeTextView;
	private TextView classroomTextView;
	private TextView extime;
	private Button delete;
	String code;
	String user_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_info);
		
		// 获取学号.课程代码
		Intent intent=this.getIntent();
		// Kept as fields because both the fetch in dispose and the delete listener read them from
		// worker threads.
		user_id=intent.getStringExtra("user_id");
		code=intent.getStringExtra("code");
		
		coursenameTextView=(TextView)findViewById(R.id.coursename3);
		teacherTextView=(TextView)findViewById(R.id.teacher3);
		classroomTextView=(TextView)findViewById(R.id.classroom3);
		dateTextView=(TextView)findViewById(R.id.date3);
		codeTextView=(TextView)findViewById(R.id.code3);
		extime=(TextView)findViewById(R.id.extime);
		
		delete=(Button)findViewById(R.id.delete);
		delete.setOnClickListener(new buttonOnClick());
		dispose();
	}
	
	// 获取服务器端该门课程信息
	public void dispose() {
		 
		new Thread(new Runnable(){

			public void run() {
				communication c=new communication();
				// Posts the message even when the reply is null; handler checks for that.
				List<Course> list=c.sendmesgbyid("Getcoursebyid",code);				
				Message msg=new Message();
				msg.obj=list;
				handler.sendMessage(msg);
			}
			
		}).start();
	}
	
	// 显示课程信息
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {   
			List<Course> courselist = (List<Course>) msg.obj;
			// Only the first course in the reply is shown; a null reply leaves the labels as the
			// layout set them.
			if(courselist!=null){	
				coursenameTextView.setText(courselist.get(0).getName());
				teacherTextView.setText("老师："+courselist.get(0).getTeacher());
				classroomTextView.setText("教室："+courselist.get(0).getClassroom());
				dateTextView.setText("上课时间："+courselist.get(0).getTime());
				codeTextView.setText("选课代码："+courselist.get(0).getCode());
				extime.setText("考试时间："+courselist.get(0).getExtime());

			}
			super.handleMessage(msg);
		}
	} ;
	
	//点击删除课程监听
	private class buttonOnClick implements View.OnClickListener{
		
		@Override
		public void onClick(View v)
		{
				// Each press starts its own delete request.
				new Thread(new Runnable(){
					@Override
					public void run(){
					
						communication dcom = new communication();
						String result=dcom.delete("Delete", user_id, code);	
						Message msg=new Message();
						msg.obj=result;
						handler2.sendMessage(msg);
						
					}
				}).start();
		
		}	
	}

	// 删除课程
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {   
			
			String result=(String)msg.obj;
			// Result code 3, sent with an empty Intent, tells the activity that started this one
			// that the delete succeeded.
			if(result.equals("true")){
				Intent intent=new Intent();
				setResult(3,intent);
				finish();
				super.handleMessage(msg);
			}else{
				Toast.makeText(Courseinfo.this, "删除课程失败！",Toast.LENGTH_SHORT).show();
			}
		}
	} ;
}
