/*
 * GridView that measures to its full content height rather than scrolling.
 */
package com.calsatia.module_mine.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容全部展开的GridView
 */
public class  MyGridView  extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// MeasureSpec keeps its mode in the top two bits, so the size shifted right by two still
		// fits; AT_MOST with it lets every row count toward the height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
			Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
