/*
 * Entity subclass for an e-mail address at a text offset, shown with the label EMAIL by
 * Entity.toString.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Email extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;

	public Email(int start, String email, String from) {
		super(start, email, from);
		this.type = "EMAIL";
	}
}
