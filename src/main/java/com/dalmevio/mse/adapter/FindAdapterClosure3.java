package com.dalmevio.mse.adapter;

import android.os.Message;

import com.dalmevio.mse.util.CodeException;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;

class FindAdapterClosure3 implements SuccessfulCallback {
    /**
     * 拿到外部类的对象
     */
    final FindAdapter adapter;
    final int flag;

    FindAdapterClosure3(FindAdapter adapter, int flag) {
        this.adapter = adapter;
        this.flag = flag;
    }

    @Override
    public void success(String je_result) {
        //关闭加载状态
        adapter.loadingDialog.dismiss();
        if (je_result == null) {
            return;
        } else {
            if (CodeException.DealCode(adapter.mContext, je_result)) {
                Message message = new Message();
                //先给他一个标志
                message.what = 2;
                message.obj = je_result;
                message.arg1 = flag;
                adapter.positionFlag = flag;
                adapter.handler.sendMessage(message);
            }
        }
    }

    @Override
    public void success(InputStream jeInputStream, long total) {

    }
}
