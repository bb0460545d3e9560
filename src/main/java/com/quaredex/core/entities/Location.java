/*
 * Entity subclass labelled LOCATION that can record whether the place is a city, state or country.
 * The constructor without an offset leaves start at 0. destroy clears the location type after the
 * base fields.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Location extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum Type {CITY, STATE, COUNTRY}

	protected Type locationType;

	public Location(String location, Type locationType, String from) {
		super(location, from);
		this.locationType = locationType;
		this.type = "LOCATION";
	}

	public Location(int start, String location, Type locationType, String from) {
		super(start, location, from);
		this.locationType = locationType;
		this.type = "LOCATION";
	}

	/**
	 * Leaves locationType null, so getLocationType can return null for a live entity, not only
	 * after destroy.
	 */
	public Location(int start, String location, String from) {
		super(start, location, from);
		this.type = "LOCATION";
	}

	public Type getLocationType() {
		return locationType;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.locationType = null;
	}
}
