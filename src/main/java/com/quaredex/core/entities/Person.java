/*
 * Entity subclass labelled PERSON that can record whether its value is a first, last or full name.
 * The offset constructor without a NameType leaves the name type null, and the constructor without
 * an offset leaves start at 0. destroy clears the name type after the base fields.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Person extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum NameType {FIRSTNAME, LASTNAME, FULLNAME}

	protected NameType nameType;

	public Person(int start, String name, String from) {
		super(start, name, from);
		this.type = "PERSON";
	}

	public Person(int start, String name, String from, NameType nameType) {
		super(start, name, from);
		this.nameType = nameType;
		this.type = "PERSON";
	}

	public Person(String name, String from, NameType nameType) {
		super(name, from);
		this.nameType = nameType;
		this.type = "PERSON";
	}

	public NameType getNameType() {
		return nameType;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.nameType = null;
	}
}
