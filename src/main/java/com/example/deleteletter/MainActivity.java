/*
 * Course search screen. On start it loads the courses for the date passed in the Intent, and the
 * search button replaces the list with courses matching a typed name. Each request runs on a
 * worker thread and returns its list through a main-thread handler: handler2 for the date load and
 * handler for searches. Both rebuild the adapter through getData and update. Tapping a row opens
 * item_cf for that course; a result code 3 coming back is passed on as code 2, and this screen
 * closes. The static ma lets MySimpleAdapter finish this screen with code 2.
 */
package com.example.deleteletter;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.brirerix.item_cf;
import com.example.xszs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ListActivity {

	private EditText etSearch;
	private ImageView ivDeleteText;
	private ListView listView;
	private Button button;
	private Button addButton;
	/**
	 * Newest instance, read by MySimpleAdapter to set the result and finish this screen.
	 */
	public static MainActivity ma;
	/**
	 * Shared by both handlers and the row click listener; whichever reply arrived last decides
	 * what each row position refers to.
	 */
	List<Course> courselist;
	//进度条
	ProgressDialog p;

	private String user_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ma=this;
		setContentView(R.layout.activitymain);

		Intent intent=this.getIntent();
		user_id=intent.getStringExtra("user_id");
		String date=intent.getStringExtra("date");
		System.out.println(date);

		ivDeleteText = (ImageView)findViewById(R.id.ivDeleteText);
		etSearch = (EditText)findViewById(R.id.etSearch);
		button=(Button)findViewById(R.id.btnSearch);

		addButton = (Button)findViewById(R.id.add);
		button.setOnClickListener(new buttonOnClick());
		
		listView = (ListView)findViewById(android.R.id.list); 
		listView.setOnItemClickListener(new ListItemOnClick());


		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the search box holds text.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}
		});

		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etSearch.setText("");
				// Clearing also empties the list view, but courselist keeps its old contents.
				clear();
			}
		});

		dispose(date);

	}

	//查找相应的课程信息
	public void dispose(final String date) {


		new Thread(new Runnable(){

			public void run() {
				communication c=new communication();
				List<Course> list=c.sendmesg_date("Getcourse",date);				
				Message msg=new Message();
				msg.obj=list;
				handler2.sendMessage(msg);
			}
		}).start();

	}

	//返回主页面
	protected void onActivityResult(int requestCode, int resultCode, Intent info) {  
		// Only the result code is checked, not the request code, so any child that returns 3
		// closes this screen. For example, item_cf's add button returns 3 with week, date and code
		// extras; the same Intent then reaches this screen's caller with code 2.
		switch (resultCode)
		{
		case 3:
			setResult(2,info);
			finish();
		}
	}
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {   
			courselist = (List<Course>) msg.obj;
			// A null reply (a failed connection) leaves the list empty.
			if(courselist!=null)
			{
				update();
			}
			super.handleMessage(msg);
		}
	} ;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {   
			courselist = (List<Course>) msg.obj;
			// A null search reply shows a not-found toast and leaves the list view untouched.
			if(courselist==null)
			{
				Toast.makeText(MainActivity.this, "未找到该课程", 1000) 
				.show();
			}
			else 
			{
				update();
			}
			super.handleMessage(msg);
		}
	} ;
	//获取要显示信息
	private List<Map<String, String>> getData(){		
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();  	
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

		MySimpleAdapter adapter = new MySimpleAdapter(this,
				getData(),
				R.layout.listview, 
				new String[] {"coursename", "teacher", "classroom", "data", "code"}, 
				new int[] {R.id.coursename, R.id.teacher, R.id.classroom, R.id.date, R.id.code});  
		setListAdapter(adapter);

	}

	//监听查询
	private class buttonOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The list is cleared before the keyword is checked, so even an empty search wipes the
			// current results.
			clear();
			// Trimming makes a keyword of only spaces count as empty.
			String keyword=etSearch.getText().toString().trim();
			if(keyword.length()==0){
				etSearch.setError("课程名不能为空");
				Toast.makeText(MainActivity.this, "课程名不能为空", 1000) 
				.show();
			}
			else
			{
				new Thread(new Runnable(){
					@Override
					public void run(){

						communication com = new communication();
						List<Course> list=com.sendmesg("Getcourse", keyword);
						Message msg=new Message();
						msg.obj=list;
						handler.sendMessage(msg);

					}
				}).start();
			}
		}
	}

	private class ListItemOnClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes courselist directly; this works because getData keeps the list
			// order.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, item_cf.class);
			
			System.out.println(user_id);
			
			intent.putExtra("user_id", user_id);
			// The numeric id is sent as a string because item_cf reads it with getStringExtra.
			intent.putExtra("course_id", Integer.toString(courselist.get(position).getCourse_id()));
			intent.putExtra("coursename", courselist.get(position).getName());
			intent.putExtra("classroom", courselist.get(position).getClassroom());
			intent.putExtra("date", courselist.get(position).getTime());
			intent.putExtra("code", courselist.get(position).getCode());
			intent.putExtra("teacher", courselist.get(position).getTeacher());	
			// Request code 4 is not looked at in onActivityResult.
			MainActivity.this.startActivityForResult(intent,4);
		}
	}

	private void clear(){

		// A null adapter empties the ListView.
		setListAdapter(null);
	}

}
