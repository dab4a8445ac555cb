package com.velvolio.szsports.util;

/***
 * 全局静态final数据
 *
 */
public class FinalData {

    /***下载地址的参数*/
    public final static String DOWNLOAD_URL = "DOWNLOAD_URL";
    /***下载版本*/
    public final static String VERSIONCODE = "VERSIONCODE";
    /***下载提示*/
    public final static String DOWNLOAD_TITLE = "DOWNLOAD_TITLE";

}
