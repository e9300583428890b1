/*
 * Abstract FragmentActivity base with the same slide transitions and progress dialog handling as
 * BaseActivity, but without the network prompt.
 */
package com.talletia.travel.jn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talletia.travel.jn.widget.ProgressBarWithTextDialog;

public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityProtocol {
    protected boolean isProgressing = false;
    private ProgressBarWithTextDialog mProgressBarWithTextDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied right after super.onCreate so the opening transition uses these slide
        // animations.
        overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_from_none);
        initProgressDialog();
    }

    @Override
    public void finish() {
        // Here the transition is set before super.finish, the reverse of the order in
        // BaseActivity.
        overridePendingTransition(R.anim.activity_slide_from_none, R.anim.activity_slide_out_from_right);
        super.finish();
    }

    protected void dismissProgress() {
        // isProgressing resets only when the dialog was still showing; a dialog closed some other
        // way leaves it true.
        if (mProgressBarWithTextDialog != null && mProgressBarWithTextDialog.isShowing()) {
            mProgressBarWithTextDialog.dismiss();
            isProgressing = false;
        }
    }

    protected void showProgressDialog(String message) {
        // Requires onCreate to have run, since the dialog is built there.
        mProgressBarWithTextDialog.setMessage(message);
        mProgressBarWithTextDialog.show();
        isProgressing = true;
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
}
