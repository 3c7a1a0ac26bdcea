/*
 * Loads one card's nine text fields into edit boxes and, when the save button is tapped, writes
 * them back to the same database and row before closing. onCreate picks the database, table and
 * row from the launching intent and records in has_row whether that row exists. SaveCard reads
 * that flag to choose between update and insert, so it depends on onCreate having run first. Edit
 * boxes and columns are matched by index, so edit_id[i] always pairs with keys[i].
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

/**
 * Edits one card. screen_id 1 is the user's own card, row _id 1 of mycardtb in my_card.db;
 * screen_id 2 is row _id data_id of cardlisttb in cardlist.db, saved as a new row when there is
 * no such row. Saving writes the nine text fields only, so the card's template stays.
 */
public class CardEditActivity extends Activity {
	//DB成员变量
	private static final String DATABASE_MYCARD = "my_card.db";
	private static final String TABLE_MYCARD = "mycardtb";
	private static final String DATABASE_CARDLIST = "cardlist.db";
	private static final String TABLE_CARDLIST = "cardlisttb";
	private CardDBInfo CardInfo = null;
	private String database;
	private String table;
	int screen_id;
	int data_id;
	/**
	 * Decided once in onCreate and not checked again when saving.
	 */
	boolean has_row;

	//编辑框，与keys的字段一一对应
	private final int[] edit_id = { R.id.edit_name, R.id.edit_title, R.id.edit_company,
			R.id.edit_cnum, R.id.edit_wnum, R.id.edit_fax, R.id.edit_mail, R.id.edit_address,
			R.id.edit_web };
	private String[] keys;

	/**
	 * Saving happens before finish, so the screen that resumes next reads the newly written row.
	 */
	private final View.OnClickListener onclickListener = new View.OnClickListener() {
		public void onClick(View v) {
			SaveCard();
			finish();
		}
	};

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
		setContentView(R.layout.activity_cardedit);
		ScreenSuit suitsize = ScreenSuit.setTitle(this, R.id.title_cardedit);

		Bundle bundle = getIntent().getExtras();
		// getExtras is used without a null check, so the launching intent must carry at least one
		// extra, normally screen_id.
		screen_id = bundle.getInt("screen_id");
		if(screen_id == 1) {
			database = DATABASE_MYCARD;
			table = TABLE_MYCARD;
			// Any screen_id other than 1 leads to the card list. There, a missing data_id reads as
			// 0, and CardListActivity also sends 0 to add a new card.
			data_id = 1;
		} else {
			database = DATABASE_CARDLIST;
			table = TABLE_CARDLIST;
			data_id = bundle.getInt("data_id");
		}

		CardInfo = new CardDBInfo();
		keys = new String[] { CardInfo.GetKeyWordName(), CardInfo.GetKeyWordTitle(),
				CardInfo.GetKeyWordCompany(), CardInfo.GetKeyWordCNum(), CardInfo.GetKeyWordWNum(),
				CardInfo.GetKeyWordFax(), CardInfo.GetKeyWordMail(), CardInfo.GetKeyWordAdr(),
				CardInfo.GetKeyWordWeb() };
		SQLiteDatabase CardDatabase = openOrCreateDatabase(database, MODE_PRIVATE, null);
		// Creating the table first lets the query below run on a database that was just created.
		CardDatabase.execSQL(CardInfo.CreateTable(table));
		Cursor cur = CardDatabase.query(table, keys, CardInfo.GetKeyWordID() + "=?",
				new String[] { String.valueOf(data_id) }, null, null, null);
		// The query selects the columns in keys order, so cursor column i fills edit box i.
		has_row = cur.moveToFirst();
		String[] values = new String[keys.length];
		// With no row, values stays all null and every box starts with empty text.
		if(has_row) {
			for(int i = 0; i < keys.length; i++)
				values[i] = cur.getString(i);
		}
		cur.close();
		CardDatabase.close();

		for(int i = 0; i < edit_id.length; i++) {
			EditText edit = (EditText)findViewById(edit_id[i]);
			edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
			edit.setText(values[i]);
		}
		Button btn_save = (Button)findViewById(R.id.btn_cardedit_save);
		btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		btn_save.setOnClickListener(onclickListener);
	}

	//保存名片：已有的行更新，没有时插入（我的名片固定为_id 1）
	private void SaveCard() {
		ContentValues cv = new ContentValues();
		// Every box is written, and an empty box is saved as an empty string. Columns not put into
		// cv keep their stored values on update.
		for(int i = 0; i < keys.length; i++)
			cv.put(keys[i], ((EditText)findViewById(edit_id[i])).getText().toString());
		SQLiteDatabase CardDatabase = openOrCreateDatabase(database, MODE_PRIVATE, null);
		if(has_row) {
			// The match is on _id only, so no other card's row changes.
			CardDatabase.update(table, cv, CardInfo.GetKeyWordID() + "=?",
					new String[] { String.valueOf(data_id) });
		} else {
			// Only the user's own card forces _id 1, which is the row MainActivity reads. A new
			// list card leaves the _id to the database.
			if(screen_id == 1)
				cv.put(CardInfo.GetKeyWordID(), data_id);
			CardDatabase.insert(table, null, cv);
		}
		CardDatabase.close();
	}
}
