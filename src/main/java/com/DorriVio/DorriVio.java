/*
 * Login and registration screen: it validates a user name and password, sends them with a digest
 * signature as a background request, and uses the server's JSON reply to store the credentials and
 * move on to an email-binding screen or a channel-defined target activity. Before logging in it
 * can check whether a companion package is installed and offer to download or install it. That
 * download drives a progress dialog through mHandler messages. The "sq_user" preferences hold the
 * saved credentials and download settings (isDownload, package, url, isForce, prompt), while a
 * separate download preference records that a download finished. The launching intent's btnflag
 * extra picks the page shown first.
 */
package com.DorriVio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.ad.start.Ad_startActivity;
import com.sq.login.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DorriVio extends Activity implements View.OnClickListener,DorriVio_BaseNetTask.SQ_DoInBackgroundListen{
	private Button btn_enterloginlayout,btn_enterzhucelayout,btn_login_enter,btn_quitzhuce;
	private EditText edit_username,edit_userpwd,edit_repeatpwd;
	private TableRow repeatpwd_row;
	private TextView findpwd,updatepwd;
	private SharedPreferences usersharedpreference,downloadpreference;
	private LinearLayout loginlayout,zhucelayout;
	public String url_update="";
	/**
	 * Cached no-network dialog, built on the first NONETWORK message and reused after that.
	 */
	private AlertDialog builder;
	/**
	 * Download progress dialog, created in onCreate and handed to common.downapk together with
	 * mHandler.
	 */
	private ProgressDialog pBar;
	/**
	 * Message code for the no-network case; the other handler codes are plain numbers 1 to 5.
	 */
	private static final int NONETWORK = 0; 
	/**
	 * Set once a reply starts another activity; from then on onClick ignores every tap.
	 */
	private boolean btn_disable=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dorrivio);		 
		// Both preference files must be opened before init(), because init() may call
		// showloginpage(), which reads the saved credentials.
		downloadpreference=getSharedPreferences(DorriVio_Utils.DOWNLOADPREFERENCE, MODE_PRIVATE);
		usersharedpreference=getSharedPreferences("sq_user", MODE_PRIVATE);
		// init() reads the btnflag extra, so the launching intent must carry extras; a value other
		// than login or zhuce leaves both layouts as the XML defines them.
		init();
		
		// The download dialog is built here once, so later download calls and handler messages
		// find pBar already set.
		initprogressbar(this);
		// With no connected network the handler raises a blocking dialog instead of letting the
		// user try to log in.
		if (!isNetworkAvailable()) {
			mHandler.sendEmptyMessage(NONETWORK);
		}
	}

	/** 返回键弹出退出对话框 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and shows a custom exit dialog; other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View view = getLayoutInflater().inflate(R.layout.shrew_exit_dialog, null);
			AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
			view.findViewById(R.id.btn_ok).setOnClickListener(new DorriVioExitClickListener(this, dialog));
			view.findViewById(R.id.btn_cancel).setOnClickListener(new DorriVioDismissClickListener(this, dialog));
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the ad helper; onPause below forwards the pause the same way.
		Ad_startActivity.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		Ad_startActivity.onPause(this);
	}


	private void init()
	{
		btn_enterloginlayout=(Button)findViewById(R.id.sq_btnlogin);
		btn_enterzhucelayout=(Button)findViewById(R.id.sq_btnzhuce);
		btn_login_enter=(Button)findViewById(R.id.sq_btnlogin_enter);
		btn_quitzhuce=(Button)findViewById(R.id.sq_btnquitzhuce);
		edit_username=(EditText)findViewById(R.id.sq_username);
		edit_userpwd=(EditText)findViewById(R.id.sq_userpwd);
		edit_repeatpwd=(EditText)findViewById(R.id.sq_rppwd);
		repeatpwd_row=(TableRow)findViewById(R.id.sq_table_repatepwd);
		findpwd=(TextView)findViewById(R.id.sq_findpwd);
		updatepwd=(TextView)findViewById(R.id.sq_updatepwd);
		
		// Every clickable view routes to onClick, which tells them apart by comparing the view
		// with each field.
		btn_enterloginlayout.setOnClickListener(this);
		btn_enterzhucelayout.setOnClickListener(this);
		btn_login_enter.setOnClickListener(this);
		btn_quitzhuce.setOnClickListener(this);
		findpwd.setOnClickListener(this);
		updatepwd.setOnClickListener(this);
		
		loginlayout=(LinearLayout)findViewById(R.id.sq_linearlayout_login);
		zhucelayout=(LinearLayout)findViewById(R.id.sq_linearlayout_zhuce);
	    
		if(getIntent().getExtras().getString("btnflag").equals("login"))
		{			
			showloginpage();
		}else
		if(getIntent().getExtras().getString("btnflag").equals("zhuce"))
		{			
			showzhucepage();
		}
		
		
	}
	private void showloginpage()
	{
		loginlayout.setVisibility(View.VISIBLE);
		zhucelayout.setVisibility(View.GONE);
		repeatpwd_row.setVisibility(View.GONE);
		btn_login_enter.setVisibility(View.VISIBLE);
		// Prefills the fields with the last credentials saved after a successful login or
		// registration; both are empty on first use.
		String username=usersharedpreference.getString("sq_username", "");
		String userpwd=usersharedpreference.getString("sq_userpwd", "");				
		edit_username.setText(username);
		edit_userpwd.setText(userpwd);
	}
	
	private void showzhucepage()
	{
		loginlayout.setVisibility(View.GONE);
		zhucelayout.setVisibility(View.VISIBLE);
		repeatpwd_row.setVisibility(View.VISIBLE);
		btn_login_enter.setVisibility(View.GONE);
		// Registration always starts from blank fields, including the repeat-password row that
		// only this page shows.
		edit_username.setText("");
		edit_userpwd.setText("");
		edit_repeatpwd.setText("");
	}	
	
	/**
	 * Message codes: 0 (NONETWORK) shows the network dialog, 1 sets the progress maximum and
	 * resets progress to 0, 2 sets the current progress, 3 closes the dialog, records the finished
	 * download and installs, 4 reports failure and offers a retry, 5 only closes the progress
	 * dialog. Codes 1 and 2 expect an Integer in msg.obj.
	 */
	Handler mHandler = new Handler() 
	{			
		@Override 
		public void handleMessage(Message msg) 
		{ 
			switch (msg.what) 
			{
				case NONETWORK:
					// Built once and reused, so repeated NONETWORK messages never stack several
					// dialogs.
					if (builder ==null)
					{
							builder =
							new AlertDialog.Builder(DorriVio.this)
								.setTitle(getResources().getString(R.string.sq_setnet))
								.setMessage(getResources().getString(R.string.sq_setnet_msg))
								.setPositiveButton(getResources().getString(R.string.sq_exit),
															    new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) 
																	{
																		// Both buttons leave this screen for the channel's
																		// target activity; the negative one also opens the
																		// wireless settings on top of it.
																		Intent intent=new Intent(DorriVio.this,ChannelConfig.toclass);
																		startActivity(intent);
																		finish();
																	}
							
					})
						.setNegativeButton(getResources().getString(R.string.sq_setnet),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) 
																	{
																		//进入无线网络设置界面
																		Intent intent=new Intent(DorriVio.this,ChannelConfig.toclass);
																		startActivity(intent);
																		startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
																		finish();
																	}
																})
							 	.create();
							 	// Not cancelable, so the back key cannot dismiss it without
							 	// choosing a button.
							 	builder.setCancelable(false);
					}
					if (!builder.isShowing())
					{
						builder.show();
					}
					break;	
				case 1:
					int max = (Integer)msg.obj; 
					pBar.setMax(max);
					pBar.setProgress(0);
					break;
				case 2:
					int step = (Integer)msg.obj; 
					pBar.setProgress(step);
					break;
				case 3:
					// Only cases 3 to 5 test pBar for null; cases 1 and 2 rely on onCreate having
					// created it.
					if(pBar!=null)
					{
						pBar.cancel();
					}
					savedownloadstate();
					common.installUpdate(DorriVio.this);
					break;
				case 4:
					MyLog.d("异常", "异常");	
					if(pBar!=null)
					{
						pBar.cancel();	
						Toast.makeText(DorriVio.this, "下载失败", Toast.LENGTH_LONG).show();
					}					
					// The retry dialog appears even when pBar is null; only the failure toast
					// depends on it.
					reloaddialog(DorriVio.this);
					break;
				case 5:
					MyLog.d("sd卡丢失", "sd卡丢失");	
					if(pBar!=null)
					{
						pBar.cancel();	
					}
					break;
			}
		}
	}; 

	private void login()
	{
		String username=edit_username.getText().toString().trim();
		String userpwd=edit_userpwd.getText().toString().trim();		
		// checkusername shows its own toast on failure; for login the password only has to be
		// non-empty.
		if(checkusername(username))
		{			
			if(userpwd.equals(""))
			{
				Toast.makeText(this, getResources().getString(R.string.sq_pwd_msg), Toast.LENGTH_LONG).show();
			}else
			{
				// The dialog manager is taken for the parent activity when this one is embedded,
				// else for this activity. Its open-progress state is what onClick checks to ignore
				// taps while a request runs.
				SQ_DialogManager.getInstace(this.getParent()==null?this:this.getParent()).free();
				SQ_DialogManager.getInstace(this.getParent()==null?this:this.getParent()).openProgress();
				
				// The password stays out of the URL: the query carries a digest of user name plus
				// password as sign, and the password goes into the task's params map. Example:
				// user name player1 with password abc12 signs the string player1abc12.
				String logindata="act=2&userName="+username+"&appId="+SQ_User.appId+"&coop="
									+ChannelConfig.CHANNEL+"&sign="+RsaUtil.getDigest(username+userpwd)+"&did="+DorriVio_Utils.did(this);
				// Only the action and user name are logged, keeping the sign digest and device id
				// out of the log.
				MyLog.d("登录请求：", DorriVio_Utils.LoginUrl+"act=2&userName="+username);
				// 1002 marks a login; doInBackgroundAfter dispatches the reply by this code.
				DORRIVIO_TASK stb = new DORRIVIO_TASK(DorriVio_Utils.LoginUrl+logindata,this,1002);
				stb.params.put("passWord", userpwd);
				stb.execute();
				
			}
		}
	}
	/**
	 * Continues after a successful login whose reply did not ask for email binding.
	 */
	private void loginsuccess_request()
	{	    
		 DorriVio_Utils.zhuce_successed(this);
	}
	
	private void zhuce()
	{
		String username=edit_username.getText().toString().trim();
		String userpwd=edit_userpwd.getText().toString().trim();		
		// Registration needs both checks. The && skips checkpwd when the user name already failed,
		// so at most one toast appears.
		if(checkusername(username)&&checkpwd(userpwd))
		{
			SQ_DialogManager.getInstace(this.getParent()==null?this:this.getParent()).free();
			SQ_DialogManager.getInstace(this.getParent()==null?this:this.getParent()).openProgress();
			// Same request shape as login but with act=11, and the reply is handled under code
			// 1004.
			String zhucedata="act=11&userName="+username+"&appId="+SQ_User.appId+"&coop="
										+ChannelConfig.CHANNEL+"&sign="+RsaUtil.getDigest(username+userpwd)+"&did="+DorriVio_Utils.did(this);
			MyLog.d("注册请求：", DorriVio_Utils.LoginUrl+"act=11&userName="+username);
			DORRIVIO_TASK stb = new DORRIVIO_TASK(DorriVio_Utils.LoginUrl+zhucedata,this,1004);
			stb.params.put("passWord", userpwd);
			stb.execute();
		}
	}
	
	private void findpwd()
	{
		Intent intent=new Intent(this,SQ_FindPwd.class);
		startActivity(intent);
	}
	
	private boolean checkusername(String username)
	{
		// Checks run in order and the first failure picks the toast: empty, then length 5 to 15
		// inclusive, then characters. Example: ab_c fails on length (4), abc-de passes length but
		// fails the character rule, and user_01 passes.
		boolean flag=false;
		if(username.equals(""))
		{						
			Toast.makeText(this, getResources().getString(R.string.sq_username_msg), Toast.LENGTH_LONG).show();
		}else if(username.length()<5||username.length()>15)
		{
			Toast.makeText(this, getResources().getString(R.string.sq_username_length_msg), Toast.LENGTH_LONG).show();
		}else 
		if(!includestr(username))
		{
			Toast.makeText(this, getResources().getString(R.string.sq_username_msg2), Toast.LENGTH_LONG).show();
		}else
		{
			flag=true;
		}
		return flag;
	}
	
	private boolean checkpwd(String userpwd)
	{
		boolean flag=false;
		// The repeat field is read here, so this check only fits the registration page, where that
		// row is visible.
		String rp_pwd=edit_repeatpwd.getText().toString().trim();
		String toast_data="";
		// Order is empty, characters, length, then a match with the repeat field; only the first
		// failing rule's message is shown. Example: abc1 with repeat abc1 fails on length.
		if(userpwd.equals(""))
		{
			toast_data=getResources().getString(R.string.sq_pwd_msg);
		}
				
		else 
		{
			if(!includestr(userpwd))
			{
				toast_data=getResources().getString(R.string.sq_pwd_msg2);
			}else 
			if(userpwd.length()<5||userpwd.length()>15)
			{
				toast_data=getResources().getString(R.string.sq_pwd_length_msg);
			}else
			if(!userpwd.equals(rp_pwd))
			{
				toast_data=getResources().getString(R.string.sq_newpwd_msg);
			}else
			{
				flag=true;
			}
		}
		if(!toast_data.equals(""))
		{
			Toast.makeText(this,toast_data, Toast.LENGTH_LONG).show();
		}
		
		return flag;
	}
	private boolean includestr(String value)
	{
		// Letters, digits and underscore only. The * also accepts an empty string, which is why
		// callers test for empty first.
		return value.matches("[0-9A-Za-z_]*");
	}
	@Override
	public void onClick(View v) {
		// btn_disable becomes true once a reply starts a new activity, so later taps do nothing
		// while this screen finishes.
		if(!btn_disable)
		{
			// While the manager reports an open progress, meaning a request is in flight, every
			// tap is ignored.
			if(SQ_DialogManager.getInstace(this.getParent()==null?this:this.getParent()).isOpenProgress())
			{
				
			}else
			{
				// By the code, the button stored in btn_enterloginlayout triggers registration,
				// and btn_enterzhucelayout just closes the screen.
				if(v.equals(btn_enterloginlayout))
				{
					zhuce();		
				}else
				if(v.equals(btn_enterzhucelayout))
				{
					finish();
				}else
				if(v.equals(btn_login_enter))
				{
					// When no user name has been saved, the default is returned and login runs
					// directly. Otherwise the install and download check runs first, and its
					// branches also end in login() unless the user installs, downloads or leaves.
					if(usersharedpreference.getString("sq_username", "")=="")
					{
						login();
					}else
					{
						checkinstalled();
					}
				}else
				if(v.equals(btn_quitzhuce))
				{
					finish();
				}else if(v.equals(findpwd))
				{
					findpwd();
				}else if(v.equals(updatepwd))
				{
					Intent intent=new Intent(DorriVio.this,SQ_UpdatePwd.class);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void doInBackgroundBefore(int requestType) {
		
	}
	
	@Override
	public void doInBackgroundAfter(int RequestType, Object result) {
		// A null result means no usable reply, so only the progress indicator is closed.
		if(result!=null)
		{
			JSONObject json=(JSONObject)result;
			Intent intent=null;
			// A 1003 reply with a sessionId stores it in SQ_User. When a target class is
			// configured, the session is forwarded with the saved user name and channel. Without a
			// sessionId the server's ErrorDesc is shown.
			if(RequestType==1003)
			{
				if(json.has("sessionId"))
				{
					try {
						
						MyLog.d("登陆成功后接口调用的返回结果：", json.get("sessionId").toString());
						SQ_User.sessionId=json.get("sessionId").toString();
						if(ChannelConfig.toclass!=null)
						{
							intent=new Intent(this,ChannelConfig.toclass);
							intent.putExtra("username",usersharedpreference.getString("sq_username", ""));
							intent.putExtra("sessionid",SQ_User.sessionId);
							intent.putExtra("channel",ChannelConfig.CHANNEL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else
				{
					try {
						Toast.makeText(this, json.get("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}
				SQ_DialogManager.getInstace(this).closeProgress();
			}else if(RequestType==1002)
			{
				try {
					//处理登陆回调
					if(json.get("ErrorCode").toString().equals("0"))
					{
						SharedPreferences.Editor editor=usersharedpreference.edit();
						editor.putString("sq_username", edit_username.getText().toString().trim());
						editor.putString("sq_userpwd", edit_userpwd.getText().toString().trim());
						editor.commit();
						
						
						if(json.getString("mail").equals("false"))
						{
							SQ_DialogManager.getInstace(this).closeProgress();
							DorriVio_Utils.zhuceflag=false;
							intent=new Intent(this,SQ_BindEmail.class);
						}else{
							loginsuccess_request();
						}
												
					}else
					{
						SQ_DialogManager.getInstace(this).closeProgress();
						Toast.makeText(this, json.get("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					SQ_DialogManager.getInstace(this).closeProgress();
				}
			}else if(RequestType==1004)
			{
				try {
					//处理注册回调
					
					if(json.get("ErrorCode").toString().equals("0"))
					{
						Ad_startActivity.successpay(this);
						DorriVio_Utils.zhuceflag=false;
						SharedPreferences.Editor editor=usersharedpreference.edit();
						editor.putString("sq_username", edit_username.getText().toString().trim());
						editor.putString("sq_userpwd", edit_userpwd.getText().toString().trim());
						editor.commit();
						intent=new Intent(this,SQ_BindEmail.class);
					}else
					{
						
						Toast.makeText(this, json.get("ErrorDesc").toString(), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				SQ_DialogManager.getInstace(this).closeProgress();
			}
			// Whichever branch built an intent, the buttons are disabled, the target is started,
			// result code 1009 goes back to the caller and this screen finishes.
			if(intent!=null)
			{
				btn_disable=true;//检测到要跳转了，则把按钮功能禁用
				startActivity(intent);
				setResult(1009, intent);
				finish();	
			}
		}else{
			SQ_DialogManager.getInstace(this).closeProgress();
		}
	}
	
	
	//判断网络是否可用
	public boolean isNetworkAvailable() { 
        try {             
                // Returns true on the first network found in CONNECTED state. A missing service, a
                // null list, no connected entry or any exception gives false.
                ConnectivityManager cm = (ConnectivityManager) getApplication() 
                                .getSystemService(Context.CONNECTIVITY_SERVICE); 
                if (cm == null) {                 
                } else {                 
                        NetworkInfo[] info = cm.getAllNetworkInfo(); 
                        if (info != null) {                          
                                for (int i = 0; i < info.length; i++) 
                                { 
                                        if (info[i].getState() == NetworkInfo.State.CONNECTED) 
                                        { 
                                                return true; 
                                        } 
                                }                          
                        }                  
                } 
        } catch (Exception e) { 
                e.printStackTrace(); 
        } 
        return false; 
	} 
	
	private void savedownloadstate()
	{
		// Records that a full package was downloaded; checkinstalled reads this flag together with
		// checkfile() to offer installing instead of downloading again.
		SharedPreferences.Editor editor=downloadpreference.edit();
		editor.putBoolean(DorriVio_Utils.DOWNLOADSTATE, true);
		editor.commit();
		MyLog.d("保存后的状态", ""+downloadpreference.getBoolean(DorriVio_Utils.DOWNLOADSTATE, false));
	}
	
	/**
	 * Retry dialog after a failed download. OK restarts the download from the saved url with the
	 * same progress dialog and handler. Cancel finishes the given activity when isDownload is set
	 * and logs in otherwise, so mcontext must be an Activity for that cast.
	 */
	private void reloaddialog(final Context mcontext)
	{
		new AlertDialog.Builder(mcontext)  
		.setTitle(getResources().getString(R.string.sq_downloadtitle))  
		.setMessage(getResources().getString(R.string.sq_reload_msg))  
		.setPositiveButton(getResources().getString(R.string.sq_dialog_ok),   
		 
		                        new DialogInterface.OnClickListener()   
		                        {  
		                            public void onClick(DialogInterface dialog, int which)   
		                            {     
		                                dialog.dismiss();
		                                //下载文件
		                                common.downapk(pBar, mHandler, usersharedpreference.getString("url", ""));		                              
		                            }  
		 
		                        }  
		                    ).setNegativeButton(getResources().getString(R.string.sq_dialog_cancle),   
		 
		                            new DialogInterface.OnClickListener()   
		                            {   
		                            public void onClick(DialogInterface dialog, int which)   
		                                {    
		                            		dialog.dismiss(); 
		                            		//有下载标记则关闭当前界面，否则直接进行登录操作
		                            		if(usersharedpreference.getBoolean("isDownload", false))
		                            		{
		                            			((Activity)mcontext).finish();
		                            		}else
		                                    {
		                                    	login();
		                                    }
		                            		
		                                }            
		                            }).show(); 
	}

	//初始化下载进度对话框
		private void initprogressbar(Context mcontext)
		{
			//下载的progressbar
			pBar = new ProgressDialog(mcontext);
			// The horizontal style gives a bar whose maximum and value come from handler messages
			// 1 and 2; it is cancelable so the user can dismiss it.
			pBar.setTitle(mcontext.getResources().getString(R.string.sq_updateversion_loading));
			pBar.setMessage(mcontext.getResources().getString(R.string.sq_updateversion_waiting));
			pBar.setCancelable(true);
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		
	/**
	 * Returns the builder unshown, so callers can add buttons before calling show().
	 */
	private AlertDialog.Builder showdialog(String title,String msg)
	{
		
		return new AlertDialog.Builder(this)  
		.setTitle(title)  
		.setMessage(msg);
	}

	/**
	 * A missing folder and a missing file inside an existing folder both count as absent.
	 */
	private boolean checkfile()//如果文件不存在返回true，文件存在返回false
	{
		boolean flag=false;
		File dir=new File(DorriVio_Utils.SAVEFILE);
		if(dir.exists())
		{
			File file=new File(DorriVio_Utils.SAVEFILE,DorriVio_Utils.UPDATE_SAVENAME);
			if(!file.exists())
			{
				flag=true;
			}
		}else
		{
			flag=true;
		}
		return flag;
	}
	/**
	 * Runs before login when a user name is saved. If isDownload is false it goes straight to
	 * login, and an installed package also logs in. A recorded finished download whose file still
	 * exists leads to an offer to install; otherwise a download is started or offered. isForce
	 * decides whether the user may skip: cancelling a forced install closes the screen, a forced
	 * download starts at once, and cancelling an unforced dialog falls back to login().
	 */
	private void checkinstalled()
	{
		MyLog.d("安装情况", ""+common.checkapk(this, usersharedpreference.getString("package", "")));
		
		if(usersharedpreference.getBoolean("isDownload", false))//已经下载
		{
			if(common.checkapk(this, usersharedpreference.getString("package", "")))//已经安装，就直接进行登录操作
			{
				login();
			}else//没有安装，先检测有没有下载过完整安安装包，如果有，就进行安装，如果没有就下载
			{
				MyLog.d("下载情况", ""+downloadpreference.getBoolean(DorriVio_Utils.DOWNLOADSTATE, false));
				// Both the saved flag and the file must hold; a flag left from an earlier download
				// whose file was removed leads to downloading again.
				if(downloadpreference.getBoolean(DorriVio_Utils.DOWNLOADSTATE, false)&&!checkfile())
				{
					//判断当前是否要强制更新。如果是强制更新，就提示必须更新才能进入游戏。否则提示更新OR继续游戏
					if(usersharedpreference.getBoolean("isForce", false))//如果是强制更新
					{
						showdialog(getResources().getString(R.string.sq_anzhuang_title), getResources().getString(R.string.sq_anzhuang_msg)).setPositiveButton(getResources().getString(R.string.sq_dialog_ok),   
										new DialogInterface.OnClickListener()   
										{  
								                public void onClick(DialogInterface dialog, int which)
								                {
								                	dialog.dismiss();
								                	common.installUpdate(DorriVio.this);
								                }
								        }  
								    ).setNegativeButton(getResources().getString(R.string.sq_dialog_cancle),   
							            new DialogInterface.OnClickListener()   
							            {
								            public void onClick(DialogInterface dialog, int which)
								            {
								            	dialog.dismiss(); finish();
							            	}            
							            }).show(); 							                            
					}else
					{
				        //提示用户是否安装，或者继续登录
				        showdialog(getResources().getString(R.string.sq_anzhuang_title), getResources().getString(R.string.sq_anzhuang_msg2)).setPositiveButton(getResources().getString(R.string.sq_dialog_ok),   
											new DialogInterface.OnClickListener()   
											{  
									                public void onClick(DialogInterface dialog, int which)
									                {
									                	dialog.dismiss();
									                	common.installUpdate(DorriVio.this);
									                }
									        }  
									    ).setNegativeButton(getResources().getString(R.string.sq_dialog_cancle),   
								            new DialogInterface.OnClickListener()   
								            {
									            public void onClick(DialogInterface dialog, int which)
									            {
									            	dialog.dismiss();login();
								            	}            
								            }).show(); 						
					}														
				}else
				{
					//强制更新则直接下载，否则提示更新或继续游戏
					if(usersharedpreference.getBoolean("isForce", false))//如果是强制更新
					{
						// A forced update starts the download without asking.
						common.downapk(pBar, mHandler, usersharedpreference.getString("url", ""));
					}else
					{
				        // The message is the server-supplied prompt saved in preferences, and it
				        // is empty when none was stored.
				        showdialog(getResources().getString(R.string.sq_downloadtitle), usersharedpreference.getString("prompt", "")).setPositiveButton(getResources().getString(R.string.sq_dialog_ok),   
								        new DialogInterface.OnClickListener()   
								        {  
								        public void onClick(DialogInterface dialog, int which)   
							        {     
							             dialog.dismiss();
							             //下载文件
							             common.downapk(pBar, mHandler, usersharedpreference.getString("url", ""));		                              
							        } 
							 
							    }  
							).setNegativeButton(getResources().getString(R.string.sq_dialog_cancle),   
							 
						            new DialogInterface.OnClickListener()   
						            {   
						            public void onClick(DialogInterface dialog, int which)   
						                {    
						                	dialog.dismiss(); 
						                    login();
						                }            
						            }).show();
					}									
				}				
			}
		}else
		{
			//直接进行登录操作
			login();
		}		
	}	
}
