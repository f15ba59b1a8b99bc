/*
 * Lists the courses the server recommends for the user id from the launching Intent. onCreate
 * starts a worker thread for the request. A non-null reply goes to handler, which builds row maps
 * in getData and installs a MySimpleAdapter in update. A null reply goes to handler2, which shows
 * a toast asking the user to rate courses first. The static uCf lets MySimpleAdapter finish this
 * screen with result code 2 when a row's add button is pressed.
 */
package com.brirerix;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.deleteletter.Course;
import com.example.deleteletter.MySimpleAdapter;
import com.example.deleteletter.communication;
import com.example.xszs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class user_cf extends ListActivity {
	/**
	 * Holds the newest instance so that MySimpleAdapter can set the result and finish this screen.
	 */
	public static user_cf uCf;
	List<Course> courselist;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cflist);
		uCf=this;
		
		Intent intent=this.getIntent();
		String user_id=intent.getStringExtra("user_id");
		System.out.print(user_id);
		getcourselist(user_id);
	}
	

	//获取推荐课程列表
	public void getcourselist(final String user_id){
		// Runs off the main thread; both outcomes come back through handlers created on the main
		// thread.
		new Thread(new Runnable(){
			public void run(){
				communication c=new communication();
				List<Course> list=c.cf_user("User_cf",user_id);
				// A null reply is treated as the user having no ratings yet, so a prompt appears
				// instead of a list.
				if(list!=null){
					Message msg=new Message();
					msg.obj=list;
					handler.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.obj="你还未进行过评分,快去评分吧";
					handler2.sendMessage(msg);
				}
			}
			
		}).start();
		
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {   
			courselist = (List<Course>) msg.obj;
			update();

			super.handleMessage(msg);
		}
	} ;
	//显示推荐数据
	private List<Map<String, String>> getData(){		
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();  	

		// Uses the same row maps as item_cf and MainActivity; the "data" key holds the labelled
		// class time that the adapter later parses by character index.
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

		// Keys and view ids are paired by index, so both arrays must keep the same order.
		MySimpleAdapter adapter = new MySimpleAdapter(this,
				getData(),
				R.layout.listview, 
				new String[] {"coursename", "teacher", "classroom", "data", "code"}, 
				new int[] {R.id.coursename, R.id.teacher, R.id.classroom, R.id.date, R.id.code});  

		setListAdapter(adapter);



	}
	
	Handler handler2= new Handler() {
		public void handleMessage(Message msg) {
			String info=(String) msg.obj;
			Toast.makeText(user_cf.this,info,Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
		}
	} ;

}
