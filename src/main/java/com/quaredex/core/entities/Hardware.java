/*
 * Entity subclass labelled HARDWARE whose version and provider start as empty strings. With no
 * setters they stay empty until destroy, which clears them after the base fields, so both getters
 * then return null.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Hardware extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String version;
	protected String provider;

	public Hardware(int start, String hardwareName, String from) {
		super(start, hardwareName, from);

		this.version = "";
		this.provider = "";
		this.type = "HARDWARE";
	}

	public String getVersion() {
		return version;
	}

	public String getProvider() {
		return provider;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.version = null;
		this.provider = null;
	}
}
