/*
 * Lists every row of cardlist.db with its name and company, and opens either a card's detail
 * screen or an empty editor for a new card. onResume queries the table again on each return, then
 * either builds the adapter or hands it the new rows, so a card saved in the editor appears once
 * the list resumes. onResume reads suitsize and lst_cards, which onCreate sets, so it relies on
 * onCreate having run before it.
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The collected cards of cardlist.db. A row's position in the list is its position in the same
 * unordered query that CardListItemActivity reads.
 */
public class CardListActivity extends Activity {
	//DB成员变量
	private static final String DATABASE_CARDLIST = "cardlist.db";
	private static final String TABLE_CARDLIST = "cardlisttb";
	/**
	 * Null until the first onResume. It is kept afterwards, so later resumes refresh the same list
	 * instead of replacing its adapter.
	 */
	private CardListAdapter adapter = null;
	private ScreenSuit suitsize;
	ListView lst_cards;

	//友盟-统计分析；每次回到本页都刷新列表
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		CardDBInfo CardInfo = new CardDBInfo();
		SQLiteDatabase CardListDatabase = openOrCreateDatabase(DATABASE_CARDLIST, MODE_PRIVATE, null);
		// Creating the table first lets the list open before any card has been saved.
		CardListDatabase.execSQL(CardInfo.CreateTable(TABLE_CARDLIST));
		Cursor cur = CardListDatabase.query(TABLE_CARDLIST, new String[] { CardInfo.GetKeyWordID(),
				CardInfo.GetKeyWordName(), CardInfo.GetKeyWordCompany() }, null, null, null, null, null);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		while(cur.moveToNext()) {
			Map<String, Object> item = new HashMap<String, Object>();
			// Each item keeps its row _id so that a click can pass the database id, which need not
			// equal the list position.
			item.put("id", cur.getInt(0));
			item.put("name", cur.getString(1));
			item.put("company", cur.getString(2));
			// Every row gets the same thumbnail drawable, whatever template the card uses.
			item.put("img", R.drawable.card_mb_h1);
			data.add(item);
		}
		cur.close();
		CardListDatabase.close();

		if(adapter == null) {
			adapter = new CardListAdapter(this, data);
			// Text sizes are set only when the adapter is built, and refresh keeps them.
			adapter.setnameSize(suitsize.getTitleSize());
			adapter.setcompanySize(suitsize.getDefaultFontSize());
			lst_cards.setAdapter(adapter);
		} else {
			adapter.refresh(data);
		}
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardlist);
		suitsize = ScreenSuit.setTitle(this, R.id.title_cardlist);

		lst_cards = (ListView)findViewById(R.id.lst_cards);
		lst_cards.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				Intent intent = new Intent(CardListActivity.this, CardListItemActivity.class);
				// Both the list position and the row _id are passed, as item_id and data_id.
				intent.putExtra("item_id", position);
				intent.putExtra("data_id", adapter.getid(position));
				startActivity(intent);
			}
		});

		//添加名片：data_id 0 没有对应的行，保存时插入新行
		Button btn_add = (Button)findViewById(R.id.btn_cardlist_add);
		btn_add.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CardListActivity.this, CardEditActivity.class);
				intent.putExtra("screen_id", 2);
				intent.putExtra("data_id", 0);
				startActivity(intent);
			}
		});
	}
}
