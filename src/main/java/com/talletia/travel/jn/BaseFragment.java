/*
 * Abstract fragment base that creates one progress dialog in onCreate and tracks whether it is up
 * in isProgressing; subclasses supply the setup steps of FragmentProtocol.
 */
package com.talletia.travel.jn;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talletia.travel.jn.widget.ProgressBarWithTextDialog;

public abstract class BaseFragment extends Fragment implements FragmentProtocol {
    protected boolean isProgressing = false;
    private ProgressBarWithTextDialog mProgressBarWithTextDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog takes getActivity() as its context, so the fragment must already be attached
        // when onCreate runs.
        initProgressDialog();
    }

    protected void dismissProgress() {
        // isProgressing resets only if the dialog was showing at this call.
        if (mProgressBarWithTextDialog != null && mProgressBarWithTextDialog.isShowing()) {
            mProgressBarWithTextDialog.dismiss();
            isProgressing = false;
        }
    }

    protected void showProgressDialog(String message) {
        // Needs onCreate to have built the dialog first.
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
        mProgressBarWithTextDialog = ProgressBarWithTextDialog.createDialog(getActivity());
        mProgressBarWithTextDialog.setCanceledOnTouchOutside(false);
    }
}
