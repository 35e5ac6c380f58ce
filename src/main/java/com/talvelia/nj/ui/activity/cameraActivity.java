/*
 * Records a video while the record button is held, using CameraX with the back camera, and returns
 * the saved file's path to the caller. Permissions are checked in initData and onResume. Once they
 * are granted, initCamera obtains the camera provider asynchronously and bindPreview binds
 * preview, still-image and video use cases to this activity's lifecycle, setting mCamera and
 * mVideoCapture. A press starts a Timer whose one-second ticks pass through mHandler to advance
 * the progress bar, and starts recording; release, or the bar reaching its maximum, stops
 * recording. When the file is saved and the hold lasted over one second, its path goes into the
 * result Intent and the activity finishes.
 */
package com.talvelia.nj.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.util.concurrent.ListenableFuture;
import com.talvelia.nj.R;
import com.talvelia.nj.commmon.utils.Permission;
import com.talvelia.nj.ui.BaseActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class cameraActivity extends BaseActivity {


    /**
     * Stays null until bindPreview runs; the preview's tap-to-focus listener checks for that.
     */
    public Camera mCamera;

    /**
     * Both capture use cases are assigned together in bindPreview; a null mVideoCapture is what
     * the record button treats as "camera not bound yet".
     */
    public ImageCapture mImageCapture;
    public VideoCapture mVideoCapture;
    @BindView(R.id.act_cameraTest_pv_cameraPreview)
    PreviewView pvCameraPreview;
    @BindView(R.id.iv_reverse)
    ImageView btnRecord;
    @BindView(R.id.close_camera)
    ImageView close_camera;
    private Preview mPreview;
    private ListenableFuture<ProcessCameraProvider> mProcessCameraProviderListenableFuture;
    private ProcessCameraProvider mProcessCameraProvider;

    /**
     * Matched in onRequestPermissionsResult to recognise the CAMERA and RECORD_AUDIO request made
     * in checkPermission.
     */
    public int CAMERA_PERMISSION_REQUEST_CODE = 1;

    @BindView(R.id.prog)
    ProgressBar pog;
    /**
     * Counts ticks, and so seconds, of the current hold; reset to 0 on release and never raised
     * past the bar's maximum.
     */
    public  int mProgressBarStatus = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }
    /**
     * Press time written by countDown and compared in onVideoSaved to reject clips shorter than
     * one second.
     */
    long currentTime = 0;
    /**
     * Replaced by a new Timer on every press; cancelled on release or when the bar is full.
     */
    private Timer timer;
    @Override
    public void initData(Bundle savedInstanceState) {
        // When Permission.checkPermission reports false, only a toast is shown and no camera is
        // bound from here.
        if (Permission.checkPermission(this)) {
            checkPermission();
        }else {
            Toast.makeText(this, "无相机权限，请关闭该页面重新打开", Toast.LENGTH_SHORT).show();
        }

        Toast.makeText(this, "长按拍摄视频，限制30秒", Toast.LENGTH_LONG).show();
        // Press starts the one-second ticker and the recording. Release or a cancelled gesture
        // stops both and resets the bar. Returning true consumes the whole gesture, so ACTION_UP
        // is delivered here too. Until the camera is bound there is nothing to record with.
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mVideoCapture == null) {
                    return true;
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btnRecord.setImageResource(R.drawable.luzhi_o);
                        stopRecord();
                        mProgressBarStatus = 0;
                        pog.setProgress(0);
                        // This timer is created by countDown() on a press after binding; a press
                        // that came before the camera was bound left none.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        btnRecord.setImageResource(R.drawable.luzhi_s);
                        countDown();
                        takeVideo();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initListener() {

    }
    private void checkPermission() {
        // On versions before M this method does nothing, so the camera is then bound only through
        // onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasCameraPermission = hasPermission(this, Manifest.permission.CAMERA);
            boolean hasRecordAudioPermission = hasPermission(this, Manifest.permission.RECORD_AUDIO);
            if (hasCameraPermission && hasRecordAudioPermission) {
                initCamera();
            } else {
                // A grant does not bind the camera in the result callback; binding happens when
                // onResume runs and Permission.isPermissionGranted reports true.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        CAMERA_PERMISSION_REQUEST_CODE);
            }
        }

    }
    public boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // One denied entry among the results is enough to close the screen.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "获取相机或录像权限失败，请重新进入或手动设置权限！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        // For Permission.REQUEST_CODE, a failed grant is only logged.
        if (requestCode == Permission.REQUEST_CODE) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "授权失败！");
                    return;
                }
            }

        }
    }

    public void initCamera() {
        // getInstance returns a future; the listener runs on the main executor, so bindPreview
        // touches views and the lifecycle on the main thread.
        mProcessCameraProviderListenableFuture = ProcessCameraProvider.getInstance(this);
        mProcessCameraProviderListenableFuture.addListener(() -> {
            try {
                // get() does not block because the listener only runs once the future has
                // completed. A failure is only printed, which leaves mVideoCapture null, so record
                // presses are then ignored.
                mProcessCameraProvider = mProcessCameraProviderListenableFuture.get();
                bindPreview(mProcessCameraProvider);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
        // Returning true consumes every event, including moves, so each event of a drag issues a
        // new focus-and-metering request at its own coordinates.
        pvCameraPreview.setOnTouchListener((view, motionEvent) -> {
            //实现点击屏幕自动对焦
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // The metering point factory maps view coordinates (x, y) to a normalised point in the
            // camera's sensor space.
            FocusMeteringAction focusMeteringAction = new FocusMeteringAction.Builder(pvCameraPreview.getMeteringPointFactory()
                    .createPoint(x, y)).build();
            // Until the provider has bound the camera a tap has nothing to focus.
            if (mCamera != null) {
                mCamera.getCameraControl().startFocusAndMetering(focusMeteringAction);
            }

            return true;
        });

    }

    public void bindPreview(ProcessCameraProvider processCameraProvider) {
        mPreview = new Preview.Builder().build();
        //设置摄像头（前置或后置）
        CameraSelector mCameraSelector = new CameraSelector.Builder().
                requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        //SurfaceProvider
        mPreview.setSurfaceProvider(pvCameraPreview.getSurfaceProvider());

        mImageCapture = new ImageCapture.Builder()
                .setTargetRotation(pvCameraPreview.getDisplay().getRotation())
                .build();

        // Video is encoded at 25 frames per second and 3 * 1024 * 1024 = 3,145,728 bits per
        // second.
        mVideoCapture = new VideoCapture.Builder().
                setTargetRotation(pvCameraPreview.getDisplay().getRotation())
                .setVideoFrameRate(25).setBitRate(3 * 1024 * 1024).build();
        //绑定相机
        processCameraProvider.unbindAll();
        // The use cases open and close with this activity's lifecycle; the returned Camera is used
        // for focus control.
        mCamera = processCameraProvider.bindToLifecycle(this, mCameraSelector,
                mImageCapture,mVideoCapture,mPreview);
    }
    public void takePhoto() {
        // Writes a JPEG to the external storage root, named by the current time in milliseconds;
        // the outcome is shown as a toast on the main thread.
        String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(new File(path)).build();
        mImageCapture.takePicture(outputFileOptions, CameraXExecutors.mainThreadExecutor(), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                Toast.makeText(cameraActivity.this, "图片以保存" + path, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Toast.makeText(cameraActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //视频录制
    @SuppressLint("RestrictedApi")
    public void takeVideo() {
        // Each press records to a new file in the external storage root, named by the press time
        // in milliseconds.
        String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".mp4";
        VideoCapture.OutputFileOptions build = new VideoCapture.OutputFileOptions.Builder(new File(path)).build();
        // CameraXExecutors.mainThreadExecutor()回调到主线程
        mVideoCapture.startRecording(build, CameraXExecutors.mainThreadExecutor(), new VideoCapture.OnVideoSavedCallback() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
                // currentTime is set on press in countDown(). A clip released within 1 s is
                // rejected and the screen stays open for a retry.
                if (System.currentTimeMillis()-currentTime>1000){
                    Log.d(TAG, "onVideoSaved: 视频文件：---"+outputFileResults.getSavedUri().getPath());
                    Log.d(TAG, "onVideoSaved: 视频文件---：---"+path);
                    Intent intent = new Intent();
                    // The caller receives the saved Uri's path under the key "takeVideoResult".
                    intent.putExtra("takeVideoResult",outputFileResults.getSavedUri().getPath());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Toast.makeText(cameraActivity.this, "视频不足一秒,请重新拍摄", Toast.LENGTH_SHORT).show();
                }

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                Log.e(TAG, "onError: " + message);
                new File(path).delete();
            }
        });
    }
    private void stopRecord() {
        // Ends the recording started by takeVideo, which later triggers onVideoSaved or onError.
        mVideoCapture.stopRecording();
    }
    /**
     * Each what == 0 message moves the bar up by one. Ticks arrive once per second, so the bar
     * counts seconds held. At the maximum the bar shows 0, the status stays at the maximum and the
     * recording and the ticker stop.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: "+msg.what);
            if (msg.what == 0) {
                // Example with a maximum of 30: the first tick fires at press time, so ticks at 0
                // to 29 s raise the bar to 30, and the tick at about 30 s takes the else branch
                // and stops recording.
                if (mProgressBarStatus < pog.getMax()) {
                    mProgressBarStatus++;
                    pog.setProgress(mProgressBarStatus);
                } else {
                    pog.setProgress(0);
                    stopRecord();
                    timer.cancel();
                }
            }
        }
    };
    /**
     * setResult in onVideoSaved uses this field, so the result code delivered with the video is 12
     * rather than Activity.RESULT_OK.
     */
    private int RESULT_OK = 12;
    @OnClick({R.id.close_camera})
    public void close_camera(){
        finish();
    }
    public void countDown() {
        currentTime = System.currentTimeMillis();
        // TimerTask runs on the timer's own thread, so it posts a message for mHandler instead of
        // touching the progress bar directly.
        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        };
        //第二个参数为多久开始执行定时任务 单位是ms，第三个参数为多久执行一次定时任务 单位时ms
        timer.schedule(timerTask, 0, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen rebinds fresh use cases through
        // bindPreview.
        if (Permission.isPermissionGranted(this)) {
            initCamera();
            Log.i("PERMISSION", "请求权限成功");
        }
    }
}
