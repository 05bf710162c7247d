package com.dalmevio.mse.entity;

import java.io.Serializable;

public class CommunityEntity implements Serializable, ParserEntity {

	private String community;
	private String id;
	private String spell;
	private String if_start;
	private String region_id;

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public void setIf_start(String if_start) {
		this.if_start = if_start;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
}
