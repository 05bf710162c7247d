/*
 * A plain holder of public fields for one video's title, file path, ID, duration and size.
 */
package com.dalmevio.testcontrol.im.domain;

public class VideoEntity {

    public String title;
    public String filePath;
    public int ID;
    public int duration;
    public int size;

}
