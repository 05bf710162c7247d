package com.dalmevio.mse.entity;

import java.io.Serializable;

public class CommunityPostEntity implements Serializable {

	private String community;
	private String community_id;
	private String district;
	private String district_id;
	private String region;
	private String region_id;

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getRegion() {
		return region;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
}
