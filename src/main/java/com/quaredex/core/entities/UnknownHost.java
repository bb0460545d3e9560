/*
 * Entity subclass for a host at a text offset, with the type label UNKNOWN_HOST.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class UnknownHost extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public UnknownHost(int start, String host, String from) {
		super(start, host, from);
		this.type = "UNKNOWN_HOST";
	}
}
