// Stand-in for the Douyin open SDK's MediaContent: what a share carries (here a VideoObject).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
