/*
 * Entity subclass for a hacker name at a text offset; its type label is HACKER.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Hacker extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public Hacker(int start, String hackerName, String from) {
		super(start, hackerName, from);
		this.type = "HACKER";
	}
}
