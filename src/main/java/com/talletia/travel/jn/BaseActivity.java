/*
 * Gives activities slide transitions, one progress dialog and a WIFI prompt. onResume registers a
 * receiver for the two network broadcasts from NetStateService. ACTION_NO_WIFI lazily builds the
 * prompt and shows it only if it is not already up, the screen is not stopped, and neither
 * notNoticeAgain nor showDialog forbids it. ACTION_WIFI calls the refleshData hook. The progress
 * methods share the dialog created in onCreate and keep isProgressing in step for isLoading.
 */
package com.talletia.travel.jn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talletia.travel.jn.widget.ProgressBarWithTextDialog;

public abstract class BaseActivity extends Activity implements ActivityProtocol {

    /**
     * Static, so it is shared by every BaseActivity subclass for the life of the process: once any
     * prompt choice sets it, no screen registers the network receiver or shows the prompt again.
     */
    protected static boolean notNoticeAgain = false;

    private BroadcastReceiver mNetStateReceiver;
    private AlertDialog mWIFIDialog;

    /**
     * Set in onStop and cleared in onResume; showDialog checks it so the prompt is never shown
     * while the screen is stopped, even though the receiver stays registered then.
     */
    private boolean isActivityStoped;
    protected boolean isProgressing = false;
    private ProgressBarWithTextDialog mProgressBarWithTextDialog;
    private boolean showDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_from_none);
        initProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityStoped = false;
        // Registration is skipped once the prompt was answered or when a subclass turned
        // showDialog off, so setShowDialog must be called before this runs to prevent
        // registration.
        if (notNoticeAgain == false && showDialog)
            registerNetStateReceiver();
    }

    protected void setShowDialog(boolean value) {
        showDialog = value;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityStoped = true;
    }

    private void initNetStateDialog() {
        // Built once and reused; both buttons and the back key set notNoticeAgain, so any answer
        // ends prompting on every screen.
        if (mWIFIDialog == null) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notNoticeAgain = true;
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notNoticeAgain = true;
                }
            };

            mWIFIDialog = new AlertDialog.Builder(this).setTitle("非WIFI网络").setMessage("是否设置WIFI")
                    .setPositiveButton("设置WIFI", positiveListener).setNegativeButton("不再提示", negativeListener)
                    .create();
            mWIFIDialog.setCanceledOnTouchOutside(false);
            // Back sets the flag, dismisses the dialog and consumes the key; every other key
            // returns false so the dialog handles it normally.
            mWIFIDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        notNoticeAgain = true;
                        dialog.dismiss();
                        handled = true;
                    }
                    return handled;
                }
            });
        }

    }

    private void registerNetStateReceiver() {
        // drop a receiver left from an earlier resume before registering a new one
        unregisterNetStateReceiver();
        mNetStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // NetStateService keeps sending ACTION_NO_WIFI on each poll while there is no
                // connection, so showDialog may run many times.
                String action = intent.getAction();
                if (action != null) {
                    if (NetStateService.ACTION_NO_WIFI.equals(action)) {
                        showDialog();
                    } else if (NetStateService.ACTION_WIFI.equals(action)) {
                        // 连接wifi后需要执行的代码
                        Log.e("TAG", "该广播只会接收到一次。接收到连接wifi刷新数据");
                        // Does nothing by default; subclasses override refleshData to reload once
                        // WIFI is reported.
                        refleshData();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(NetStateService.ACTION_NO_WIFI);
        filter.addAction(NetStateService.ACTION_WIFI);
        registerReceiver(mNetStateReceiver, filter);
    }

    protected void refleshData() {

    }

    private void unregisterNetStateReceiver() {
        if (mNetStateReceiver != null) {
            unregisterReceiver(mNetStateReceiver);
            mNetStateReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only here and at the next resume, not on pause or stop.
        unregisterNetStateReceiver();
        super.onDestroy();
    }

    private void showDialog() {
        initNetStateDialog();
        // The isShowing check stops repeated NO_WIFI broadcasts from showing the same dialog
        // twice.
        if (mWIFIDialog != null && !mWIFIDialog.isShowing() && notNoticeAgain == false && showDialog
                && !isActivityStoped)
            mWIFIDialog.show();
    }

    protected void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slide replaces the default close animation.
        overridePendingTransition(R.anim.activity_slide_from_none, R.anim.activity_slide_out_from_right);
    }

    /** 进度条 */
    protected void dismissProgressDialog() {
        // isProgressing is cleared only here and only if the dialog was still showing, so a dialog
        // closed another way leaves it true.
        if (mProgressBarWithTextDialog != null && mProgressBarWithTextDialog.isShowing()) {
            mProgressBarWithTextDialog.dismiss();
            isProgressing = false;
        }
    }

    protected void showProgressDialog(String message) {
        // mProgressBarWithTextDialog is created in onCreate, so every show method needs onCreate
        // to have run first.
        mProgressBarWithTextDialog.setMessage(message);
        mProgressBarWithTextDialog.show();
        isProgressing = true;
    }

    protected void showProgressDialog(boolean canCancel) {
        // Uses an empty message and no dismiss listener.
        showProgressDialog("", canCancel, null);
    }

    protected void showProgressDialog() {
        mProgressBarWithTextDialog.setMessage("");
        mProgressBarWithTextDialog.show();
        isProgressing = true;
    }

    private void initProgressDialog() {
        mProgressBarWithTextDialog = ProgressBarWithTextDialog.createDialog(this);
        mProgressBarWithTextDialog.setCanceledOnTouchOutside(false);
    }

    protected void showProgressDialog(String message, boolean canCancel,
            DialogInterface.OnDismissListener mOnDismissListener) {
        mProgressBarWithTextDialog.setMessage(message);
        mProgressBarWithTextDialog.setCancelable(canCancel);
        mProgressBarWithTextDialog.show();
        // A null listener leaves any listener set by an earlier call in place.
        if (mOnDismissListener != null) {
            mProgressBarWithTextDialog.setOnDismissListener(mOnDismissListener);
        }
        isProgressing = true;
    }

    protected boolean isLoading() {
        return isProgressing;
    }

}
