/*
 * Receives login extras from an intent and passes them to the game side, then closes itself in
 * onCreate without showing a layout. If no username is present, it sends an "exit" status event.
 * Otherwise it stores username, session id and channel on GameContext and sends a "login" event
 * that joins the three values as key=value pairs.
 */
package com.sq.supercode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ane.GameContext;
import ane.LoginFunction;

public class EndClass extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("endclass", "enter endclass");
		Intent intent = getIntent();
		String username = intent.getStringExtra("username");
		String sessionid = intent.getStringExtra("sessionid"); 
		String channel = intent.getStringExtra("channel");
		Log.i("endclass", "username =" + username);
		if(username == null){
			Log.i("endclass", "exit");
			LoginFunction.context.dispatchStatusEventAsync("exit", "");
		} else {
			GameContext.username = username;
			GameContext.sessionid = sessionid;
			GameContext.channel = channel;
			
			LoginFunction.context.dispatchStatusEventAsync("login", "username="+username+"&sessionid="+sessionid+"&channel="+channel);

			Log.i("endclass", "complate");
		}


		this.finish();
	}
}
