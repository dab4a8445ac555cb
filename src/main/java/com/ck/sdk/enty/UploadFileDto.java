package com.ck.sdk.enty;

/**
 * Reply of {URL}/dispatch/layuiIm/uploadFile: data.src is where the file now lives.
 */
public class UploadFileDto {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
