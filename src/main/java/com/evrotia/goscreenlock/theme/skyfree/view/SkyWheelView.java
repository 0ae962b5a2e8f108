/*
 * A FrameLayout that draws a wheel bitmap chosen by the weather at the bottom centre, turned by
 * the finger, with two count badges on its upper rim and a tip line below it. resetLayout fixes
 * the centre and radius that both onDraw and onTouchEvent read, so it runs once RootView knows the
 * screen size. onTouchEvent adds up the angle turned since the press. On release at UNLOCK_DEGREES
 * or more, in either direction, it may vibrate and sends the unlock broadcast, and the rotation
 * always returns to zero. setWeather replaces the bitmap only when the state changes.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;

/**
 * 解锁转盘：按住转盘转过90度后松开即解锁，边缘显示未接来电和未读短信数
 */
public final class SkyWheelView extends FrameLayout {
	/** 解锁所需的角度 */
	static final float UNLOCK_DEGREES = 90;

	Context context;
	Paint paint;
	Bitmap wheelBitmap;
	/**
	 * Starts at -1, so the first setWeather with any other state loads a bitmap.
	 */
	int weatherState = -1;
	RectF wheelRect = new RectF();
	/**
	 * Set by resetLayout. The hit test, the rotation pivot and the badge positions all come from
	 * these.
	 */
	int centerX, centerY, radius;

	/** 当前转过的角度，松开后归零 */
	float rotation = 0;
	/**
	 * True only while a press that began inside the wheel circle is held. Moves and the unlock
	 * check do nothing otherwise.
	 */
	boolean tracking = false;
	/**
	 * Degrees of the previous touch point around the centre, from atan2, so within -180..180.
	 */
	double lastAngle;

	RotatedTextView callBadge;
	RotatedTextView smsBadge;
	TextView tipsView;

	public SkyWheelView(Context context) {
		super(context);
		this.context = context;
		// A ViewGroup skips onDraw by default. Turning this off lets the wheel bitmap be drawn.
		setWillNotDraw(false);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// The badges sit on the upper rim, tilted along it.
		callBadge = createBadge(-45, Color.rgb(0xD3, 0x2F, 0x2F));
		smsBadge = createBadge(45, Color.rgb(0x19, 0x76, 0xD2));

		tipsView = new TextView(this.context);
		tipsView.setText(R.string.unlock_tip);
		tipsView.setTextColor(Color.WHITE);
		tipsView.setShadowLayer(3, 0, 0, Color.BLACK);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Stays hidden until showTips is called.
		tipsView.setVisibility(View.GONE);
		addView(tipsView);
	}

	/**
	 * A new badge starts hidden, and showCount shows it once its count is above zero.
	 */
	private RotatedTextView createBadge(float rotation, int color) {
		RotatedTextView badge = new RotatedTextView(this.context, rotation);
		badge.setTextColor(Color.WHITE);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		badge.setGravity(Gravity.CENTER);
		badge.setBackgroundColor(color);
		badge.setVisibility(View.GONE);
		addView(badge);
		return badge;
	}

	/**
	 * Places the wheel at the bottom centre, with the tips below it where no cloud passes; needs
	 * RootView.screenWidth/screenHeight.
	 */
	public final void resetLayout() {
		radius = ThemeUtils.dpToPx(80);
		centerX = RootView.screenWidth >> 1;
		// Puts the wheel's bottom edge 40 dp above the bottom of the screen.
		centerY = RootView.screenHeight - radius - ThemeUtils.dpToPx(40);
		wheelRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		int size = ThemeUtils.dpToPx(24);
		// offset = r·sin 45°, which puts both badges on the rim 45 degrees either side of the top:
		// a 240 px radius gives 169 px, truncated.
		int offset = (int) (radius * Math.sin(Math.PI / 4));
		placeBadge(callBadge, centerX - offset, centerY - offset, size);
		placeBadge(smsBadge, centerX + offset, centerY - offset, size);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// The tip line starts 4 dp below the wheel's bottom edge.
		lp.topMargin = centerY + radius + ThemeUtils.dpToPx(4);
		tipsView.setLayoutParams(lp);

		// Refreshed here so that the badges match config after every layout.
		refreshCallBadge();
		refreshSmsBadge();
	}

	private static void placeBadge(View badge, int x, int y, int size) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		// Subtracts half the size, so that (x, y) becomes the badge's centre.
		lp.leftMargin = x - (size >> 1);
		lp.topMargin = y - (size >> 1);
		badge.setLayoutParams(lp);
	}

	public final void refreshCallBadge() {
		showCount(callBadge, ThemeUtils.config.getCallCount());
	}

	public final void refreshSmsBadge() {
		showCount(smsBadge, ThemeUtils.config.getSmsCount());
	}

	private static void showCount(TextView badge, int count) {
		// A count of zero or less hides the badge instead of showing a number.
		if (count > 0) {
			badge.setText(String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	public final void showTips() {
		tipsView.setVisibility(View.VISIBLE);
	}

	public final void hideTips() {
		tipsView.setVisibility(View.GONE);
	}

	/**
	 * Loads the wheel for the weather state (1 overcast, 2 rain, 3 snow, else sunny) when it
	 * changes.
	 */
	public final void setWeather(int state) {
		if (weatherState == state) {
			return;
		}
		weatherState = state;
		String name;
		if (state == 1) {
			name = "wheel_yintian";
		} else if (state == 2) {
			name = "wheel_yutian";
		} else if (state == 3) {
			name = "wheel_xiaxue";
		} else {
			name = "wheel_qingtian";
		}
		// Frees the old bitmap before the new one is decoded.
		recycle();
		wheelBitmap = BitmapFactory.decodeResource(context.getResources(),
				ThemeUtils.getDrawableId(context, name));
		invalidate();
	}

	/**
	 * After this, onDraw draws nothing. weatherState keeps its value, so a later setWeather with
	 * the same state does not load the bitmap again.
	 */
	public final void recycle() {
		if (wheelBitmap != null && !wheelBitmap.isRecycled()) {
			wheelBitmap.recycle();
			wheelBitmap = null;
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (wheelBitmap != null && !wheelBitmap.isRecycled()) {
			canvas.save();
			canvas.rotate(rotation, centerX, centerY);
			canvas.drawBitmap(wheelBitmap, null, wheelRect, paint);
			canvas.restore();
		}
	}

	private double angleOf(MotionEvent event) {
		// Angle of the touch from the centre in degrees: 0 points right and 90 points down, since
		// screen y grows downward.
		return Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float dx = event.getX() - centerX;
			float dy = event.getY() - centerY;
			// Only a press within the radius starts a turn. Returning false from DOWN means the
			// rest of that gesture does not come to this view.
			tracking = dx * dx + dy * dy <= radius * radius;
			lastAngle = angleOf(event);
			return tracking;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
				double angle = angleOf(event);
				// The step between two points is taken the short way round, so a turn may pass
				// 180 degrees.
				double step = (angle - lastAngle + 540) % 360 - 180;
				// The difference always lies within ±360, so +540 keeps the operand positive and %
				// works as a true modulo. From 170 to -170: (-340+540)%360-180 = 20, a turn of 20
				// degrees rather than -340.
				rotation += (float) step;
				lastAngle = angle;
				invalidate();
			}
			return tracking;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only ACTION_UP can unlock, so a cancel past 90 degrees just resets. The absolute
			// value lets a turn in either direction count.
			if (tracking && event.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(rotation) >= UNLOCK_DEGREES) {
				if (ThemeUtils.config.isVibrate()) {
					ThemeUtils.vibrate(context);
				}
				ThemeUtils.sendUnlockBroadcast(context, null);
			}
			// Released, the wheel turns back to rest.
			tracking = false;
			rotation = 0;
			invalidate();
			// Returns true even when no press was being tracked.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
