/*
 * Logs the user into the dispatch module. onCreate fills in the account from the "phorex" extra or
 * from the saved account, and fills in the saved password. login() checks the fields, pushes the
 * account, password, server address and local IP into the group and register engines, and starts
 * the engine and the websocket service. It then asks the server for the user's info on a
 * background thread. A good reply is stored and SIP registration begins there; the main thread
 * then either shows an error or marks the module logged in and opens the tab screen.
 */
package com.ck.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ck.sdk.base.MyApp;
import com.ck.sdk.enty.LogionResponse;
import com.velvolio.szsports.R;
import com.velvolio.szsports.util.SystemUtils;

import org.gartarel.enty.LonginUser;
import org.gartarel.enty.MyLogionInfo;
import org.gartarel.ngn.comm.GroupEngine;
import org.gartarel.ngn.comm.RegisterEngine;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.utils.websocket.WebOkhttpSerVer;
import org.gartarel.wstool.util.WsJson;

/**
 * The dispatch module's login: the extension ("phorex" extra, or the saved account) and its
 * password go to the dispatch server named in the settings (dispatch_*). On success the engine is
 * configured and registered, the websocket runs, and the tab screen opens.
 */
public class WelcomeActivity extends AppCompatActivity {

    private EditText account;
    private EditText password;
    private TextView status;
    private Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        account = findViewById(R.id.et_account);
        password = findViewById(R.id.et_password);
        status = findViewById(R.id.tv_status);
        login = findViewById(R.id.btn_login);
        String phorex = getIntent().getStringExtra("phorex");
        // A non-empty extra takes precedence over the saved account.
        account.setText(!TextUtils.isEmpty(phorex) ? phorex : SharedPreferenceutil.getAppAccount());
        String saved = SharedPreferenceutil.getAppPassword();
        if (!TextUtils.isEmpty(saved)) {
            password.setText(saved);
        }
        login.setOnClickListener(v -> login());
    }

    private void login() {
        // Only the account is trimmed; the password is used as typed, spaces included.
        final String user = account.getText().toString().trim();
        final String pass = password.getText().toString();
        if (user.isEmpty() || pass.isEmpty()) {
            status.setText("请输入账号和密码");
            return;
        }
        // The button stays disabled until the reply is handled, so a second tap cannot start a
        // parallel login.
        login.setEnabled(false);
        status.setText("登录中…");
        GroupEngine group = CkHelper.getInstance().getGroupEngine();
        group.setAppAccount(user);
        group.setAppPassword(pass);
        group.setUrl(getString(R.string.dispatch_url));
        group.setSjch(SystemUtils.getLocalIpAddress(this));
        LonginUser.setTvUsername(user);
        LonginUser.setTvPassword(pass);
        RegisterEngine register = CkHelper.getInstance().getRegisterEngine();
        register.initregister(getApplicationContext());
        register.registerbaseset(getString(R.string.dispatch_host), getString(R.string.dispatch_sip_port),
                getString(R.string.dispatch_ws_port), user, pass);
        CkHelper.getInstance().start();
        // The flag is cleared before the service is started.
        WebOkhttpSerVer.systemexit = false;
        startService(new Intent(this, WebOkhttpSerVer.class));
        // sendSynMsg waits for its reply, so the exchange runs off the main thread.
        new Thread(() -> {
            String reply = null;
            // Up to three tries, stopping at the first non-null reply; after three null replies,
            // reply stays null.
            for (int i = 0; i < 3 && reply == null; i++) {
                reply = CkHelper.getInstance().getwspro().sendSynMsg(WsJson.bduserinfo(), "login");
            }
            LogionResponse response = null;
            try {
                // A reply that fails to parse is treated the same as no reply.
                response = reply == null ? null : JSON.parseObject(reply, LogionResponse.class);
            } catch (RuntimeException ignored) {
            }
            final LogionResponse result = response;
            // Success needs res_code "0" plus both data and its userinfo; a "0" reply without
            // userinfo still counts as failure.
            final boolean ok = result != null && "0".equals(result.getRes_code()) && result.getData() != null
                    && result.getData().getUserinfo() != null;
            if (ok) {
                // The user info is stored and saved, and SIP registration starts, on this worker
                // thread before the UI is told.
                MyLogionInfo info = CkHelper.getInstance().getMyinfo();
                info.setmLogionInfo(result.getData().getUserinfo());
                info.setDispatchinfo(result.getData().getDispatchinfo());
                MyLogionInfo.SaveShareUSERObject();
                CkHelper.getInstance().getSipService().register(getApplicationContext());
            }
            runOnUiThread(() -> {
                // The button is re-enabled on both the failure and the success path.
                login.setEnabled(true);
                if (!ok) {
                    // A null result means no reply or an unparsable one; otherwise the server's
                    // own message is shown.
                    status.setText(result == null ? "无法连接调度服务器" : result.getRes_msg());
                    return;
                }
                // islogin is set only here, after a full success.
                MyApp.islogin = true;
                CkHelper.getInstance().getRegisterEngine().registedset();
                startActivity(new Intent(this, MeuTabActivity.class));
                finish();
            });
        }).start();
    }
}
