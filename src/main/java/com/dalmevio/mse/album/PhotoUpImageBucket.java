package com.dalmevio.mse.album;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册（图片所在的目录）及其中的图片
 */
public class PhotoUpImageBucket implements Serializable {

    private int count = 0;
    private String bucketName;
    private List<PhotoUpImageItem> imageList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }
}
