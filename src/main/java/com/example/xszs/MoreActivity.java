/*
 * onCreate inflates the more layout, and init fills a ListView with four Catalog entries, each
 * pairing a label with an activity class; tapping an entry starts that class. The screen also
 * shows the string stored under "name" in the private "test" preferences, or empty text if nothing
 * is saved.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity{
	private ListView lvCatalog;
	private List<Catalog> catalogs;
	private TextView info=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		lvCatalog=(ListView)findViewById(R.id.lvCatalog);
		init();
		SharedPreferences sp1 = getSharedPreferences("test", MODE_PRIVATE);
	    String name1 = sp1.getString("name", "");
		info=(TextView)findViewById(R.id.info);
		info.setText(name1);
	}
	
	/**
	 * The adapter wraps this same list, so a clicked position indexes catalogs directly;
	 * simple_list_item_1 shows each entry's toString text.
	 */
	private void init(){
		catalogs=new ArrayList<Catalog>();
		catalogs.add(new Catalog("应用分享", Share.class));
		catalogs.add(new Catalog("关于应用", About.class));
		catalogs.add(new Catalog("帮助", Help.class));
		catalogs.add(new Catalog("退出登陆", exit.class));
		
		ArrayAdapter<Catalog> adapter=new ArrayAdapter<Catalog>(this, 
				android.R.layout.simple_list_item_1, catalogs);
		lvCatalog.setAdapter(adapter);
		
		lvCatalog.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(MoreActivity.this, 
						catalogs.get(position).cls);
				startActivity(intent);
			}
		});
	}
}
