/*
 * Builds the app's settings screen. onCreate sizes the title, labels and four buttons from the
 * shorter screen side, and opens the private voucher database only long enough to make sure its
 * table exists. Every button shares one click listener, which shows the version, starts an update
 * check, opens help or opens the website. Every button also shares one touch listener that
 * recolours it while pressed. GetGoldInfoFromDataBase copies up to two voucher rows into the slot
 * fields, but only while GoldDatabase is open.
 */
package com.example.tinywise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends Activity {

	/************************************************************************************************/
	/************************************** 数据库 **************************************************/
	/************************************************************************************************/
	private static final String DATABASE_GOLD = "cardgold.db";
	/**
	 * Columns are defined by CreateTable: an integer _id key plus code, valid and gold.
	 */
	private static final String TABLE_GOLD = "cardgoldtb";
	/**
	 * Non-null only between openOrCreateDatabase and the close at the end of onCreate; any query
	 * through it has to run in that window.
	 */
	private SQLiteDatabase GoldDatabase = null;

	/************************************************************************************************/
	/******************************************** 代金券信息 ****************************************/
	/************************************************************************************************/
	String gold_code1;
	/**
	 * Slot 1 takes the cursor's first row and slot 2 its second; both stay null until
	 * GetGoldInfoFromDataBase finds such a row.
	 */
	String valid_time1;
	String gold_code2;
	String valid_time2;

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause report below so the analytics library sees when this screen
		// starts and stops being visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		// 检测屏幕长宽尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_w = dm.widthPixels;
		int screen_h = dm.heightPixels;
		// Taking the smaller side keeps sizes equal in both orientations, e.g. a 1920x1080
		// landscape display yields screen_w 1080.
		if(screen_w > screen_h) {
			screen_w = screen_h;
		}
		
		// 打开代金券数据库，不存在时建表
		GoldDatabase = openOrCreateDatabase(DATABASE_GOLD, Context.MODE_PRIVATE, null);

		try {
			// IF NOT EXISTS makes repeated launches harmless, and any exception is swallowed so
			// the screen still builds if creation fails.
			GoldDatabase.execSQL(CreateTable(TABLE_GOLD));
		} catch (Exception ex) {
			;
		}
		
		// 按屏幕尺寸计算字号
		ScreenSuit suitsize = new ScreenSuit(screen_w);
		int fontsize = suitsize.getTitleSize();			// 标题字号
		
		// 标题
		TextView TxtTitle = (TextView) findViewById(R.id.title_setting);
		ViewGroup.LayoutParams title_para;
		title_para = TxtTitle.getLayoutParams();
		// Title bar height is twice the font size, e.g. a 40 px font gives an 80 px bar.
		title_para.height = fontsize*2;
		TxtTitle.setLayoutParams(title_para);
		// COMPLEX_UNIT_PX keeps the computed size in raw pixels, so density scaling is not applied
		// a second time.
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		
		// 介绍标题
		TextView TxtAppInfo = (TextView) findViewById(R.id.lb_appinfo);
		TxtAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		TextView TxtAboutUs = (TextView) findViewById(R.id.lb_aboutus);
		TxtAboutUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		
		Button btn_version = (Button) findViewById(R.id.btn_version);
		btn_version.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		Button btn_update  = (Button) findViewById(R.id.btn_update);
	    btn_update.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		Button btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		Button btn_website = (Button) findViewById(R.id.btn_website);
		btn_website.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		
		// One listener instance serves all buttons and tells them apart by view id.
		btn_version.setOnClickListener(onclickListener);
		btn_update.setOnClickListener(onclickListener);
		btn_help.setOnClickListener(onclickListener);
		btn_website.setOnClickListener(onclickListener);
		// The touch listener only recolours and returns false, so the click listener still
		// receives the tap.
		btn_version.setOnTouchListener(touchListener);
		btn_update.setOnTouchListener(touchListener);
		btn_help.setOnTouchListener(touchListener);
		btn_website.setOnTouchListener(touchListener);
		
		// Nothing later in onCreate reads the database, so it is released here.
		GoldDatabase.close();
		GoldDatabase = null;
	}
	
	/**
	 * Builds the DDL text by direct concatenation, so table must be a valid SQL identifier.
	 */
	public String CreateTable(String table) {
		return "CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY," + "code TEXT,"
				+ "valid TEXT," + "gold INTERGE)";
	}

	public boolean GetGoldInfoFromDataBase() {
		boolean hasGold = false;

		// Null selection and ordering return every row in whatever order SQLite yields them.
		Cursor cur = GoldDatabase.query(TABLE_GOLD, new String[] { "_id", "code", "valid", "gold" }, null, null, null,
				null, null);
		// An empty or null cursor leaves all slot fields untouched and the method returns false.
		if ((cur != null) && (cur.getCount() != 0)) {
			cur.moveToFirst();
			int Index = cur.getColumnIndex("code");
			if (Index >= 0) {
				gold_code1 = cur.getString(Index);
			}
			Index = cur.getColumnIndex("valid");
			if (Index >= 0) {
				valid_time1 = cur.getString(Index);
			}
			// With a single row the slot-2 fields keep their previous values.
			if (cur.moveToPosition(1)) {
				Index = cur.getColumnIndex("code");
				if (Index >= 0) {
					gold_code2 = cur.getString(Index);
				}
				Index = cur.getColumnIndex("valid");
				if (Index >= 0) {
					valid_time2 = cur.getString(Index);
				}
			}
			
			// True once at least one row was read, whether or not a second one existed.
			hasGold = true;
		}
		if (cur != null) {
			cur.close();
		}

		return hasGold;
	}

	/**************************************************************************************************************************/
	/************************************************* 版本对话框 *************************************************************/
	/**************************************************************************************************************************/
	private void showVersion() {
		// The dialog's single list item is the version text, and tapping it just dismisses the
		// dialog.
		new AlertDialog.Builder(this).setTitle("当前版本号").setItems(new String[] { getVersion() },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	// 版本号
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			// No separator is added, so versionName "1.2" becomes "version1.2".
			return "version" + version;
		} catch (Exception e) {
			e.printStackTrace();
			// The failure text is returned in place of a version, so the dialog still opens.
			return "版本号获取失败！";
		}
	}


	/*************************************************************************************************************************/
	/********************************************************** 动作响应 ********************************************************/
	/*************************************************************************************************************************/
	private final View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh intent per click, filled in only by the help and website branches.
			Intent intent = new Intent();
			switch (v.getId()) {				
			case R.id.btn_version:
				showVersion();
				break;						// 当前版本
			case R.id.btn_update:
				// Passes this activity as context to the Umeng update library.
				UmengUpdateAgent.forceUpdate(SettingActivity.this);
				break;						// 强制更新
			case R.id.btn_help:
				intent.setClass(SettingActivity.this, HelpActivity.class);
				startActivity(intent);
				break;						// 帮助
			case R.id.btn_website:
				// An implicit VIEW intent lets the system choose the app that displays the page.
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.company-site.example");
				intent.setData(content_url);
				startActivity(intent);
				break;						// 访问官网	
			default:
				break;
			}
		}
	};

	/*************************************************************************************************************************/
	/****************************************************** 点击按钮改变颜色 *****************************************************/
	/*************************************************************************************************************************/
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			
			// All four cases run the same press and release handling for their button.
			switch (v.getId()) {
			case R.id.btn_version:
				// Press sets one ARGB background and release sets another; other actions such as
				// MOVE leave the colour as it is.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xFF00BCD4);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xFFFFFFFF);
				}
				break;
			case R.id.btn_update:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xFF00BCD4);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xFFFFFFFF);
				}
				break;
			case R.id.btn_help:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xFF00BCD4);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xFFFFFFFF);
				}
				break;
			case R.id.btn_website:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xFF00BCD4);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xFFFFFFFF);
				}
				break;
			default:
				break;
			}

			// Returning false leaves the event unconsumed, so the button's normal handling and
			// click delivery still happen.
			return false;
		}
	};
}
