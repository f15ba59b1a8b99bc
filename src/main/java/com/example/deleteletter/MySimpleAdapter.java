/*
 * List adapter that shows each row map of course strings in its own row. Each row also gets an add
 * button that returns that course's time slot to the previous screen. getView copies the map
 * values into the TextViews named by the paired key and id arrays, then calls addListener to
 * attach the button handler. The handler turns the labelled time text into a weekday number and a
 * start period, and strips the label from the code. It then finishes whichever of item_cf, user_cf
 * or MainActivity is on top, through that activity's static instance field, with these values as
 * extras.
 */
package com.example.deleteletter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirerix.item_cf;
import com.brirerix.user_cf;
import com.example.xszs.R;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {
	Context context;
	
	private LayoutInflater mInflater;		//LayoutInflater用于加载界面布局到适配器
	private List<Map<String,String>> list;  //要显示的内容，list中存储的是map键值对    
	private int layoutID;  //布局文件、
	private String[] flag;	//获取的内容标题
	private int[] ItemIDs;  //内容的id

	//构造函数
	public MySimpleAdapter(Context context,
			List<Map<String, String>> list, int layoutID, String[] flag,
			int[] ItemIDs) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.layoutID = layoutID;
		this.flag = flag;
		this.ItemIDs = ItemIDs;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or id; callers work from the position and their own course
		// lists.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	//获取当前活动名称
	private String getCurrentActivityName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Assumes that the top activity of the current task is the screen that hosts this list.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

		return cn.getClassName();
	}
		
	//显示课程数据
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		convertView = mInflater.inflate(layoutID, null);
		for (int i = 0; i < flag.length; i++) {

			// An id whose view is missing or is not a TextView is skipped, since null fails
			// instanceof.
			if( convertView.findViewById(ItemIDs[i]) instanceof TextView  ){

				TextView tv=(TextView)convertView.findViewById(ItemIDs[i]);

				// flag[i] names the map key for view ItemIDs[i], so ItemIDs must be at least as
				// long as flag.
				tv.setText(list.get(position).get(flag[i]));   
			}

		}
		addListener(convertView,position);
		return convertView;
	}
	
	public void addListener(View convertView,final int position){
		// The row layout must contain a Button with id add.
		Button addButton = (Button)convertView.findViewById(R.id.add);
		addButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int week=0,date=0;
				String date1=list.get(position).get("data");
				String code=list.get(position).get("code");
				// Drops the 5-character label that getData put in front of the code, leaving the
				// bare course code.
				code=code.substring(5);
				System.out.println(date1);
				// The time text is the 5-character label followed by the raw time. Index 6 is
				// therefore the raw time's second character, the weekday, and index 7 onward is
				// the period. The value must be at least 7 characters long.
				System.out.println(date1.substring(6, 7)+date1.substring(7));
				// For example, a raw time whose second character is 三, followed by 34, gives week
				// 3 and date 3. A weekday with no match leaves week at 0.
				if(date1.substring(6, 7).equals("一")){
					week=1;
				}
				if(date1.substring(6, 7).equals("二")){
					week=2;
				}
				if(date1.substring(6, 7).equals("三")){
					week=3;
				}
				if(date1.substring(6, 7).equals("四")){
					week=4;
				}
				if(date1.substring(6, 7).equals("五")){
					week=5;
				}
				if(date1.substring(6, 7).equals("六")){
					week=6;
				}
				if(date1.substring(6, 7).equals("七")){
					week=7;
				}
				// Each period pair maps to its first period number, and the evening marker maps to
				// 9; any other text leaves date at 0.
				if(date1.substring(7).equals("12")){
					date=1;
				}
				if(date1.substring(7).equals("34")){
					date=3;
				}
				if(date1.substring(7).equals("56")){
					date=5;
				}
				if(date1.substring(7).equals("78")){
					date=7;
				}
				if(date1.substring(7).equals("晚")){
					date=9;
				}
				Intent intent=new Intent();
				intent.putExtra("week", week);
				intent.putExtra("date", date);
				intent.putExtra("code", code);
				intent.putExtra("name", list.get(position).get("coursename"));
				System.out.println(date+" "+week+" "+list.get(position).get("coursename"));
				
				// item_cf is closed with result code 3, and user_cf and MainActivity with 2. If
				// any other activity is on top, nothing is closed.
				String classname=getCurrentActivityName(context);

				if(classname.equals("com.brirerix.item_cf")){
					item_cf.iCf.setResult(3, intent);
					item_cf.iCf.finish();
				}else if(classname.equals("com.brirerix.user_cf")){
					user_cf.uCf.setResult(2, intent);
					user_cf.uCf.finish();
				}else if(classname.equals("com.example.deleteletter.MainActivity")){
					MainActivity.ma.setResult(2, intent);
					MainActivity.ma.finish();
				}
			}
		});
	}
}
