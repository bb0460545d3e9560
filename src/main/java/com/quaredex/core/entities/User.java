/*
 * Entity subclass labelled USER whose alias and profile start null and are set only through their
 * setters; destroy clears both after the base fields, as MessageTest checks for the alias.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class User extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String alias;
	protected String profile;

	public User(int start, String user, String from) {
		super(start, user, from);
		this.type = "USER";
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.alias = null;
		this.profile = null;
	}
}
