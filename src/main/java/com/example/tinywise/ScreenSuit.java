package com.example.tinywise;

/**
 * Font sizes in px from the shorter screen side; e.g. 720 gives 36 and 32.
 */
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
	
}
