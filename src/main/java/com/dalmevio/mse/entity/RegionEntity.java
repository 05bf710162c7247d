package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class RegionEntity implements Serializable, ParserEntity {

	private String id;
	private String region;
	private List<CommunityEntity> relevance_community;
	private String district_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public List<CommunityEntity> getRelevance_community() {
		return relevance_community;
	}

	public void setRelevance_community(List<CommunityEntity> relevance_community) {
		this.relevance_community = relevance_community;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
}
