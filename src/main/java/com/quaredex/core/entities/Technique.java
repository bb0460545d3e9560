/*
 * Holds a technique name and the source that found it, with no offset or type; destroy nulls both,
 * after which getName and toString show null, as MessageTest checks.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Technique implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String name;
	protected String from;

	public Technique(String name, String from) {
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
		return "Technique [name=" + name + ", from=" + from + "]";
	}
}
