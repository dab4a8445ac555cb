// Stand-in for the szyl QR scanner (not served; scanning is the camera's job): a plain screen
// that returns the code it is given, in the "scaner_result" extra, and closes.
package com.szyl.szyllibrary.tools.zxscaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityScanerCode extends Activity {
    /** The code that the next scan reads; null means the user backs out. */
    public static String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("scaner_result", code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
