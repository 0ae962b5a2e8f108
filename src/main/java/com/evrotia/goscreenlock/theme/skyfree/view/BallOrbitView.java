/*
 * Draws the BALLS circling a point in the upper part of the screen. layoutBalls has to run first:
 * it sets that centre from RootView's screen size, spreads the starting angles and decodes the
 * ball bitmaps. startBalls posts the frame runnable, which turns each ball once its delay has
 * passed and reposts itself every FRAME_MS while running is set. stopBalls clears running and
 * removes the pending frame. onDraw reads the angles and puts each ball on its own circle.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;

/**
 * 天空图层：背景随天气变化，小球绕屏幕上部的中心旋转
 */
public final class BallOrbitView extends View {
	/**
	 * 小球表：种类选位图 ball0/ball1，缩放决定大小，延时（毫秒）后才开始转动
	 */
	static final ParticleSpec[] BALLS = {
			new ParticleSpec(0, 1.0f, 0),
			new ParticleSpec(1, 0.8f, 300),
			new ParticleSpec(0, 0.6f, 600),
			new ParticleSpec(1, 1.2f, 900),
			new ParticleSpec(0, 0.7f, 1200),
			new ParticleSpec(1, 0.5f, 1500) };

	/** 帧间隔 */
	static final int FRAME_MS = 30;

	/** 每帧转过的弧度 */
	static final float STEP = 0.05f;

	/**
	 * The weather state whose sky background RootView set on this view.
	 */
	int weatherState;

	/**
	 * Indexed by ParticleSpec.getKind(). Slot k holds the drawable named "ball" + k and stays null
	 * until layoutBalls decodes it.
	 */
	Bitmap ballBitmaps[] = new Bitmap[2];

	/** 每个小球的角度 */
	float angles[] = new float[BALLS.length];

	/** 每个小球已等待的时间 */
	int waited[] = new int[BALLS.length];

	/**
	 * Set only between startBalls and stopBalls. The frame reposts itself only while this is true,
	 * and startBalls checks it so a second call does not start a second loop.
	 */
	boolean running = false;

	Paint paint = new Paint();
	RectF rect = new RectF();
	int centerX, centerY;

	/**
	 * One frame: every ball whose delay has passed turns by STEP, then the view redraws.
	 */
	final Runnable frame = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < BALLS.length; i++) {
				// A ball counts up its delay in FRAME_MS steps before it turns: a 300 ms delay
				// takes 10 frames of waiting before its angle starts to grow.
				if (waited[i] < BALLS[i].getDelay()) {
					waited[i] += FRAME_MS;
				} else {
					angles[i] += STEP;
				}
			}
			invalidate();
			if (running) {
				postDelayed(this, FRAME_MS);
			}
		}
	};

	public BallOrbitView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	/**
	 * Needs RootView.screenWidth/screenHeight, so it runs after onStart has set them.
	 */
	public final void layoutBalls() {
		// The centre is half the screen width across and a quarter of the screen height down.
		centerX = RootView.screenWidth >> 1;
		centerY = RootView.screenHeight >> 2;
		for (int i = 0; i < BALLS.length; i++) {
			// Spreads the six balls evenly, 60 degrees apart. waited is reset, so every delay
			// plays again after each layout.
			angles[i] = (float) (2 * Math.PI * i / BALLS.length);
			waited[i] = 0;
		}
		for (int k = 0; k < ballBitmaps.length; k++) {
			// Each bitmap is decoded once and kept for later layouts.
			if (ballBitmaps[k] == null) {
				ballBitmaps[k] = BitmapFactory.decodeResource(getResources(),
						ThemeUtils.getDrawableId(getContext(), "ball" + k));
			}
		}
	}

	public final void startBalls() {
		if (!running) {
			running = true;
			postDelayed(frame, FRAME_MS);
		}
	}

	public final void stopBalls() {
		running = false;
		removeCallbacks(frame);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		for (int i = 0; i < BALLS.length; i++) {
			Bitmap ball = ballBitmaps[BALLS[i].getKind()];
			if (ball == null || ball.isRecycled()) {
				continue;
			}
			// Each ball has its own orbit, 15 dp wider than the one before: 50 dp for ball 0 up to
			// 125 dp for ball 5.
			int radius = ThemeUtils.dpToPx(50 + 15 * i);
			// Half the drawn size is the bitmap width times the scale, over two: a 100 px bitmap
			// at scale 0.6 gives 30. The square is sized from the width alone.
			float half = ball.getWidth() * BALLS[i].getScale() / 2;
			float x = centerX + (float) (radius * Math.cos(angles[i]));
			float y = centerY + (float) (radius * Math.sin(angles[i]));
			rect.set(x - half, y - half, x + half, y + half);
			canvas.drawBitmap(ball, null, rect, paint);
		}
	}
}
