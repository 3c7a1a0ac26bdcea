/*
 * Derives text sizes from one screen length passed in: titles at 1/20 of it and body text at 1/22,
 * so 720 gives 36 and 32 pixels. setTitle does the sizing the activities write inline. It takes
 * the shorter window side, sets the title TextView's height to twice the title size and its text
 * size in pixels, and returns the ScreenSuit for further sizes.
 */
package com.example.tinywise;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenSuit {
	
	public int ScreenW;
	
	public ScreenSuit(int size){
		ScreenW = size;
	}
	//获取标题字体大小
	public int getTitleSize(){
		return ScreenW/20;
	}
	//获取字体大小
	public int getDefaultFontSize(){
		return ScreenW/22;
	}
	
	//按窗口短边取字号，并设置标题栏的高度与字号
	public static ScreenSuit setTitle(Activity activity, int title_id){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSuit suitsize = new ScreenSuit(Math.min(dm.widthPixels, dm.heightPixels));
		TextView TxtTitle = (TextView)activity.findViewById(title_id);
		ViewGroup.LayoutParams para = TxtTitle.getLayoutParams();
		para.height = suitsize.getTitleSize()*2;
		TxtTitle.setLayoutParams(para);
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		return suitsize;
	}

}
