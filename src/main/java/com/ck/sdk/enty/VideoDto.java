/*
 * Keeps one static type string shared process-wide; each setType overwrites it for every reader.
 */
package com.ck.sdk.enty;

public class VideoDto {
    private  static  String type;

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        VideoDto.type = type;
    }
}
