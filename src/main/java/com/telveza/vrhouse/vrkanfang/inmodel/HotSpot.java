/*
 * Serializable record of a hot spot's id, name, image and thumbnail paths.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import java.io.Serializable;

public class HotSpot implements Serializable{
    //模型缩略图信息
    public String ID;
    public String Name;
    public String ImagePath;
    public String ThumbnailPath;


}
