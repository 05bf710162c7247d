/*
 * Prepares a stored house for upload on the local side. exportHouseData flattens the house's
 * capture points into a hot-spot list and saves it as JSON. exportSlices cuts each panorama image
 * into six tiles and saves them as JPEGs in the tile directory. exportSlices first needs
 * OssUploader to report a live connection, and it reports tile progress through the given
 * TaskListener as a running count over six tiles per image. Both methods return false when an
 * exception is caught, so the caller can stop before uploading.
 */
package com.telveza.vrhouse.vrkanfang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HotSpot;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseData;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageExporter {
    /**
     * Returns the text between the last '/' and the last '.', e.g. "/d/pano/room1.jpg" gives
     * "room1"; returns null when either character is absent.
     */
    private static String getFileBaseName(String fileName) {
        int dotIndex = fileName.lastIndexOf("/");
        int lastDotIndex = fileName.lastIndexOf(".");
        if (dotIndex != -1 && lastDotIndex != -1) {
            return fileName.substring(dotIndex + 1, lastDotIndex);
        } else {
            return null;
        }
    }

    static boolean exportSlices(final String tag, TaskListener taskListener) {
        if (!OssUploader.getInstance().checkConnection()) {
            taskListener.onError(1000);
            return false;
        }
        try {
            String panoramaImagesPath = HouseStorage.getPanoramaImagesDir(tag);
            String tilesPath = HouseStorage.getPanoramaTileImagesDir(tag);
            File file = new File(panoramaImagesPath);
            File[] files = file.listFiles();
            ImageProcessor imageProcessor = new ImageProcessor();
            // A one-element array, so the slice callback can increment a shared counter. With 3
            // images, total is 18; an image whose tiles already exist adds its 6 at once.
            int[] number = {0};
            int total = files.length * 6;
            for (File f : files) {
                // Skips slicing again when all six tile files for this image already exist.
                if (hasAllSlices(tag, f)) {
                    number[0] = number[0] + 6;
                    continue;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                String fName = getFileBaseName(f.getAbsolutePath());
                imageProcessor.slice(bitmap, (tag1, bitmap2) -> saveSlice(number, tilesPath, fName, taskListener, total, tag1, bitmap2));
                // The source bitmap is recycled once slice returns.
                bitmap.recycle();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called once per tile. It bumps the shared counter, writes the tile as a quality-93 JPEG
     * named tilesPath + base name + tile tag, then recycles the tile bitmap.
     */
    private static void saveSlice(int[] number, String tilesPath, String fName, TaskListener taskListener, int total, String tag1, Bitmap bitmap2) {
        number[0] = number[0] + 1;
        ImageUtil.saveBitmapAsJpeg(bitmap2, tilesPath + fName + tag1 + ".jpg", 93);
        bitmap2.recycle();
        if (taskListener != null) {
            taskListener.onError(number[0] * 100 / total);
        }
    }

    /**
     * Checks six tile paths built from the image's base name, an underscore and each entry of
     * tags; any missing file means the image is sliced again.
     */
    private static boolean hasAllSlices(String tag, File f) {
        String fileName = getFileBaseName(f.getAbsolutePath());
        String tiles = HouseStorage.getPanoramaTileImagesDir(tag);
        String[] tags = new String[]{"", "", "", "", "", ""};
        for (String s : tags) {
            File file = new File(tiles + fileName + "_" + s + ".jpg");
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    static boolean exportHouseData(String tag) {
        HouseModel houseBean;
        boolean state;
        try {
            houseBean = HouseStorage.readHouse(tag);
            // A house that cannot be read writes nothing but still counts as success.
            if (houseBean != null) {
                HouseData houseData = new HouseData();
                // When Floors is null, the saved JSON holds only HouseData's defaults, because
                // name, date and ids are copied only inside this branch.
                if (houseBean.Floors != null) {
                    List<HotSpot> hotSpotList = new ArrayList<>();
                    for (FloorModel floorBean : houseBean.Floors) {
                        if (floorBean.Rooms != null) {
                            for (RoomModel roomBean : floorBean.Rooms) {
                                if (roomBean.PanoramaImages != null) {
                                    for (CapturePoint shotBean : roomBean.PanoramaImages) {
                                        HotSpot hotSpot = new HotSpot();
                                        hotSpot.Name = shotBean.Name;
                                        // Paths are relative folder names plus the capture file
                                        // name; the panorama and thumbnail entries share the same
                                        // file name.
                                        hotSpot.ImagePath = "PanoramaImages/" + shotBean.FileName;
                                        hotSpot.ThumbnailPath = "ThumbnailImages/" + shotBean.FileName;
                                        hotSpot.ID = shotBean.ID;
                                        hotSpotList.add(hotSpot);
                                    }
                                }
                            }
                        }
                    }
                    houseData.HotSpots = hotSpotList;
                    houseData.Name = houseBean.Name;
                    houseData.TakePhotoDate = houseBean.TakePhotoDate;
                    houseData.CustomerHouseId = houseBean.CustomerHouseId;
                    houseData.CaptureVersion = houseBean.CaptureVersion;
                }
                String json = new Gson().toJson(houseData);
                HouseStorage.saveSingleViewData(tag, json);
            }
            state = true;
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

}
