/*
 * Holds one rental entry as six String fields with getters, setters and a toString; every field
 * stays null until set, and nothing is validated.
 */
package com.drarazo.bean;

/* 生活—共享单车信息 */
public class LifeRideBean
{
	private String id;
	private String ride_rent;
	private String rent_name;
	/**
	 * star, solo and twin are Strings, so any numeric value in them must be parsed by the caller.
	 */
	private String star;
	private String solo;
	private String twin;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRide_rent() {
		return ride_rent;
	}
	public void setRide_rent(String ride_rent) {
		this.ride_rent = ride_rent;
	}
	public String getRent_name() {
		return rent_name;
	}
	public void setRent_name(String rent_name) {
		this.rent_name = rent_name;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getSolo() {
		return solo;
	}
	public void setSolo(String solo) {
		this.solo = solo;
	}
	public String getTwin() {
		return twin;
	}
	public void setTwin(String twin) {
		this.twin = twin;
	}
	/**
	 * Prints unquoted values inside brackets, so an unset id shows as id=null.
	 */
	@Override
	public String toString() {
		return "LifeRideBean [id=" + id + ", ride_rent=" + ride_rent
				+ ", rent_name=" + rent_name + ", star=" + star + ", solo="
				+ solo + ", twin=" + twin + "]";
	}
	
}
