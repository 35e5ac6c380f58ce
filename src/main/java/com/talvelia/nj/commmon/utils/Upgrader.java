/*
 * Checks a server for a newer build of the running app and, if the user agrees, downloads and
 * installs it. checkLatestVersionAndInstall fetches version JSON and compares its versionNum with
 * the installed versionCode. Only a higher number leads to confirmInstallNewEdition, which shows a
 * choice dialog on the main thread. Accepting starts downloadApkFileAndShowProgress, which runs
 * getFileFromServer on a worker thread while a progress dialog tracks bytes written, then passes
 * the saved file to installApk. installApk accepts the archive only if matchesInstalledPackage
 * finds the running app's package name and signature set in it, then hands it to the system
 * installer through a view intent.
 */
package com.talvelia.nj.commmon.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.talvelia.nj.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class Upgrader {
    private Context context;
    private Activity mainActivity=null;
    private String serverVersionInfoUrl=null;
    private String mVersion_name="1.0";
    private String mSavePath;

    /**
     * Both context and mainActivity hold the same Activity; it is the context for dialogs and
     * intents and the target of runOnUiThread.
     */
    public Upgrader(Activity context) {
        this.context=context;
        this.mainActivity = context;
    }

    /**
     * Expects JSON of the form {"currentVersion":{"versionNum","versionNo","apkDownloadUrl"}}. A
     * network failure is only logged, and an empty body, a body that is not a JSON object or a JSON
     * error shows nothing.
     */
    public void checkLatestVersionAndInstall(String serverVersionInfoUrl){
        this.serverVersionInfoUrl=serverVersionInfoUrl;
        // Everything below runs inside the callback after the request completes, so this method
        // returns before any version check happens.
        HttpUtils.getAsyn(this.serverVersionInfoUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fetchMsg", "error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // OkHttp's string() reads the whole body and closes it, which is why only the
                    // unsuccessful branch closes the response explicitly.
                    String result = response.body().string().trim();
                    if(!"".equals(result)) {
                        JSONObject object=dealWithMessage(result);
                        if (object==null) {
                            return;
                        }
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which ends in the catch below with no dialog; getString also accepts
                        // numeric values, so versionNum may arrive as a number or a string.
                        try {
                            //解析json数据，提取出currentVersion
                            JSONObject object2=object.getJSONObject("currentVersion");
                            //解析出更多信息
                            String serverVersionCode=object2.getString("versionNum");
                            String serverVersionName=object2.getString("versionNo");
                            String apkDownloadUrl=object2.getString("apkDownloadUrl");
                            String message="新版已发布，请更新！";
                            // These defaults stay in place if the package lookup fails, so a local
                            // code of 0 makes any positive server number count as newer.
                            int localCurrentVersionCode=0;
                            String localCurrentVersionName="1.0";
                            try {
                                //得到本地版本信息
                                PackageManager pm = mainActivity.getApplicationContext().getPackageManager();
                                PackageInfo pi = pm.getPackageInfo(mainActivity.getApplicationContext().getPackageName(), 0);
                                localCurrentVersionName=pi.versionName;
                                localCurrentVersionCode=pi.versionCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, "======================================================");
                            Log.i(TAG, "serverVersionNum: "+serverVersionCode);
                            Log.i(TAG, "serverVersionName: "+serverVersionName);
                            Log.i(TAG, "apkDownloadUrl: "+apkDownloadUrl);
                            Log.i(TAG, "localCurrentVersionCode: "+localCurrentVersionCode);
                            Log.i(TAG, "localCurrentVersionName: "+localCurrentVersionName);
                            // The server number must be strictly greater: "12" against a local
                            // code of 11 shows the dialog, while "11" against 11 does nothing.
                            if (serverVersionCode!=null&& serverVersionCode.trim().length()>0
                                    &&Integer.parseInt(serverVersionCode)> localCurrentVersionCode){
                                confirmInstallNewEdition(serverVersionName,localCurrentVersionName,
                                        apkDownloadUrl,message);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }
    public void confirmInstallNewEdition(String oldEditionInfo,String newEditionInfo,
                                         String apkDownloadUrl,String message){
        Log.i(TAG, "confirmInstallNewEdition: ");
        // The builder and its listeners are set up on the calling thread; only create and show are
        // moved to the main thread below.
        AlertDialog.Builder confirmUpgradeAlertDialogBuilder=new AlertDialog.Builder(context);
        confirmUpgradeAlertDialogBuilder.setTitle("版本更新");
        confirmUpgradeAlertDialogBuilder.setIcon(R.drawable.update);
        // Each "@" in the message becomes a line break, so "a@b" is shown as two lines.
        String me = message.replaceAll("@", "\n");
        confirmUpgradeAlertDialogBuilder.setMessage(me);
        confirmUpgradeAlertDialogBuilder.setPositiveButton("更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApkFileAndShowProgress(apkDownloadUrl);
                    }
                });
        // The ignore button only closes the dialog; nothing is stored, so the next check offers
        // the same version again.
        confirmUpgradeAlertDialogBuilder.setNegativeButton("忽略此版本",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // onResponse does not run on the main thread, so the dialog is built and shown there and
        // the calling thread returns at once.
        mainActivity.runOnUiThread(() -> {
            AlertDialog confirmUpgradeAlertDialog=confirmUpgradeAlertDialogBuilder.create();
            // The dialog's buttons can be fetched only once it has been shown, so their colours
            // are set after show().
            confirmUpgradeAlertDialog.show();
            //改变文字颜色，第一个通常为确认按钮
            confirmUpgradeAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor("#009ad6"));
            confirmUpgradeAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.parseColor("#130c0e"));
        });
        Log.i(TAG, "=======================================================: ");
    }
    private void downloadApkFileAndShowProgress(String apkDownloadUrl){
        // This runs from the positive button's click, on the main thread, so the dialog can be
        // created and shown here directly.
        final ProgressDialog progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载中...");
        progressDialog.setIcon(R.drawable.download);
        progressDialog.setProgress(0);
        // The user cannot dismiss the dialog during the download; both the success and the failure
        // path in the thread dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(){
            public void run() {
                try {
                    File file = getFileFromServer(apkDownloadUrl, progressDialog);
                    // If getFileFromServer returned null, file.exists() throws a
                    // NullPointerException, which the catch below turns into the failure toast.
                    installApk(file);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    // The worker thread has no Looper, and a Toast needs one, so it is shown on
                    // the main thread.
                    mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity,"安装新版本失败",Toast.LENGTH_LONG).show());
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * A missing file gives a short toast and no install. A file whose package or signatures differ
     * is deleted and a SecurityException is thrown to the caller.
     */
    protected void installApk(File file){
        if(!file.exists()){
            Toast.makeText(mainActivity, "安装包文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!matchesInstalledPackage(file)) {
            file.delete();
            throw new SecurityException("安装包与当前应用的包名或签名不一致");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the intent may be started from a context outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //7.0安装apk
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive"); // 添加Uri和Activity关联
        }else{
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mainActivity.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, carries signatures, has the running app's package
     * name, and its set of signatures equals the installed one.
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager pm = mainActivity.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // A null or empty signature array on either side, or a different package name, rejects
            // the archive.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null
                    || !mainActivity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Sets make the comparison ignore order and duplicates, so archive signatures [A, B]
            // match installed [B, A], while [A] does not match [A, B].
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Only the lookup of the running app's own package throws this exception; an
            // unparseable archive gives null and is rejected above.
            return false;
        }
    }
    /**
     * 从服务器下载文件并保存到指定位置
     */
    public static File getFileFromServer(String uri, ProgressDialog pd) throws Exception{
        Log.i(TAG, "getFileFromServer: 刚进入"+uri);
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // Returns null without any network access when external storage is not mounted.
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so the Content-Length used
            // as the progress maximum matches the bytes actually read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(50000);
            conn.setRequestProperty("Charset", "UTF-8");
            // getContentLength opens the connection and returns -1 when the server sends no
            // length.
            pd.setMax(conn.getContentLength());
            //获取到文件的大小
            Log.i(TAG, "获取到文件的大小: "+conn.getContentLength());
            int fileSize=conn.getContentLength();
            Log.i(TAG, "获取返回code: "+conn.getResponseCode());
            // For HTTP error statuses getInputStream throws an IOException, which propagates to
            // the caller.
            InputStream is = conn.getInputStream();
            Log.i(TAG, "断点1111111: ");
            String path = Environment.getExternalStorageDirectory().getPath()+"/down/";
            Log.i(TAG, "getFileFromServer: 文件保存路径"+path);
            File file = new File(path);
            if(!file.exists()){
                file.mkdirs();
                Log.i(TAG, "创建了保存路径: ");
            }
            Log.d(TAG, "getFileFromServer: ----------"+path+""+ uri.substring(uri.lastIndexOf("/")+1));
            // The name is fixed, so each download replaces the previous file in the down/ folder.
            String filename = "njhzz.apk";
            File tempFile = new File(path,filename);
            if(tempFile.exists()) {
                Log.d(TAG, "getFileFromServer: 文件存在");
                tempFile.delete();
                Log.d(TAG, "getFileFromServer: 文件删除");
            }
            Log.d(TAG, "getFileFromServer: 创建钱");
            Log.d(TAG, "getFileFromServer: 创建钱"+!file.exists());
            //创建一个新文件
            tempFile.createNewFile();
            Log.d(TAG, "getFileFromServer: 创建后");
            Log.i(TAG, "断点333333: ");
            FileOutputStream fos = null;
            try {
                // If the output file cannot be opened, the network stream and connection are
                // released before the error is rethrown.
                fos = new FileOutputStream(tempFile);
                Log.i(TAG, "断点44444: ");
            }catch (IOException e){
                System.out.println(e.toString()+"----");
                Log.i(TAG, "断点555555: ");
                is.close();
                conn.disconnect();
                throw e;
            }
            BufferedInputStream bis = null;
            try {
                bis  = new BufferedInputStream(is);
                Log.i(TAG, "断点66666: ");
            }catch (Exception e){
                System.out.println(e.toString()+"----");
                Log.i(TAG, "断点7777: ");
            }

            Log.i(TAG, "断点88888: ");
            // Progress is the running byte total, e.g. three full reads of 1024 bytes set it to
            // 3072 out of the Content-Length maximum.
            byte[] buffer = new byte[1024];
            int len;
            int total=0;
            try {
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+=len;
                    Log.i(TAG, "getFileFromServer: 下载进度："+total);
                    Log.i(TAG, "getFileFromServer: 文件大小："+fileSize);
                    pd.setProgress(total);
                }
            } finally {
                // The output file, both streams and the connection are closed even when a read or
                // write throws.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            Log.i(TAG, "getFileFromServer: 下载完毕----------------------");
            return tempFile;
        }
        else{
            return null;
        }
    }

    /**
     * 处理服务返回的消息
     * @param msg
     */
    public JSONObject dealWithMessage(String msg){
        //解析json数据
        try {
            // Any body that is not a JSON object, such as an array or plain text, throws here and
            // yields null.
            JSONObject object=new JSONObject(msg);
            Log.i(TAG, "dealWithMessage: "+object.toString());
            return object;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the URL with an app that handles ACTION_VIEW through a chooser, or shows a toast when
     * no such app exists.
     */
    private void openBrowser(Context context, String url) {

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(url));

        // resolveActivity returns null when no installed app can view the URL, which selects the
        // toast branch.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //获取系统默认浏览器的包名和 Activity 信息
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());

            Log.e("android自带的浏览器访问：", componentName.getClassName());

            //显示系统的浏览器选择对话框
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));

        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

}
