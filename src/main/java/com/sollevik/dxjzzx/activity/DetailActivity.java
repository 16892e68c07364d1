/*
 * Shows one article passed in the launching Intent's extras: "title" fills the title bar,
 * "content" the body text, and "photo" is loaded asynchronously by the shared ImageLoader into the
 * image view.
 */
package com.sollevik.dxjzzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxjzzx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.title_tv_center)).setText(extras.getString("title"));
		((TextView) findViewById(R.id.detail_content)).setText(extras.getString("content"));
		// Relies on ImageLoader having been initialised, as MyApplication.onCreate does.
		ImageLoader.getInstance().displayImage(extras.getString("photo"), (ImageView) findViewById(R.id.detail_photo));
		findViewById(R.id.title_mv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only title_mv is given this listener, so any click here means going back.
		finish();
	}
}
