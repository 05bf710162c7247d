package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class TabViewEntity implements Serializable, ParserEntity {

	private List<DetailDataEntity> detailData;
	private String name;
	private String uri;
	private String uri_param;
	private int width;

	public List<DetailDataEntity> getDetailData() {
		return detailData;
	}

	public void setDetailData(List<DetailDataEntity> detailData) {
		this.detailData = detailData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri_param() {
		return uri_param;
	}

	public void setUri_param(String uri_param) {
		this.uri_param = uri_param;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
