/*
 * Keeps one static status string shared process-wide; the last setVideoZt call is what every
 * reader sees.
 */
package com.ck.sdk.enty;

//视频状态
public class VideoStatusDto {
    private static String videoZt;

    public static String getVideoZt() {
        return videoZt;
    }

    public static void setVideoZt(String videoZt) {
        VideoStatusDto.videoZt = videoZt;
    }
}
