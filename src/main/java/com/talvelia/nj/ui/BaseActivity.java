/*
 * onCreate fixes the order every screen relies on: context is set, the layout is inflated,
 * ButterKnife binds the views, and only then do initData and initListener run, so both may use
 * bound fields.
 */
package com.talvelia.nj.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then runs initData and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Evaluated per instance, so it holds the concrete subclass's name.
     */
    public final String TAG = getClass().getSimpleName();
    public Context context;
    private AlertDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initListener();
    }

    /**
     * Callers may be on a network or dialog thread, so the dialog is handled on the UI thread.
     */
    public void showLoadingView(boolean cancelable) {
        runOnUiThread(() -> {
            // The dialog is built once and reused; cancelable is reapplied on each show, so the
            // latest caller's choice wins.
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(this).setMessage("加载中...").create();
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        });
    }

    public void dismissLoadingView() {
        runOnUiThread(() -> {
            // Only a showing dialog is dismissed, so a call without a show does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }
}
