/*
 * Shows one picture full-screen. Tapping the picture opens the "click" URL in a browser and closes
 * this screen.
 */
package com.renlalio.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 图文通知：显示 TPMessageService 保存到外部存储的图片（extra "picture" 为文件名），点击后用浏览器打开 extra "click"。
 */
public class TPMessageActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView picture = new ImageView(this);
		// The "picture" extra is a path relative to the external storage root, not an absolute
		// path.
		File file = new File(Environment.getExternalStorageDirectory(), getIntent().getStringExtra("picture"));
		// decodeFile returns null for a missing or unreadable file, which leaves the view blank
		// instead of failing.
		picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		picture.setOnClickListener(this);
		setContentView(picture);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("click"))));
		// Finishing after starting the viewer means Back does not return to the picture.
		finish();
	}
}
