/*
 * Holds an image type and its base64 data, set once in the constructor and exposed by no getters.
 */
package com.dalmevio.mse.entity;

public class AliyunUploadImageEntity {
    private String type;
    private String image;

    public AliyunUploadImageEntity(String type, String base64) {
        this.type = type;
        this.image = base64;
    }
}
