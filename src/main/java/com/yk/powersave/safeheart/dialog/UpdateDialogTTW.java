/*
 * Shows an app-update prompt with the version and release notes, downloads the APK on request and
 * hands it to the system installer, with a progress bar while it downloads. onCreate sets the
 * layout and calls initView. initView binds the views, deletes an earlier file under external
 * storage and fixes the save path under the app's files directory. The update button then calls
 * downLoadApk, whose listener drives the progress views and, on success, calls installApk. The
 * statu string decides whether the update is optional: "false" shows the skip button and dismisses
 * after install, and any other value hides it and keeps the dialog.
 */
package com.yk.powersave.safeheart.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.http.DownloadListener2;
import app.http.HttpClientManager;

import com.yk.powersave.safeheart.R;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class UpdateDialogTTW extends Dialog {
    public Activity context;
    public TextView mBtUpdate , mBtNoUpdate , mView2;
    public String version;
    public String description;
    public String apkUrl;
    /**
     * Only compared against "false". Null or any other value is treated as a required update.
     */
    public String statu;
    public Linstener mLinstener;
    public File saveDir = null;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;
    public Window mDialogWindow;
    public String mPath;

    /**
     * Only stores the arguments; views are looked up later in initView, so apkUrl must be non-null
     * by the time the dialog is created.
     */
    public UpdateDialogTTW(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, R.style.dialog_center2);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }
    /**
     * Called from onCreate after setContentView, so findViewById resolves views from
     * dj_update_dialog2.
     */
    private void initView() {
        TextView version, whatsnew;
        this.mBtUpdate = (TextView) findViewById(R.id.bt_update);
        this.mBtNoUpdate = (TextView) findViewById(R.id.bt_noupdate);
        version = (TextView) findViewById(R.id.version);
        whatsnew = (TextView) findViewById(R.id.whatsnew);
        this.mView2 = (TextView) findViewById(R.id.update_text_info2);
        this.numberProgressPar = (ProgressBar) findViewById(R.id.number_progress_bar);
        this.mLinearLayout = (LinearLayout) findViewById(R.id.up_ll);

        version.setText("V" + this.version);
        whatsnew.setText(this.description);
        this.mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialogTTW.this.dismiss();
            }
        });
        int i = apkUrl.lastIndexOf("/");
        String s = apkUrl.substring(i + 1, apkUrl.length());
        // Removes a file or directory with that name under the external xiya folder.
        // RecursionDeleteFile does nothing when the path does not exist.
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory() + "/xiya/" + s));
        // The download always targets this one fixed name inside internal files storage, so each
        // download writes to the same path.
        String str = context.getFilesDir().getAbsolutePath() + "/" + "xiya" + "/" + "xiya.apk";
        saveDir = new File(str);
        // Only shows a toast when external storage is not mounted; setup continues either way.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        // When statu is "false" the update is optional and the skip button is shown. Otherwise
        // there is no skip button, and because the dialog is not cancelable the user cannot
        // dismiss it.
        if ("false".equals(this.statu)) {
            this.mBtNoUpdate.setVisibility(View.VISIBLE);
        } else {
            this.mBtNoUpdate.setVisibility(View.GONE);
        }
        this.mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                // Swaps the button row for the progress bar before the request is queued.
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });
    }


    /**
     * Deletes depth-first: children go before their directory, because a non-empty directory
     * cannot be removed. A path that is neither a file nor a directory, such as a missing one, is
     * left alone.
     */
    public void RecursionDeleteFile(File pathFile) {
        if (pathFile.isFile()) {
            pathFile.delete();
            return;
        } else if (pathFile.isDirectory()) {
            File[] path = pathFile.listFiles();
            // listFiles returns null when listing fails. In that case, and for an empty directory,
            // the directory itself is deleted straight away.
            if (path == null || path.length == 0) {
                pathFile.delete();
                return;
            }
            for (File file1 : path) {
                RecursionDeleteFile(file1);
            }
            pathFile.delete();
        }
    }

    /**
     * Depends on initView having set saveDir. The request goes through HttpClientManager with
     * apkUrl and that path, and the listener callbacks update this dialog's views.
     */
    public void downLoadApk() {
        // 开始下载
        final String path = saveDir.getAbsolutePath();
        HttpClientManager.initInstance().setUrl(apkUrl).setPath(path).enqueue(new DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // 下载完成
                mView2.setText("升级中(100%)");
                numberProgressPar.setProgress(100);
                try {
                    // installApk only starts the installer activity. Reaching the next line means
                    // the intent was sent, not that installation finished.
                    installApk(path);
                    // 安装成功
                    if ("false".equals(statu)) {
                        dismiss();
                    } else {
                        mView2.setText("");
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // 安装失败
                    System.out.println("错误信息: " + e.getMessage());
                    ToastUtils.showShort("安装失败");
                    mView2.setText("");
                    numberProgressPar.setVisibility(View.GONE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(long total, long current, boolean done) {
                // 更新进度条
                if (total <= 0) {
                    return;
                }
                // Multiplying as a long before dividing keeps precision and avoids int overflow.
                // For example, current 512 of total 2048 gives 51200 / 2048 = 25%.
                mView2.setText("升级中(" + (int) ((long) 100 * current / total) + "%)");
                numberProgressPar.setProgress((int) ((long) 100 * current / total));
            }

            @Override
            public void onFailure(String msg) {
                // 下载失败
                numberProgressPar.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String msg) {

            }
        });
    }

    /** 交给系统安装器：FileProvider 的 content:// 地址 + ACTION_VIEW */
    public void installApk(String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dj_update_dialog2);
        // Stops back presses and outside taps from closing the dialog.
        this.setCancelable(false);

        // A transparent window background, so only the layout's own drawing shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.initView();
    }

    public void setDismissListener(Linstener linstener) {
        this.mLinstener = linstener;
    }

    public interface Linstener {
        void onClick(View view);
    }
}
