package com.dalmevio.mse.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过 MediaStore 读取本机图片，按所在目录分成相册，读完后经 GetAlbumList 回报
 */
public class PhotoUpAlbumHelper extends AsyncTask<Object, Object, List<PhotoUpImageBucket>> {

    private static PhotoUpAlbumHelper instanceHelper;
    private ContentResolver cr;
    private final Map<String, PhotoUpImageBucket> bucketList = new LinkedHashMap<String, PhotoUpImageBucket>();
    private GetAlbumList getAlbumList;

    private PhotoUpAlbumHelper() {
    }

    public static PhotoUpAlbumHelper getHelper() {
        // AsyncTask 只能执行一次，每次取用都给新的实例
        instanceHelper = new PhotoUpAlbumHelper();
        return instanceHelper;
    }

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    /**
     * 读取图片并按目录归入相册
     *
     * @param refresh true 时重新读取
     */
    private void buildImagesBucketList(boolean refresh) {
        if (!refresh && !bucketList.isEmpty()) {
            return;
        }
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cur == null) {
            return;
        }
        try {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                long addTime = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                if (path == null) {
                    continue;
                }
                if (bucketId == null) {
                    File parent = new File(path).getParentFile();
                    bucketId = parent == null ? "" : parent.getAbsolutePath();
                    bucketName = parent == null ? "" : parent.getName();
                }
                PhotoUpImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    bucket.setImageList(new ArrayList<PhotoUpImageItem>());
                    bucket.setBucketName(bucketName);
                    bucketList.put(bucketId, bucket);
                }
                PhotoUpImageItem imageItem = new PhotoUpImageItem();
                imageItem.setImageId(id);
                imageItem.setImagePath(path);
                imageItem.setAddTime(String.valueOf(addTime));
                bucket.getImageList().add(imageItem);
                bucket.setCount(bucket.getImageList().size());
            }
        } finally {
            cur.close();
        }
    }

    public List<PhotoUpImageBucket> getImagesBucketList(boolean refresh) {
        buildImagesBucketList(refresh);
        return new ArrayList<PhotoUpImageBucket>(bucketList.values());
    }

    @Override
    protected List<PhotoUpImageBucket> doInBackground(Object... params) {
        boolean refresh = params != null && params.length > 0 && Boolean.TRUE.equals(params[0]);
        return getImagesBucketList(refresh);
    }

    @Override
    protected void onPostExecute(List<PhotoUpImageBucket> result) {
        super.onPostExecute(result);
        if (getAlbumList != null) {
            getAlbumList.getAlbumList(result);
        }
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }
}
