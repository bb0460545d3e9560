/*
 * Entity subclass labelled ABBREVIATION; the constructor without an offset leaves start at 0, the
 * int field default.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Abbreviation extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public Abbreviation(String abbreviation, String from) {
		super(abbreviation, from);
		this.type = "ABBREVIATION";
	}

	public Abbreviation(int start, String abbreviation, String from) {
		super(start, abbreviation, from);
		this.type = "ABBREVIATION";
	}
}
