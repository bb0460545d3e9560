/*
 * Not an Entity: all four fields are strings. Only getWeight converts anything, and frequency is
 * read only by toString; destroy nulls every field.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

/**
 * An attack category given to a message, with the weight and frequency that scored it.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String category;
	protected String from;
	protected String weight;
	protected String frequency;

	public Category(String category, String from, String weight, String frequency) {
		this.category = category;
		this.from = from;
		this.weight = weight;
		this.frequency = frequency;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Double.valueOf("0.7") gives 0.7; text that is not a number throws NumberFormatException, and
	 * after destroy the null weight throws NullPointerException.
	 */
	public Double getWeight() {
		return Double.valueOf(weight);
	}

	public void destroy() {
		this.category = null;
		this.from = null;
		this.weight = null;
		this.frequency = null;
	}

	@Override
	public String toString() {
		return "Category [category=" + category + ", from=" + from + ", weight=" + weight + ", frequency=" + frequency + "]";
	}
}
