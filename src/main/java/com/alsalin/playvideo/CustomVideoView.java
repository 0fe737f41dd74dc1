/*
 * Ignores both measure specs and sizes itself to the shared static WIDTH and HEIGHT; these default
 * to 0, so measuring before they are set gives an empty view.
 */
package com.alsalin.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures itself to WIDTH x HEIGHT, the screen size VideoActivity sets, so the
 * video fills the screen.
 */
public class CustomVideoView extends VideoView {
	public static int WIDTH;
	public static int HEIGHT;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(WIDTH, HEIGHT);
	}
}
