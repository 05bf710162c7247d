package com.dalmevio.mse.entity;

import java.io.Serializable;

public class LoginCityEntity implements Serializable, ParserEntity {

	private String city;
	private String companyId;
	private int serverCode;

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setServerCode(int serverCode) {
		this.serverCode = serverCode;
	}
}
