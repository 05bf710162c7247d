/*
 * Lays out each house on the app's external storage as baseDir/houseId, with fixed file names and
 * subfolders, and saves or loads the house model as JSON through Gson and FileUtil. init must run
 * first, because every path is built from baseDir. Each getter that returns a directory creates
 * that directory on the way, so callers can write into the result straight away.
 */
package com.telveza.vrhouse.vrkanfang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;

import java.io.File;

public class HouseStorage {
    /**
     * Set by init to the Houses folder under the app's external files directory.
     */
    private static String baseDir = "";
    public static void init(Context context) {
        String externalRoot = context.getExternalFilesDir(null).getAbsolutePath();
        baseDir = externalRoot + "/Houses";
        ensureDir(baseDir);
    }

    public static String getBaseDir() {
        return baseDir;
    }

    private static void ensureDir(String dir) {
        try {
            File f = new File(dir);
            if(!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // return existing directory path like baseDir/houseId
    public static String getHouseDir(String houseId) {
        String dir = baseDir + "/" + houseId;
        ensureDir(dir);
        return dir;
    }

    public static String getSubDir(String houseId, String subName) {
        // Subdirectory paths end with "/", so callers append a bare file name. For example,
        // getCoverImagePath gives baseDir/id/CoverImage/Cover.jpg.
        String dir = getHouseDir(houseId) + "/" + subName + "/";
        ensureDir(dir);
        return dir;
    }

    public static String getPanoramaDataPath(String houseId) {
        // File-path getters like this one create only the house directory. The file itself appears
        // when saveHouse or saveSingleViewData writes it.
        return getHouseDir(houseId) + "/PanoramaData.txt";
    }
    public static String getCoverImagePath(String houseId) {
        return getSubDir(houseId, "CoverImage") + "Cover.jpg";
    }
    public static String getSingleViewDataPath(String houseId) {
        return getHouseDir(houseId) + "/SingleViewData.txt";
    }
    public static String getPanoramaImagesDir(String houseId) {
        return getSubDir(houseId, "PanoramaImages");
    }
    public static String getPanoramaTileImagesDir(String houseId) {
        return getSubDir(houseId, "PanoramaTileImages");
    }
    public static String getThumbnailImagesDir(String houseId) {
        return getSubDir(houseId, "ThumbnailImages");
    }

    /**
     * Returns null when the JSON file is missing, empty or unreadable, because readFile gives ""
     * in all three cases.
     */
    public static HouseModel readHouse(String houseId){
        String json = FileUtil.readFile(getPanoramaDataPath(houseId));
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            HouseModel h = gson.fromJson(json, HouseModel.class);
            return h;
        }
        return null;
    }

    public static void deleteHouse(String houseId){
        // The removal happens inside the lambda passed to TaskExecutor.execute, so when it runs
        // depends on that executor.
        TaskExecutor.execute(()->deleteHouseFiles(houseId));
    }

    private static void deleteHouseFiles(String houseId){
        // delete the house directory and everything under it
        FileUtil.deleteRecursively(new File(getHouseDir(houseId)));
    }

    /**
     * Serializes the whole model and replaces the previous PanoramaData.txt, which readHouse
     * parses back with the same Gson mapping.
     */
    public static void saveHouse(String houseId, HouseModel house){
        Gson gson = new Gson();
        String json = gson.toJson(house);
        FileUtil.writeFile(getPanoramaDataPath(houseId), json);
    }

    /**
     * The text is stored exactly as given, without being parsed.
     */
    public static void saveSingleViewData(String houseId, String jsonText) {
        FileUtil.writeFile(getSingleViewDataPath(houseId), jsonText);
    }
}
