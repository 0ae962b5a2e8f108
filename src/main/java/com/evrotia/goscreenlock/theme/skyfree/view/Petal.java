package com.evrotia.goscreenlock.theme.skyfree.view;

import android.graphics.Point;

/**
 * 花瓣的实体类
 */
public final class Petal {
	/**
	 * 类型
	 */
	private int type;
	/**
	 * 位置
	 */
	private Point position;
	/**
	 * 速度
	 */
	private int speed;
	/**
	 * 是否处于渐显阶段
	 */
	private boolean alive;
	/**
	 * 透明性
	 */
	private int alpha;

	/**
	 * 获取行动速度
	 * 
	 * @return 速度
	 */
	public final int getSpeed() {
		return this.speed;
	}

	/**
	 * 是否处于渐显阶段
	 * 
	 * @return 布尔值
	 */
	public final boolean isAlive() {
		return this.alive;
	}

	/**
	 * 标记为开始消亡
	 */
	public final void kill() {
		this.alive = false;
	}

	/**
	 * 
	 * @return 返回花瓣类型
	 */
	public final int getType() {
		return this.type;
	}

	/**
	 * 获取花瓣透明性
	 * 
	 * @return 透明度
	 */
	public final int getAlpha() {
		return this.alpha;
	}

	/**
	 * 设置花瓣透明性，小于0时取0
	 * 
	 * @param ap 透明度
	 */
	public final void setAlpha(int ap) {
		// Negative values clamp to 0; no upper clamp, so callers cap at 255 themselves.
		if (ap < 0) {
			this.alpha = 0;
		} else {
			this.alpha = ap;
		}
	}

	/**
	 * 获取花瓣的位置
	 * 
	 * @return Point
	 */
	public final Point getPosition() {
		// Returns the stored Point itself, so changing it moves the petal directly.
		return this.position;
	}

	/**
	 * 设置花瓣的位置
	 * 
	 * @param position
	 */
	public final void setPosition(Point position) {
		this.position = position;
	}

	// 构造函数
	public Petal(int type, Point position, int speed) {
		this.type = type;
		this.position = position;
		this.speed = speed;
		// New petals start at alpha 50 in the fade-in phase.
		alpha = 50;
		alive = true;
	}
}
