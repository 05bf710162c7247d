/*
 * Small file helpers used by the storage code: writeFile and readFile move the whole text content
 * between a path and a String, creating the parent directory before a write, and deleteRecursively
 * removes a file or a whole directory tree. Errors are printed and turned into a false or
 * empty-string result instead of being thrown.
 */
package com.telveza.vrhouse.vrkanfang.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

class FileUtil {
    /**
     * Returns whether the parent directory exists after trying to create it along with any missing
     * ancestors.
     */
    private static Boolean ensureParentDir(File path) {
        File parent = new File(path.getParent());
        if (!parent.exists())
            parent.mkdirs();
        return parent.exists();
    }

    static Boolean writeFile(String pathToFile, String content) {
        Boolean result = false;
        try {
            File path = new File(pathToFile);
            if (ensureParentDir(path)) {
                // createNewFile does nothing for an existing file, and the FileOutputStream then
                // truncates it, so old content is replaced rather than appended.
                path.createNewFile();
                FileOutputStream stream = new FileOutputStream(path);
                OutputStreamWriter osr = new OutputStreamWriter(stream);
                osr.write(content);
                osr.close();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static String readFile(String pathToFile) {
        String result = "";
        try {
            File path = new File(pathToFile);
            if (!path.exists())
                return "";
            FileInputStream stream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int length;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            // The loop ends when read returns -1 at end of stream. Bytes are decoded only once at
            // the end, so a multi-byte character split across two 1024-byte chunks stays intact.
            while ((length = stream.read(buffer)) > 0) {
                sb.write(buffer, 0, length);
            }
            stream.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children go first because a directory can only be deleted once it is empty.
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
