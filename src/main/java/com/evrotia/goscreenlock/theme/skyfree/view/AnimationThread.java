/*
 * Moves the clouds and their falling petals on a worker thread, one tick about every 30 ms, until
 * the owning CloudView clears its running flag or the thread is interrupted. Each tick runs under
 * CloudView.LOCK: it first shifts every cloud right with wraparound, then for each of six clouds
 * in turn it sets the shared owner.bounds, lets CloudView.updateStars use it for that cloud's
 * petal group, and then moves and fades that group. After the lock is released it asks the view to
 * redraw. The code expects at least six clouds, and cloudBitmaps in the same order as clouds.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.graphics.Point;

/**
 * 通用动画线程
 * 
 */
final class AnimationThread extends Thread {
	final CloudView owner;

	AnimationThread(CloudView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The thread is built without a Runnable, so this call does nothing and all the work
		// happens in the loop below.
		super.run();

		// Thread.interrupted() clears the interrupt flag when it reads it, so an interrupt that
		// arrives while the thread is working ends the loop on the next check.
		while (owner.running && !Thread.interrupted()) {
			try {
				// All changes for one tick are made while holding CloudView.LOCK, so any code that
				// locks the same object sees either the state before the tick or the state after
				// it.
				synchronized (CloudView.LOCK) {

					for (int i = owner.clouds.size() - 1; i >= 0; i--) {
						try {
							Point p = owner.clouds.get(i).getLocation();
							// The cloud's size is used as its step per tick, so a cloud whose size
							// is 3 moves 3 px right every 30 ms.
							p.x += owner.clouds.get(i).getSize();
							// A cloud that passes the right edge restarts at minus its own bitmap
							// width, so it comes back in from fully off the left edge;
							// cloudBitmaps[i] must match clouds.get(i).
							if (p.x > RootView.screenWidth) {
								p.x = -owner.cloudBitmaps[i].getWidth();
							}
							owner.clouds.get(i).setLocation(p);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 根据云朵位置设置虚拟边界框
					Point p = owner.clouds.get(0).getLocation();
					// The box is an inset of cloud 0's bitmap where updateStars places new petals.
					// For a 300x120 bitmap at (10,20) it is left 110, top 80, right 235, bottom
					// 100. Because owner.bounds is shared, it has to be set again before each
					// group's updateStars call. If there are fewer than six clouds, a get() here
					// throws, the outer catch skips the rest of the tick, and the redraw still
					// happens.
					owner.bounds.set(
							p.x + owner.cloudBitmaps[0].getWidth() / 3,
							p.y + (owner.cloudBitmaps[0].getHeight() >> 1),
							p.x + owner.cloudBitmaps[0].getWidth()
									- owner.cloudBitmaps[0].getWidth() / 4,
							p.y + owner.cloudBitmaps[0].getHeight()
									- owner.cloudBitmaps[0].getHeight() / 3);
					// 在虚拟边界框内不断更新花瓣
					CloudView.updateStars(owner, owner.starGroup1);

					// 更新花瓣动画，沿约30度（弧度）方向移动
					for (int i = owner.starGroup1.size() - 1; i >= 0; i--) {
						try {
							// The position is changed in place and then stored back. cos is about
							// 0.866 and sin is 0.5, so a speed 4 petal at (100,100) goes to y =
							// (int)(100+3.46+0.5) = 103 and x = (int)(100-2+0.5) = 98, which is
							// down and slightly to the left.
							p = owner.starGroup1.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup1.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup1.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup1.get(i).setPosition(p);
							// 改变花瓣的透明度
							if (owner.starGroup1.get(i).isAlive()) {
								// A new petal starts at alpha 50 and gains 20 per tick: 50, 70,
								// and so on up to 250, then 270. At that point it is clamped to
								// 255 and killed, so fading in takes about 11 ticks.
								owner.starGroup1.get(i).setAlpha(
										owner.starGroup1.get(i).getAlpha() + 20);
								if (owner.starGroup1.get(i).getAlpha() > 255) {
									// 完全不透明后开始渐隐
									owner.starGroup1.get(i).setAlpha(255);
									owner.starGroup1.get(i).kill();
								}
							} else {
								// After the kill the petal loses a random 0–19 each tick. A zero
								// step can stall it for a tick, and Petal.setAlpha clamps negative
								// values to 0.
								owner.starGroup1.get(i).setAlpha(
										owner.starGroup1.get(i).getAlpha()
												- owner.random.nextInt(20));
								// 花瓣消亡
								if (owner.starGroup1.get(i).getAlpha() <= 0) {
									// The loop runs from the last index to the first, so removing
									// index i does not move any petal that this pass has not
									// visited yet.
									CloudView.removeStar(owner.starGroup1, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Cloud 1 and the ones after it repeat the same steps, each with its own inset
					// fractions for the box, and each moves its own starGroup. A change to the
					// petal motion or fading has to be made in all six copies.
					p = owner.clouds.get(1).getLocation();
					owner.bounds.set(
							p.x + owner.cloudBitmaps[1].getWidth() / 3,
							p.y + owner.cloudBitmaps[1].getHeight() / 3,
							p.x + owner.cloudBitmaps[1].getWidth()
									- owner.cloudBitmaps[1].getWidth() / 4,
							p.y + owner.cloudBitmaps[1].getHeight()
									- owner.cloudBitmaps[1].getHeight() / 2);
					CloudView.updateStars(owner, owner.starGroup2);

					for (int i = owner.starGroup2.size() - 1; i >= 0; i--) {
						try {
							p = owner.starGroup2.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup2.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup2.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup2.get(i).setPosition(p);
							if (owner.starGroup2.get(i).isAlive()) {
								owner.starGroup2.get(i).setAlpha(
										owner.starGroup2.get(i).getAlpha() + 20);
								if (owner.starGroup2.get(i).getAlpha() > 255) {
									owner.starGroup2.get(i).setAlpha(255);
									owner.starGroup2.get(i).kill();
								}
							} else {
								owner.starGroup2.get(i).setAlpha(
										owner.starGroup2.get(i).getAlpha()
												- owner.random.nextInt(20));
								if (owner.starGroup2.get(i).getAlpha() <= 0) {
									CloudView.removeStar(owner.starGroup2, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					p = owner.clouds.get(2).getLocation();
					owner.bounds.set(
							p.x + owner.cloudBitmaps[2].getWidth() / 4,
							p.y + owner.cloudBitmaps[2].getHeight() / 2,
							p.x + owner.cloudBitmaps[2].getWidth()
									- owner.cloudBitmaps[2].getWidth() / 3,
							p.y + owner.cloudBitmaps[2].getHeight()
									- owner.cloudBitmaps[2].getHeight() / 3);
					CloudView.updateStars(owner, owner.starGroup3);

					for (int i = owner.starGroup3.size() - 1; i >= 0; i--) {
						try {
							p = owner.starGroup3.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup3.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup3.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup3.get(i).setPosition(p);
							if (owner.starGroup3.get(i).isAlive()) {
								owner.starGroup3.get(i).setAlpha(
										owner.starGroup3.get(i).getAlpha() + 20);
								if (owner.starGroup3.get(i).getAlpha() > 255) {
									owner.starGroup3.get(i).setAlpha(255);
									owner.starGroup3.get(i).kill();
								}
							} else {
								owner.starGroup3.get(i).setAlpha(
										owner.starGroup3.get(i).getAlpha()
												- owner.random.nextInt(20));
								if (owner.starGroup3.get(i).getAlpha() <= 0) {
									CloudView.removeStar(owner.starGroup3, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					p = owner.clouds.get(3).getLocation();
					owner.bounds.set(
							p.x + owner.cloudBitmaps[3].getWidth() / 5,
							p.y + (owner.cloudBitmaps[3].getHeight() >> 1),
							p.x + owner.cloudBitmaps[3].getWidth()
									- owner.cloudBitmaps[3].getWidth() / 3,
							p.y + owner.cloudBitmaps[3].getHeight()
									- owner.cloudBitmaps[3].getHeight() / 3);
					CloudView.updateStars(owner, owner.starGroup4);

					for (int i = owner.starGroup4.size() - 1; i >= 0; i--) {
						try {
							p = owner.starGroup4.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup4.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup4.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup4.get(i).setPosition(p);
							if (owner.starGroup4.get(i).isAlive()) {
								owner.starGroup4.get(i).setAlpha(
										owner.starGroup4.get(i).getAlpha() + 20);
								if (owner.starGroup4.get(i).getAlpha() > 255) {
									owner.starGroup4.get(i).setAlpha(255);
									owner.starGroup4.get(i).kill();
								}
							} else {
								owner.starGroup4.get(i).setAlpha(
										owner.starGroup4.get(i).getAlpha()
												- owner.random.nextInt(20));
								if (owner.starGroup4.get(i).getAlpha() <= 0) {
									CloudView.removeStar(owner.starGroup4, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					p = owner.clouds.get(4).getLocation();
					owner.bounds.set(
							p.x + owner.cloudBitmaps[4].getWidth() / 3,
							p.y + (owner.cloudBitmaps[4].getHeight() >> 1),
							p.x + owner.cloudBitmaps[4].getWidth()
									- owner.cloudBitmaps[4].getWidth() / 3,
							p.y + owner.cloudBitmaps[4].getHeight()
									- owner.cloudBitmaps[4].getHeight() / 3);
					CloudView.updateStars(owner, owner.starGroup5);

					for (int i = owner.starGroup5.size() - 1; i >= 0; i--) {
						try {
							p = owner.starGroup5.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup5.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup5.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup5.get(i).setPosition(p);
							if (owner.starGroup5.get(i).isAlive()) {
								owner.starGroup5.get(i).setAlpha(
										owner.starGroup5.get(i).getAlpha() + 20);
								if (owner.starGroup5.get(i).getAlpha() > 255) {
									owner.starGroup5.get(i).setAlpha(255);
									owner.starGroup5.get(i).kill();
								}
							} else {
								owner.starGroup5.get(i).setAlpha(
										owner.starGroup5.get(i).getAlpha()
												- owner.random.nextInt(20));
								if (owner.starGroup5.get(i).getAlpha() <= 0) {
									CloudView.removeStar(owner.starGroup5, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					p = owner.clouds.get(5).getLocation();
					owner.bounds.set(
							p.x + owner.cloudBitmaps[5].getWidth() / 3,
							p.y + (owner.cloudBitmaps[5].getHeight() >> 1),
							p.x + owner.cloudBitmaps[5].getWidth()
									- owner.cloudBitmaps[5].getWidth() / 4,
							p.y + owner.cloudBitmaps[5].getHeight()
									- owner.cloudBitmaps[5].getHeight() / 3);
					CloudView.updateStars(owner, owner.starGroup6);

					for (int i = owner.starGroup6.size() - 1; i >= 0; i--) {
						try {
							p = owner.starGroup6.get(i).getPosition();
							p.y = (int) (p.y + owner.starGroup6.get(i).getSpeed()
									* Math.cos(0.5235987912027583) + .5);
							p.x = (int) (p.x - owner.starGroup6.get(i).getSpeed()
									* Math.sin(0.5235987912027583) + .5);
							owner.starGroup6.get(i).setPosition(p);
							if (owner.starGroup6.get(i).isAlive()) {
								owner.starGroup6.get(i).setAlpha(
										owner.starGroup6.get(i).getAlpha() + 20);
								if (owner.starGroup6.get(i).getAlpha() > 255) {
									owner.starGroup6.get(i).setAlpha(255);
									owner.starGroup6.get(i).kill();
								}
							} else {
								owner.starGroup6.get(i).setAlpha(
										owner.starGroup6.get(i).getAlpha()
												- owner.random.nextInt(20));
								if (owner.starGroup6.get(i).getAlpha() <= 0) {
									CloudView.removeStar(owner.starGroup6, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The redraw is requested outside the lock. postInvalidate can be called from this
			// non-UI thread, and the UI thread then does the drawing.
			owner.postInvalidate();

			try {
				// The 30 ms pause is added to the tick's own work time, so the update rate stays a
				// little under 33 per second.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The interrupt flag is set again, because catching the exception cleared it, and
				// the loop is then left directly.
				Thread.currentThread().interrupt();
				break;
			}
		}

	}
}
