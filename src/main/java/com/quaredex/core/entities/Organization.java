/*
 * Entity subclass for an organization name at a text offset, labelled ORGANIZATION by its only
 * constructor.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Organization extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public Organization(int start, String organizationName, String from) {
		super(start, organizationName, from);
		this.type = "ORGANIZATION";
	}
}
