/*
 * Holds an author string and the source it came from, with no offset or type since it is not an
 * Entity; destroy nulls both fields, and toString then shows null for each.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Author implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String author;
	protected String from;

	public Author(String author, String from) {
		this.author = author;
		this.from = from;
	}

	public String getAuthor() {
		return author;
	}

	public String getFrom() {
		return from;
	}

	public void destroy() {
		this.author = null;
		this.from = null;
	}

	@Override
	public String toString() {
		return "Author [author=" + author + ", from=" + from + "]";
	}
}
