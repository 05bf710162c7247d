package com.dalmevio.mse.wxapi.wxpay;

import com.dalmevio.mse.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：由服务器下单返回的订单（wechatorder）组成支付请求，交给微信
 */
public class WechatPay {

    private IWXAPI api;

    public WechatPay(IWXAPI api) {
        this.api = api;
    }

    /**
     * @param order 服务器返回的订单 JSON：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public void pay(String order) {
        try {
            JSONObject json = new JSONObject(order);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            if (!api.sendReq(req)) {
                ToastUtils.showToast("请先安装微信");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("订单数据错误");
        }
    }
}
