package com.quaredex.core.entities;

import java.io.Serializable;

/**
 * Entity for a URL. Where no expanded URL is given, the URL itself is its expanded form.
 */
public class Url extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String expandedUrl;

	public Url(int start, String url) {
		super(start, url);
		this.expandedUrl = url;
		this.type = "URL";
	}

	public Url(String url, String from) {
		super(url, from);
		this.expandedUrl = url;
		this.type = "URL";
	}

	public Url(int start, String url, String expandedUrl, String from) {
		super(start, url, from);
		this.expandedUrl = expandedUrl;
		this.type = "URL";
	}

	public String getExpandedUrl() {
		return expandedUrl;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.expandedUrl = null;
	}
}
