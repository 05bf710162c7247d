/*
 * JPEG and stream-writing helpers for house images. saveBitmapAsJpeg encodes a Bitmap that is
 * already decoded, writeStreamToFile copies raw bytes from an InputStream, and compressImage makes
 * a small preview by decoding a file at reduced resolution and re-encoding it. All three print I/O
 * errors and return nothing, so callers can tell a failure only by checking the output file.
 */
package com.telveza.vrhouse.vrkanfang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    // saves the bitmap as JPEG with the given quality
    public static void saveBitmapAsJpeg(Bitmap bmp, String path, int quality) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File filePath = new File(path);
        try {
            filePath.createNewFile();
            fos = new FileOutputStream(filePath);
            // An 8 KiB buffer groups the encoder's small writes into fewer file writes.
            bos = new BufferedOutputStream(fos, 8 * 1024);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is flushed and closed first so its pending JPEG bytes reach fos.
            // fos is closed separately to cover the case where the BufferedOutputStream was never
            // created.
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeStreamToFile(InputStream in, String path) {
        FileOutputStream out = null;
        File filePath = new File(path);
        int bytesRead;
        byte[] buffer = new byte[8 * 1024];
        try {
            filePath.createNewFile();
            out = new FileOutputStream(filePath);
            // read returns -1 at end of stream. The caller keeps ownership of in, which this
            // method does not close.
            while ((bytesRead = in.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void compressImage(String houseId, String path, String compressPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 16 keeps every 16th pixel in each direction. A 4096×2048 panorama
        // becomes 256×128, which needs 1/256 of the pixel memory.
        options.inSampleSize = 16;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the path is missing or is not a decodable image, and in
        // that case no output file is touched.
        if (bmp == null) {
            return;
        }
        File f = new File(compressPath);
        // Any older file at compressPath is removed before the new preview is written.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
