/*
 * Shows the user's own card as labelled lines of text and sends each of its six buttons to another
 * screen. On every return, onResume reads row 1 of my_card.db into a fresh CardDBInfo, so edits
 * saved elsewhere appear here. The click handler uses that same object: its db_empty flag blocks
 * the QR screen, and its fields fill the QR intent. labels, extras and CardValues() share one
 * order, so index i names the same field in all three.
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * The start: shows the user's own card, row _id 1 of mycardtb in my_card.db, and leads to every
 * other screen.
 */
public class MainActivity extends Activity {
	//DB成员变量
	private static final String DATABASE_MYCARD = "my_card.db";
	private static final String TABLE_MYCARD = "mycardtb";
	/**
	 * Replaced on each onResume, and the click handler reads whatever the last resume loaded.
	 */
	private CardDBInfo CardInfo = null;
	TextView txt_mycard;

	//名片字段的标签与二维码页面的参数，顺序与CardValues()一致
	private final int[] labels = { R.string.lb_name, R.string.lb_title, R.string.lb_company,
			R.string.lb_cphone, R.string.lb_wphone, R.string.lb_fax, R.string.lb_mail,
			R.string.lb_address, R.string.lb_web };
	private final String[] extras = { "mycard_name", "mycard_title", "mycard_company",
			"mycard_cnum", "mycard_wnum", "mycard_fax", "mycard_mail", "mycard_adr", "mycard_web" };
	/**
	 * The last button reaches the settings screen through the switch's default branch, so any
	 * other id added here would also open settings.
	 */
	private final int[] buttons = { R.id.btn_main_edit, R.id.btn_main_qr, R.id.btn_main_list,
			R.id.btn_main_moban, R.id.btn_main_vip, R.id.btn_main_setting };

	private final View.OnClickListener onclickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_main_edit:
				intent.putExtra("screen_id", 1);
				intent.setClass(MainActivity.this, CardEditActivity.class);
				break;
			case R.id.btn_main_qr:
				// Returning before startActivity means no screen opens and only the toast is
				// shown.
				if(CardInfo.db_empty) {
					Toast.makeText(MainActivity.this, R.string.mycard_first, Toast.LENGTH_SHORT).show();
					return;
				}
				String[] values = CardValues();
				// Each field travels as its own string extra, keyed by extras[i].
				for(int i = 0; i < extras.length; i++)
					intent.putExtra(extras[i], values[i]);
				intent.setClass(MainActivity.this, QrCardActivity.class);
				break;
			case R.id.btn_main_list:
				intent.setClass(MainActivity.this, CardListActivity.class);
				break;
			case R.id.btn_main_moban:
				intent.setClass(MainActivity.this, MobanPagerActivity.class);
				break;
			case R.id.btn_main_vip:
				intent.setClass(MainActivity.this, SaleInfoActivity.class);
				break;
			default:
				intent.setClass(MainActivity.this, SettingActivity.class);
				break;
			}
			startActivity(intent);
		}
	};

	//友盟-统计分析；每次回到本页都重新读取名片
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		CardInfo = new CardDBInfo();
		SQLiteDatabase MyCardDatabase = openOrCreateDatabase(DATABASE_MYCARD, MODE_PRIVATE, null);
		// Creating the table first lets GetData run on a first launch, when no card has been
		// saved.
		MyCardDatabase.execSQL(CardInfo.CreateTable(TABLE_MYCARD));
		CardInfo.GetData(MyCardDatabase, TABLE_MYCARD);
		if(CardInfo.db_empty) {
			txt_mycard.setText(R.string.mycard_empty);
		} else {
			String[] values = CardValues();
			StringBuilder text = new StringBuilder();
			for(int i = 0; i < labels.length; i++)
				text.append(getString(labels[i])).append(values[i]).append('\n');
			txt_mycard.setText(text);
		}
		MyCardDatabase.close();
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ScreenSuit suitsize = ScreenSuit.setTitle(this, R.id.title_main);
		txt_mycard = (TextView)findViewById(R.id.txt_mycard);
		txt_mycard.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		// Every button shares one listener, which tells them apart by view id.
		for(int id : buttons) {
			Button btn = (Button)findViewById(id);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
			btn.setOnClickListener(onclickListener);
		}
	}

	/**
	 * Reads the fields of whichever CardDBInfo the last onResume loaded, in the order of labels
	 * and extras.
	 */
	private String[] CardValues() {
		return new String[] { CardInfo.content_name, CardInfo.content_title,
				CardInfo.content_company, CardInfo.content_cnum, CardInfo.content_wnum,
				CardInfo.content_fax, CardInfo.content_mail, CardInfo.content_adr,
				CardInfo.content_web };
	}
}
