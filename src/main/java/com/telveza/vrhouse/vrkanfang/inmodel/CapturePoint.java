/*
 * Holds one capture point's deserialized fields and copies them onto a KFCapturePoint, building
 * its image paths from the property id reached through the point's parent chain.
 */
package com.telveza.vrhouse.vrkanfang.inmodel;

import android.text.TextUtils;

import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;

import java.io.Serializable;

public class CapturePoint implements Serializable {


    public String ID;
    public String FileName;
    public String Name;
    public String cameraModel;
    public String cameraSerialNumber;
    public float Heading;


    /**
     * Precondition: capturePoint.parent.parent.parent must be non-null, because the property id is
     * read through it. Image paths are set only when FileName is non-empty; otherwise the target
     * keeps whatever paths it already had.
     */
    public KFCapturePoint toKFCapturePoint(KFCapturePoint capturePoint) {
        capturePoint.capturePointId = ID;
        capturePoint.capturePointName = Name;
        if (!TextUtils.isEmpty(FileName)) {
            capturePoint.thumbnailImagePath =
                    HouseStorage.getThumbnailImagesDir(capturePoint.parent.parent.parent.propertyId) + FileName;
            capturePoint.panoramaImagePath =
                    HouseStorage.getPanoramaImagesDir(capturePoint.parent.parent.parent.propertyId) + FileName;
        }
        return capturePoint;
    }

}
