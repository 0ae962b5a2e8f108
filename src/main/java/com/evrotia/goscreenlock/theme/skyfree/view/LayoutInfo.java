/*
 * Holds an id, a size and a location point for one laid-out item; only the location has a setter,
 * so the id and size stay fixed after construction.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.graphics.Point;

/**
 * Holds an id, a location and a size.
 */
public final class LayoutInfo {
	private int id;
	private Point location;
	private int size;

	public final int getSize() {
		return size;
	}

	public final int getId() {
		return id;
	}

	public final Point getLocation() {
		return location;
	}

	public final void setLocation(Point location) {
		this.location = location;
	}

	public LayoutInfo(int id, Point location, int size) {
		this.id = id;
		this.location = location;
		this.size = size;
	}

}
