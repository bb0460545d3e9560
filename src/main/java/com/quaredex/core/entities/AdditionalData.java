package com.quaredex.core.entities;

import java.io.Serializable;

/**
 * Further data attached to a message. Nothing fills it yet; Message only releases it.
 */
public class AdditionalData implements Serializable {
	private static final long serialVersionUID = 1L;

	public void destroy() {
	}
}
