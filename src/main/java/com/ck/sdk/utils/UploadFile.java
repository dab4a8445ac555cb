package com.ck.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.ck.sdk.enty.UploadFileDto;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import org.gartarel.utils.SharedPreferenceutil;

public class UploadFile {
    private static final String TAG = "UploadFile";

    /**
     * Sends a blocking multipart POST with field "file" and param "type" to the stored base URL;
     * it must not run on the Android main thread. Any failure is printed and thrown as an
     * IOException.
     */
    public static String uploadFile(String file_path, String type) throws IOException {

        Response execute = null;

        UploadFileDto uploadFileDto=new UploadFileDto();
        try {
            File file = new File(file_path);

            execute = OkHttpUtils.post().addFile("file",
                    file.getName(), file)
                    .addParams("type", type)
                    .url(SharedPreferenceutil.getUrl()+"/dispatch/layuiIm/uploadFile")
                    .build().execute();


            String string = execute.body().string();
            uploadFileDto= JSON.parseObject(string,UploadFileDto.class);



        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        return uploadFileDto.getData().getSrc();

    }
    /**
     * Performs a blocking GET and returns the whole response body as a string; body().string()
     * reads and closes the body.
     */
    public static String uploadGetHttp(String file_path) throws IOException {

        Response execute = null;

        try {

            execute = OkHttpUtils.get()
                    .url(file_path)
                    .build()
                    .execute();




        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        return execute.body().string();

    }

}
