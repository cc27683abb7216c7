/*
 * Appends a timestamped backup record to a "config.json" file kept through ImageSaver, after
 * making sure storage access is granted. The backup button calls startBackup, then
 * backupIfPermitted. That calls backupConfig at once when both storage permissions are held, or
 * otherwise asks for them through PermissionGen with request code 10. The system answer reaches
 * onRequestPermissionsResult, which hands it to PermissionGen. PermissionGen then calls the method
 * marked @PermissionSuccess with code 10, which is backupConfig again. backupConfig reads and
 * parses the existing file and adds one item. It writes the whole model back and reports the
 * elapsed time.
 */
package com.cynofen.hputimetable.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.model.BackupConfigItem;
import com.cynofen.hputimetable.model.BackupConfigModel;

import app.util.Toaster;
import app.shell.util.GsonUtil;
import app.main.ActivityStyler;
import app.main.ImageSaver;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class AppBackupActivity extends AppCompatActivity {

    public static void startBackup(final AppBackupActivity appBackupActivity) {
        // Only forwards to the instance method, so every click follows the same permission check.
        appBackupActivity.backupIfPermitted();
    }

    /**
     * Backs up straight away only when both storage permissions are granted. Otherwise it asks for
     * them and waits for the result.
     */
    public final void backupIfPermitted() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            backupConfig();
        }
        else {
            requestStoragePermissions();
        }
    }

    public final void requestStoragePermissions() {
        PermissionGen builder = PermissionGen.with(this);
        // This code must match the requestCode on backupConfig's annotation, or a granted request
        // never starts the backup.
        builder.addRequestCode(10);
        builder.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE);
        builder.request();
    }

    public final void initViews() {
        StatusBarHelper.setupToolbar(this,findViewById(R.id.toolbar));
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBackup(AppBackupActivity.this);
            }
        });

    }

    @PermissionSuccess(requestCode = 10)
    public void backupConfig() {

        // Start time for the duration shown in the final toast.
        long timeMillis = System.currentTimeMillis();

        // ImageSaver is set up with this context before the file is read or written.
        ImageSaver.init(this);
        String value = ImageSaver.readFile("config.json");
        BackupConfigModel model = null;
        // An empty file, or one that Gson cannot parse, leaves model null. The exception is
        // swallowed, so a bad file is replaced by a fresh model plus the new item.
        if (!TextUtils.isEmpty(value)) {
            try {
                model = GsonUtil.getGson().fromJson(value, BackupConfigModel.class);
            } catch (Exception e) {
                //ignore
            }
        }
        if (model == null) {
            model = new BackupConfigModel();
        }
        BackupConfigItem item = new BackupConfigItem();
        // The code has 14 digits: a four-digit year, then two digits each for month, day, 24-hour
        // hour, minute and second. It comes from a separate clock read than the timestamp on the
        // next line, so the two can differ by a few milliseconds.
        item.setBackupCode(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        item.setBackupTimestamp(System.currentTimeMillis());
        model.addItem(item);
        // The whole model, old items and new, is written back over the same file name.
        ImageSaver.writeFile("config.json", GsonUtil.getGson().toJson(model));

        // The time shown covers setup, reading, parsing and writing, measured from the start of
        // this method.
        Toaster.showToast(this,"\u5907\u4efd\u5b8c\u6210\uff0c\u8017\u65f6\uff1a"+(System.currentTimeMillis()-timeMillis)+"ms");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to PermissionGen is what calls backupConfig after a grant. Without
        // this line, granting does nothing.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme goes on before super.onCreate so the inflated views use it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbackup);

        //颜色初始化
        ActivityStyler.initThemeColor(this);
        ActivityStyler.initStatusBarColor(this);

        ButterKnife.bind(this);
        initViews();

    }
}
