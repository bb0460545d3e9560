/*
 * Holds an entity of type "IP" and resolves its text into an InetAddress when constructed. Each
 * constructor passes position and origin to Entity, then calls InetAddress.getByName; if
 * resolution fails, it prints the stack trace and leaves ipAddress null. createIpAddress builds an
 * instance from a Url by resolving the host of its expanded URL and keeping the Url's start
 * offset.
 */
package com.quaredex.core.entities;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;

public class IpAddress extends Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	protected InetAddress ipAddress;
	protected String ipType;	

	public IpAddress(int start, String ip){
		super (start, ip);
		this.type = "IP";

		try {
			ipAddress = InetAddress.getByName(ip);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		}		
	}
	
	public IpAddress(String ip, String from){
		super (ip, from);
		this.type = "IP";

		try {
			ipAddress = InetAddress.getByName(ip);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		}		
	}
	
	public IpAddress(int start, String ip, String from) {
		super(start, ip, from);
		this.type = "IP";

		try {
			ipAddress = InetAddress.getByName(ip);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns null when the expanded URL is malformed or its host cannot be resolved.
	 */
	public static IpAddress createIpAddress(Url url, String from){
		IpAddress ipAddress = null;
		try {
			InetAddress address = java.net.InetAddress.getByName(new java.net.URL(url.getExpandedUrl()).getHost());
			String ip = address.getHostAddress();
			
			ipAddress = new IpAddress(url.getStart(), ip, from);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} 
		
		return ipAddress;
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public String getIpType() {
		return ipType;
	}

	/**
	 * Returns the constant regardless of the inherited type field.
	 */
	@Override
	public String getType() {
		return "IP";
	}
}
