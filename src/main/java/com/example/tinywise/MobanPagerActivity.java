/*
 * Shows the card templates as two swipeable grids, vertical cards on page 0 and horizontal cards
 * on page 1, and opens MobanSetActivity for the tile tapped. onCreate builds both GridViews. Each
 * grid has its own ImageAdapter, whose isHeng flag picks the drawable array it draws. The grids go
 * to the ViewPager through ViewPagerAdapter in list order. A tap sends the grid position as
 * "index" and the orientation as "direct". MobanSetActivity indexes its own arrays with that
 * position, and those arrays have the same order and lengths, four and three, as card_s_id and
 * card_h_id here.
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MobanPagerActivity extends Activity {
	private ViewPagerAdapter adapter;
	private ViewPager viewPager;
	private List<GridView> lists = new ArrayList<GridView>();
	
	/**
	 * Preview images for vertical cards; a tap's grid position is an index into this array.
	 */
	private Integer[] card_s_id = { R.drawable.card_mb_s1,
            R.drawable.card_mb_s2, R.drawable.card_mb_s3, R.drawable.card_mb_s4 };
	/**
	 * Preview images for horizontal cards, three entries, indexed the same way.
	 */
	private Integer[] card_h_id = { R.drawable.card_mb_h1,
            R.drawable.card_mb_h2, R.drawable.card_mb_h3 };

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
		setContentView(R.layout.activity_mobanpager);
		
		//把windows窗口大小赋值给screen_w
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_w = dm.widthPixels;
		int screen_h = dm.heightPixels;
		// Takes the shorter side so the title keeps its size in landscape: on 720x1280, screen_w
		// stays 720, so the title is 36px in a 72px bar.
		if(screen_w>screen_h)
			screen_w = screen_h;
		
		ScreenSuit suitsize = new ScreenSuit(screen_w);
		int fontsize = suitsize.getTitleSize();
		TextView TxtTitle = (TextView)findViewById(R.id.title_mobanlist);
		ViewGroup.LayoutParams title_para = TxtTitle.getLayoutParams();
		title_para.height = fontsize*2;
		TxtTitle.setLayoutParams(title_para);
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontsize);
		
		//设置-模板样式
		GridView GdvMobanH = new GridView(this);
		GridView GdvMobanS = new GridView(this);
		//初始化adapter
		ImageAdapter adpH = new ImageAdapter(this);
		ImageAdapter adpS = new ImageAdapter(this);
		
		GdvMobanH.setNumColumns(1);
		// Set before setAdapter so the grid's first getCount already reads the right array.
		adpH.isHeng = true;
		GdvMobanH.setAdapter(adpH);

		adpS.isHeng = false;
		GdvMobanS.setNumColumns(2);
		GdvMobanS.setAdapter(adpS);
		
		// Adding order sets the page: the vertical grid is page 0 and the horizontal grid is page
		// 1.
		lists.add(GdvMobanS);
		lists.add(GdvMobanH);
		
		adapter = new ViewPagerAdapter(lists);
		viewPager = (ViewPager) findViewById(R.id.MobanPager);
		viewPager.setAdapter(adapter);
		
		//竖版 item事件
		GdvMobanS.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				//包裹数据
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// position is the tile's place within this grid, used unchanged as the array index
				// in MobanSetActivity.
				bundle.putInt("index",position);
				bundle.putInt("direct",0);//0---竖版 1---横版
				intent.putExtras(bundle);
				intent.setClass(MobanPagerActivity.this, MobanSetActivity.class);
				startActivity(intent);
			}
		});
		
		//横板 item事件
		GdvMobanH.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				//包裹数据
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("index",position);
				bundle.putInt("direct",1);//0---竖版 1---横版
				intent.putExtras(bundle);
				intent.setClass(MobanPagerActivity.this, MobanSetActivity.class);
				startActivity(intent);
			}
		});
	}

	//ImageAdapter
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Chooses the array that getCount, getItem and getView read: true uses card_h_id, false
		 * uses card_s_id.
		 */
		public boolean isHeng;
		
		public ImageAdapter(Context context) {
			mContext = context;
		}
		
		public int getCount() {
			if(isHeng)
				return card_h_id.length;
			else
				return card_s_id.length;
		}
		
		public Object getItem(int position) {
			if(isHeng)
				return card_h_id[position];
			else
				return card_s_id[position];
		}
		
		public long getItemId(int position) {
			// Every item reports id 0, so the click handlers use position instead.
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			//把windows窗口大小赋值给screen_w
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Unlike onCreate, this uses the full current width rather than the shorter side, so
			// tile sizes follow the orientation.
			int screen_w = dm.widthPixels;
			int screen_h = dm.heightPixels;
			
			int view_w,view_h,view_padding=16;
			// For a 720px width: a horizontal tile is 704 wide and 704*11/18 = 430 high; a
			// vertical tile is 720/2-16 = 344 wide and 344*18/11 = 562 high.
			if(isHeng){
				view_w = screen_w - view_padding;
				view_h = view_w * 11/18;
			}
			else{
				view_w = screen_w/2 - view_padding;
				view_h = view_w * 18/11;
			}
			
			// A recycled view keeps the size, scale type and padding it was created with; only its
			// image is replaced below.
			if (convertView == null) { // if it's not recycled, initialize some attributes
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new GridView.LayoutParams(view_w, view_h));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setPadding(view_padding, view_padding, view_padding, view_padding);
			} else {
				imageView = (ImageView) convertView;
			}
			
			if(isHeng)
				imageView.setImageResource(card_h_id[position]);
			else
				imageView.setImageResource(card_s_id[position]);
			return imageView;
		}
	}
}
