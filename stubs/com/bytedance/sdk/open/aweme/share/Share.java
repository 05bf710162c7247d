// Stand-in for the Douyin open SDK's Share: a share request and Douyin's response to it (type 4).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public final class Share {
    public static final int TYPE = 4;

    private Share() {
    }

    public static class Request {
        public MediaContent mMediaContent;
        public boolean shareToPublish;
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
