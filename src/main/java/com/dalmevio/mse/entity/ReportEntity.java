package com.dalmevio.mse.entity;

import java.io.Serializable;

public class ReportEntity implements Serializable, ParserEntity {

	private ReportDataEntity data;
	private int code;
	private VersionEntity version;

	public ReportDataEntity getData() {
		return data;
	}

	public void setData(ReportDataEntity data) {
		this.data = data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setVersion(VersionEntity version) {
		this.version = version;
	}
}
