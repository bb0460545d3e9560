/*
 * Entity subclass labelled TARGET; the constructor without an offset leaves start at 0, and
 * MessageTest counts Target values to pick the most frequent target.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Target extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public Target(String target, String from) {
		super(target, from);
		this.type = "TARGET";
	}

	public Target(int start, String target, String from) {
		super(start, target, from);
		this.type = "TARGET";
	}
}
