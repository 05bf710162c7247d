/*
 * Closes the owning ActionUtil's dialog when a network request succeeds. A text response is also
 * passed to CodeException.DealPost with that ActionUtil's context, while a stream response only
 * closes the dialog.
 */
package com.dalmevio.mse.util;

import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;

class DismissDialogCallback implements SuccessfulCallback {
    final ActionUtil actionUtil;

    DismissDialogCallback(ActionUtil actionUtil) {
        this.actionUtil = actionUtil;
    }

    @Override
    public void success(String string) {
        actionUtil.mDialog.dismiss();
        CodeException.DealPost(actionUtil.mContext, string);
    }

    @Override
    public void success(InputStream inputStream, long length) {
        actionUtil.mDialog.dismiss();
    }
}
