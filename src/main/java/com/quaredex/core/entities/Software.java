/*
 * Represents a named software entity of type "SOFTWARE" with version and provider strings. The two
 * constructors that take a start offset set version and provider to empty strings, while the
 * name-and-origin constructor leaves both null, so the getters can return either.
 */
package com.quaredex.core.entities;

import java.io.Serializable;

public class Software extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String version;
	protected String provider;
	
	public Software(int start, String softwareName){
		super (start, softwareName);
		
		this.version = "";
		this.provider = ""; 
		this.type = "SOFTWARE";
	}	
	
	public Software(int start, String softwareName, String from) {
		super(start, softwareName, from);
		
		this.version = "";
		this.provider = ""; 
		this.type = "SOFTWARE";
	}

	public Software(String softwareName, String from) {
		super(softwareName, from);
		
		this.type = "SOFTWARE";
	}	

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
	
	@Override
	public String getType(){
		return "SOFTWARE";
	}	
}
