/*
 * Shows the help layout with its text sized from ScreenSuit and reports resume and pause to Umeng
 * analytics.
 */
package com.example.tinywise;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the app's help text.
 */
public class HelpActivity extends Activity {

	//友盟-统计分析
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ScreenSuit suitsize = ScreenSuit.setTitle(this, R.id.title_help);
		TextView TxtHelp = (TextView)findViewById(R.id.txt_help);
		// COMPLEX_UNIT_PX makes the value a raw pixel count, which Android does not scale further.
		TxtHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getDefaultFontSize());
	}
}
