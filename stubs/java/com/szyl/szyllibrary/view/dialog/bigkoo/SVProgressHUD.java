// Stand-in for the szyl progress HUD (not served): the error text as a toast.
package com.szyl.szyllibrary.view.dialog.bigkoo;

import android.content.Context;
import android.widget.Toast;

public class SVProgressHUD {

    public static void showErrorWithStatus(Context context, String status) {
        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
    }

    public static void dismiss(Context context) {
    }
}
