/*
 * Holds the column names of a card table and the fields of one card record. CreateTable builds the
 * statement text that creates such a table under a given name. GetData reads the first row of that
 * table into the public content_ fields and sets db_empty, so the table must exist before it runs.
 * The GetKeyWord accessors hand out the same column names, so callers can build their own queries
 * or value maps with keys that match the schema.
 */
package com.example.tinywise;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/*
 * 创建名片所需的共通内容
 */
public class CardDBInfo {
	/**
	 * Column names shared by CreateTable, GetData and the accessors; TB_ID is the integer primary
	 * key.
	 */
	private static final String TB_ID = "_id";
	private static final String TB_NAME = "name";
	private static final String TB_TITLE = "title";
	private static final String TB_COMPANY = "company";
	private static final String TB_CNUM = "cnum";
	private static final String TB_WNUM = "wnum";
	private static final String TB_FAX = "fax";
	private static final String TB_MAIL = "mail";
	private static final String TB_ADR = "address";
	private static final String TB_WEB = "web";
	private static final String TB_MOBAN = "moban";

	/**
	 * Public record fields default to 0 or null until a caller or GetData sets them.
	 */
	public int id = 0;
	public String CREATE_TABLE = null;
	public String content_name = null;
	public String content_title = null;
	public String content_company = null;
	public String content_cnum = null;
	public String content_wnum = null;
	public String content_fax = null;
	public String content_mail = null;
	public String content_adr = null;
	public String content_web = null;
	public int content_moban = 0;
	/**
	 * Stays false until GetData runs, so a false value before any read does not prove the table
	 * has rows.
	 */
	public boolean db_empty = false;

	/****************
	 * 创建表定义 input：table - 表名
	 ***************/
	public String CreateTable(String table) {
		// The table name is concatenated into the SQL, so it must be a valid identifier. IF NOT
		// EXISTS makes repeated calls harmless. The public CREATE_TABLE field stays null.
		return "CREATE TABLE IF NOT EXISTS " + table + " (" + TB_ID
				+ " INTEGER PRIMARY KEY," + TB_NAME + " TEXT," + TB_TITLE
				+ " TEXT," + TB_COMPANY + " TEXT," + TB_CNUM + " TEXT,"
				+ TB_WNUM + " TEXT," + TB_FAX + " TEXT," + TB_MAIL + " TEXT,"
				+ TB_ADR + " TEXT," + TB_WEB + " TEXT," + TB_MOBAN + " INTERGE" + ")";
	}

	/**************************
	 * 从数据库里获取数据 input：SQLiteDatabase - 要读取的数据库 table_name - 表名
	 *************************/
	public void GetData(SQLiteDatabase db, String table_name) {
		// Only the first row is read; db_empty tells whether there is one. Neither id nor
		// content_moban is filled here, so both keep their previous values.
		Cursor cur = db.rawQuery("SELECT * FROM " + table_name, null);
		// moveToFirst returns false when the query yields no rows, which marks the table as empty
		// and leaves every content field unchanged.
		db_empty = !cur.moveToFirst();
		if (!db_empty) {
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, for
			// example when the table was not made by CreateTable.
			content_name = cur.getString(cur.getColumnIndexOrThrow(TB_NAME));
			content_title = cur.getString(cur.getColumnIndexOrThrow(TB_TITLE));
			content_company = cur.getString(cur
					.getColumnIndexOrThrow(TB_COMPANY));
			content_cnum = cur.getString(cur.getColumnIndexOrThrow(TB_CNUM));
			content_wnum = cur.getString(cur.getColumnIndexOrThrow(TB_WNUM));
			content_fax = cur.getString(cur.getColumnIndexOrThrow(TB_FAX));
			content_mail = cur.getString(cur.getColumnIndexOrThrow(TB_MAIL));
			content_adr = cur.getString(cur.getColumnIndexOrThrow(TB_ADR));
			content_web = cur.getString(cur.getColumnIndexOrThrow(TB_WEB));
		}
		cur.close();
	}

	/**
	 * The accessors let other classes use the private column names without duplicating the string
	 * literals.
	 */
	public String GetKeyWordID() {
		return TB_ID;
	};

	public String GetKeyWordName() {
		return TB_NAME;
	};

	public String GetKeyWordTitle() {
		return TB_TITLE;
	};

	public String GetKeyWordCompany() {
		return TB_COMPANY;
	};

	public String GetKeyWordCNum() {
		return TB_CNUM;
	};

	public String GetKeyWordWNum() {
		return TB_WNUM;
	};

	public String GetKeyWordFax() {
		return TB_FAX;
	};

	public String GetKeyWordMail() {
		return TB_MAIL;
	};

	public String GetKeyWordAdr() {
		return TB_ADR;
	};

	public String GetKeyWordWeb() {
		return TB_WEB;
	};

	public String GetKeyWordMoban() {
		return TB_MOBAN;
	};

}
