/*
 * Previews one card template chosen in MobanPagerActivity and, on a button press, saves it as the
 * template of the card row with _id 1. onCreate reads "index" and "direct" from the intent, sizes
 * the preview for a vertical or horizontal card, and picks the drawable from the matching array.
 * The click listener opens my_card.db, writes the template code through UpdateMoban, shows a toast
 * for the outcome and closes the database. UpdateMoban therefore relies on that listener having
 * set CardInfo and MyCardDatabase first.
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class MobanSetActivity extends Activity {
	//DB成员变量
	private static final String TABLE_MYCARD = "mycardtb";
	private static final String DATABASE_MYCARD = "my_card.db";
	private SQLiteDatabase MyCardDatabase = null;
	private CardDBInfo CardInfo = null;
	
	//接收Index---数组下标
	int index = 0;
	int direct = 0;//0---竖版 1---横版
	
	private final View.OnClickListener onclickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Horizontal templates are stored as index plus 500 and vertical ones as the plain
			// index: horizontal index 2 saves 502, vertical index 2 saves 2.
			int result = -1;
			CardInfo = new CardDBInfo();
			// Opened anew on every click and closed at the end of the same click.
			MyCardDatabase = openOrCreateDatabase(DATABASE_MYCARD,MODE_PRIVATE, null);
			
			//刷新数据库
			if(direct == 1) 
				result = UpdateMoban(1, (index+500));
			else 
				result = UpdateMoban(1, index);
			
			// update returns the number of rows changed, so 0, meaning no row with _id 1, shows
			// the failure toast.
			if(result<=0)
				Toast.makeText(MobanSetActivity.this, "模板设置失败！", Toast.LENGTH_SHORT).show();
			else  
				Toast.makeText(MobanSetActivity.this, "模板设置成功！", Toast.LENGTH_SHORT).show();
			
			//关闭连接
			if(MyCardDatabase != null)
				MyCardDatabase.close();
		}
	};
	
	//设置按钮动画
	private final View.OnTouchListener touchListener = new View.OnTouchListener(){  
  		@Override  
  		public boolean onTouch(View v, MotionEvent event){  
  	   		switch(v.getId()){ 
  	   			case R.id.moban_set_default:
  	   				if(event.getAction() == MotionEvent.ACTION_DOWN){
  	   					// Gives press feedback: one colour while the finger is down, another on
  	   					// release.
  	   					v.setBackgroundColor(0xFF03A9F4);
    	   		   	}
  	   		   	else if(event.getAction() == MotionEvent.ACTION_UP){
  	   		   		v.setBackgroundColor(0xFF00BCD4);
  	   		   	}
  	   		   	break;
  	   		}//end switch 
  	   		// Returning false leaves the event unconsumed, so the button still registers its click
  	   		// and onclickListener runs.
  	   		return false;  
  		}//end onTouch
	};
	
	//资源文件(竖版)
	private Integer[] card_s_id = { R.drawable.card_s1_bg1,R.drawable.card_s2_bg1, 
									R.drawable.card_s3_bg1, R.drawable.card_s4_bg1 
	};
	//资源文件(横版)
	private Integer[] card_h_id = { R.drawable.card_h1_bg1,R.drawable.card_h2_bg1,
									R.drawable.card_h3_bg1 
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
		setContentView(R.layout.activity_mobanset);
		//把windows窗口大小赋值给screen_w
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_w = dm.widthPixels;
		int screen_h = dm.heightPixels;
		if(screen_w>screen_h)
			screen_w = screen_h;
		
		ScreenSuit suitsize = new ScreenSuit(screen_w);
		//标题
		int fontsize = suitsize.getTitleSize();
		TextView TxtTitle = (TextView)findViewById(R.id.title_mobanset);
		ViewGroup.LayoutParams title_para = TxtTitle.getLayoutParams();
		title_para.height = fontsize*2;
		TxtTitle.setLayoutParams(title_para);
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontsize);
		//接受index值
		Bundle bundle=getIntent().getExtras();
		// Bundle.getInt yields 0 for a missing key, which selects the first vertical template.
		index=bundle.getInt("index");
		direct=bundle.getInt("direct");
		//模板图片
		ImageView moban_image = (ImageView) findViewById(R.id.MobanImage);
		ViewGroup.LayoutParams para = moban_image.getLayoutParams();
		if(direct == 0){
			// Vertical preview is two thirds of the shorter side at an 11:19 ratio; 720 gives 480
			// wide and 480*19/11 = 829 high.
			para.width = screen_w/3*2;
			para.height = para.width*19/11;
		}else{
			// Horizontal preview spans the shorter side; its height stays as the layout sets it.
			para.width = screen_w;
		}
		moban_image.setLayoutParams(para);
		if(direct == 0)
			moban_image.setImageResource(card_s_id[index]);
		else
			moban_image.setImageResource(card_h_id[index]);
		
		//设置按钮
		Button btn_set=(Button)findViewById(R.id.moban_set_default);
		btn_set.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getDefaultFontSize());
		btn_set.setOnClickListener(onclickListener); 
		btn_set.setOnTouchListener(touchListener); 
	}
	
	//更新模板
	public int UpdateMoban(int id,int mobanID)
	{
		// Writes mobanID into the template column named by CardDBInfo for the row whose _id equals
		// id, and returns the count of rows changed.
		ContentValues cv = new ContentValues();
		cv.put(CardInfo.GetKeyWordMoban(), mobanID);
		String[] args = { String.valueOf(id) };
		return MyCardDatabase.update(TABLE_MYCARD, cv, "_id=?", args);
	}
}
