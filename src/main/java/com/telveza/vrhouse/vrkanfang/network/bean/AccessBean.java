package com.telveza.vrhouse.vrkanfang.network.bean;

public class AccessBean {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
