package com.telveza.vrhouse.vrkanfang.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取相机 getLivePreview 返回的 MJPEG（multipart/x-mixed-replace）流，一次一帧
 */
public class MjpegInputStream extends DataInputStream {

    public MjpegInputStream(InputStream in) {
        super(new BufferedInputStream(in, 64 * 1024));
    }

    /**
     * 读取下一帧 JPEG 数据，流结束时返回 null
     */
    byte[] readFrameBytes() throws IOException {
        int contentLength = -1;
        //帧头：分隔线和各行头部，直到 JPEG 起始标记 FF D8
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int prev = -1;
        int b;
        while ((b = read()) != -1) {
            if (prev == 0xFF && b == 0xD8) {
                break;
            }
            if (prev != -1) {
                header.write(prev);
            }
            prev = b;
        }
        if (b == -1) {
            return null;
        }
        for (String line : header.toString("ISO-8859-1").split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xFF);
        frame.write(0xD8);
        if (contentLength > 2) {
            byte[] rest = new byte[contentLength - 2];
            readFully(rest);
            frame.write(rest);
        } else {
            //没有 Content-Length 时读到结束标记 FF D9
            prev = -1;
            while ((b = read()) != -1) {
                frame.write(b);
                if (prev == 0xFF && b == 0xD9) {
                    break;
                }
                prev = b;
            }
        }
        return frame.toByteArray();
    }

    public Bitmap readMjpegFrame() throws IOException {
        byte[] data = readFrameBytes();
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
