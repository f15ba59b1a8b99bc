/*
 * On creation it starts LoginRegisterActivity and then finishes itself, so it does not remain on
 * the back stack.
 */
package com.example.xszs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class exit extends Activity { 
	  //此activity启动登录注册界面
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Intent intent=new Intent(this, LoginRegisterActivity.class);  
	        startActivity(intent);
	        finish();
	    }
	}
