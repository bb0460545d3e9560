package com.quaredex.core.entities;

import java.io.Serializable;

/**
 * A named entity found in a message: its offset in the text, its value, the tagger or API it came
 * from and its type. Subclasses set the type.
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected int start;
	protected String value;
	protected String from;
	protected String type;

	public Entity(int start, String value){
		this.start = start;
		this.value = value;
	}

	public Entity(String value, String from){
		this.value = value;
		this.from = from;
	}

	public Entity(int start, String value, String from){
		this.start = start;
		this.value = value;
		this.from = from;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getValue() {
		return value;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getType() {
		return type;
	}

	/**
	 * Clears the fields, so the entity no longer holds its text. The type stays: it names the class,
	 * and Message.destroy reads it for an entity held in two of its lists.
	 */
	public void destroy() {
		this.start = 0;
		this.value = null;
		this.from = null;
	}

	@Override
	public String toString() {
		return getType() + " [start=" + start + ", value=" + value + ", from=" + from + "]";
	}
}
