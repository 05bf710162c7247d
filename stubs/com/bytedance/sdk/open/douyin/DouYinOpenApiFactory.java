// Stand-in for the Douyin open SDK's DouYinOpenApiFactory. No Douyin app runs here, so the api it makes plays
// Douyin's part itself: share() takes the video paths, answers 0 (shared) when every file exists and -5 (file
// error) otherwise, and sends that answer, as Douyin does, to the app's <package>.douyinapi.DouYinEntryActivity,
// whose handleIntent() hands it to the app's IApiEventHandler. Publishing straight away is not offered.
package com.bytedance.sdk.open.douyin;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.io.File;

public final class DouYinOpenApiFactory {
    private static final String TYPE = "douyin.resp.type";
    private static final String CODE = "douyin.resp.errorCode";
    private static final String MSG = "douyin.resp.errorMsg";

    private DouYinOpenApiFactory() {
    }

    public static DouYinOpenApi create(final Context context) {
        return new DouYinOpenApi() {
            @Override
            public boolean isAppSupportShareToPublish() {
                return false;
            }

            @Override
            public boolean share(Share.Request request) {
                int code = -5;
                String msg = "no video";
                if (request.mMediaContent != null && request.mMediaContent.mMediaObject instanceof VideoObject) {
                    VideoObject video = (VideoObject) request.mMediaContent.mMediaObject;
                    if (video.mVideoPaths != null && !video.mVideoPaths.isEmpty()) {
                        code = 0;
                        msg = "";
                        for (String path : video.mVideoPaths) {
                            if (path == null || !new File(path).isFile()) {
                                code = -5;
                                msg = "file not found: " + path;
                            }
                        }
                    }
                }
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".douyinapi.DouYinEntryActivity")
                        .putExtra(TYPE, Share.TYPE).putExtra(CODE, code).putExtra(MSG, msg)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != Share.TYPE) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                Share.Response response = new Share.Response();
                response.errorCode = intent.getIntExtra(CODE, -1);
                response.errorMsg = intent.getStringExtra(MSG);
                handler.onResp(response);
                return true;
            }
        };
    }
}
