package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class AreaEntity implements Serializable, ParserEntity {

	private String district;
	private String id;
	private List<RegionEntity> relevance_region;

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<RegionEntity> getRelevance_region() {
		return relevance_region;
	}

	public void setRelevance_region(List<RegionEntity> relevance_region) {
		this.relevance_region = relevance_region;
	}
}
