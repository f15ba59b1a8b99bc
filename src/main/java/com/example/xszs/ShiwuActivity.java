/*
 * Shows a search box whose drop-down suggestions come from every row of the shiwu table, read once
 * in onCreate. click_shiwu compares the typed text against three exact literals and starts
 * Bubanfanka, XuanKe or ZZY. Empty or unmatched text gets a long toast instead. The other three
 * click handlers open those same screens directly, with no text involved.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ShiwuActivity extends Activity {

	private AutoCompleteTextView autotext;
	private ArrayAdapter<String> arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiwu);
		MyOpenHelper oh = new MyOpenHelper(this);
		SQLiteDatabase db = oh.getWritableDatabase();
		int i=0;
		// Column index 1 of each row is read, so the table's second column supplies the suggestion
		// text. The array is sized by getCount, so each row fills exactly one slot.
		Cursor cursor = db.query("shiwu", null, null, null, null, null, null);
		String[] arr = new String[cursor.getCount()];
		while(cursor.moveToNext()){
			arr[i] = cursor.getString(1);
			i++;
		}
		// Both the cursor and the database are closed before the adapter is built. The strings are
		// already copied into arr, so nothing after this needs them.
		cursor.close();
		db.close();
		
		autotext = (AutoCompleteTextView) findViewById(R.id.autotext_shiwu);
		// The adapter filters arr as the user types. With an empty table it offers no suggestions,
		// but typing and clicking still work.
		arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_item_1line, arr);
		autotext.setAdapter(arrayAdapter);
		
	}
	public void click_shiwu(View v) throws ClassNotFoundException{
		AutoCompleteTextView act = (AutoCompleteTextView) findViewById(R.id.autotext_shiwu);
		// The text is read at click time and compared with equals, so surrounding spaces or any
		// other variation miss every literal and fall to the last branch.
		String ShiWuName = act.getText().toString();
            if(ShiWuName.equals("补办一卡通")){
				Intent intent = new Intent();
				intent.setClass(this, Bubanfanka.class);
				startActivity(intent);	
			}
            else if(ShiWuName.equals("选课")){
            	Intent intent = new Intent();
    			intent.setClass(this, XuanKe.class);
    			startActivity(intent);
            }
            else if(ShiWuName.equals("转专业")){
            	Intent intent = new Intent();
    			intent.setClass(this, ZZY.class);
    			startActivity(intent);
            }
			else if(ShiWuName.equals("")){
				// The empty check needs no special order because every match above is exact.
				Toast toast = Toast.makeText(getApplicationContext(), "亲，输入不能为空哦！", Toast.LENGTH_LONG);
				// The message is enlarged by treating the toast's view as a LinearLayout whose
				// child 0 is the message TextView.
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(15);
				toast.show();
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(), "关键字太生僻了，臣妾搜不到啊！", Toast.LENGTH_LONG);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				TextView messageTextView = (TextView) linearLayout.getChildAt(0);
				messageTextView.setTextSize(15);
				toast.show();
			}
	}
	public void click_yikatong(View v){
		Intent intent = new Intent();
		intent.setClass(this, Bubanfanka.class);
		startActivity(intent);
	}
	public void click_xuanke(View v){
    	Intent intent = new Intent();
		intent.setClass(this, XuanKe.class);
		startActivity(intent);
    }
	public void click_zzy(View v){
    	Intent intent = new Intent();
		intent.setClass(this, ZZY.class);
		startActivity(intent);
    }
}
