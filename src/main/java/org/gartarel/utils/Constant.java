/*
 * Builds fixed storage paths under the external-storage root and holds string keys and the mutable
 * login fields. Its static helpers test for blank strings and create the image and per-account
 * folders. They also match response codes exactly and read JSON strings, with optional ISO-8859-1
 * to UTF-8 re-decoding. Failures are printed and fall back to an empty string or the unchecked
 * path rather than being thrown, but a null keycode throws NullPointerException.
 */
package org.gartarel.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {

    /**
     * Evaluated once, when the class loads. Without mounted storage getSDPath gives "", so SD_PATH
     * is "/" and BASE_PATH becomes "/cksippttinfo/". Assigning SD_PATH later does not change the
     * final paths already built from it.
     */
    public static String SD_PATH = getSDPath() + "/";
    public final static String BASE_PATH_ROOT = SD_PATH + "cksippttinfo";
    public final static String BASE_PATH = SD_PATH + "cksippttinfo/";
    public final static String IMAGE_PATH = BASE_PATH + "ImagePath/";

    public static String bugpath = "bug.log";
    public final static String BASESETINFO = "basesetinfo";
    public final static String logioninfo = "logioninfo";
    public final static String channeltag = "channeltag";
    public final static String SINGELSELECTED = "singelselected";
    public final static String channeltagkt = "channeltagkt";
    public final static String currentgroup = "currentgroup";
    public final static String currentGroupPermanent = "currentGroupPermanent";
    public static String userName = "";
    public static String password = "";

    /**
     * 获取sd卡路径
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Without mounted external storage the path is empty, so Constant still loads.
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    /**
     * True for null, for "" and for whitespace-only text such as "  ", since trim drops leading
     * and trailing characters up to space.
     */
    public static boolean IsEmptyOrNullString(String str) {
        return (str == null) || (str.trim().length() == 0);
    }

    /**
     * Creates IMAGE_PATH on first use. A creation failure is only printed, and the path is
     * returned either way.
     */
    public static String getimgpath() {
        File file = new File(IMAGE_PATH);
        if (!file.exists()) {
            try {
                FileUtil.createFolders(IMAGE_PATH);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Constant.IMAGE_PATH;
    }

    /**
     * 获取以用户名区分的路径
     */
    public static String getbasepath() {
        // Reads the account four times, to log, test, create and return BASE_PATH plus the account
        // plus "/". For account 1001 the result ends in "cksippttinfo/1001/".
        Log.e("filepath", Constant.BASE_PATH + SharedPreferenceutil.getAppAccount() + "/");
        File file = new File(BASE_PATH + SharedPreferenceutil.getAppAccount() + "/");
        if (!file.exists()) {
            try {
                FileUtil.createFolders(BASE_PATH + SharedPreferenceutil.getAppAccount() + "/");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Constant.BASE_PATH + SharedPreferenceutil.getAppAccount() + "/";
    }

    /**
     * 通用判断
     */
    public static boolean judgesuccess(String keycode) {
        // These checks use exact, case-sensitive comparison. A null keycode throws
        // NullPointerException here and in the two checks below.
        if (keycode.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean abooleantimeout(String keycode) {
        if (keycode.equals("b0005")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean judgesuccess2(String keycode) {
        if (keycode.equals("-1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加码转换
     */
    public static String Codeconversion(JSONObject jms) {
        String ruturn = "";
        try {
            // Takes each char of the JSON text as one ISO-8859-1 byte and decodes those bytes as
            // UTF-8. This restores text whose UTF-8 bytes were read one char per byte: the chars
            // 0xC3 0xA9 become "é". Chars above 0xFF turn into '?' in getBytes first.
            ruturn = new String(jms.toString().getBytes("ISO8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("returnjson", " " + ruturn);
        return ruturn;
    }

    public static String Codeconversion(JSONObject jms, String key) {
        String ruturn = "";
        try {
            try {
                // A missing key throws JSONException and leaves the result as "". Otherwise the
                // value is re-decoded like the whole-object overload.
                ruturn = new String(jms.getString(key).getBytes("ISO8859-1"), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("returnjson", " " + ruturn);
        return ruturn;
    }

    public static String getCode(JSONObject jms, String key) {
        String ruturn = "";
        try {

            // Returns the value as stored, without the ISO-8859-1 re-decoding that Codeconversion
            // applies.
            ruturn = new String(jms.getString(key));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("returnjson", " " + ruturn);
        return ruturn;

    }

    public static String Codeconversion(String jms, String key) {
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(jms);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String ruturn = "";
        // unparsable input leaves the result empty
        if (mJSONObject != null) {
            try {

                // Although it shares the Codeconversion name, this overload also skips re-decoding
                // and behaves like getCode on parsed text.
                ruturn = new String(mJSONObject.getString(key));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("returnjson", " " + ruturn);
        return ruturn;

    }

}
