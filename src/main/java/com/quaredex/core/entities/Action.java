/*
 * Holds an action name and the source it came from, with no offset or type since it is not an
 * Entity; destroy nulls both fields, after which getName returns null.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Action implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String name;
	protected String from;

	public Action(String name, String from) {
		this.name = name;
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public String getFrom() {
		return from;
	}

	public void destroy() {
		this.name = null;
		this.from = null;
	}

	@Override
	public String toString() {
		return "Action [name=" + name + ", from=" + from + "]";
	}
}
