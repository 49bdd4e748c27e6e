/*
 * Shows a time-based pass code as a QR image and text, redrawing at each period boundary while the
 * fragment is resumed. onResume draws at once; showPassCode then re-posts itself through mHandler
 * for the next boundary, and onPause removes the pending post so no redraw runs while hidden.
 * refreshPassCode writes the server's new number and value into the cached LoginInfo, which
 * showPassCode reads on every draw, so the two share that state. Requests are tagged with the
 * fragment and cancelled in onDestroyView.
 */
package com.nornerel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.excegroup.passphrase.GenerateCodeUtil;
import com.excegroup.qrcode.EncodingHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.RetCertificate;
import com.nornerel.data.RetLogin;
import com.nornerel.http.callback.QRInfoCallback;
import com.nornerel.http.present.PassCodeRefreshPresent;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.ScreenUtils;
import com.nornerel.utils.Utils;

/**
 * 通行码：把当前用户的通行码（GenerateCodeUtil 由登录信息的 privateNum、privateVal 生成）显示为二维码，
 * 随动态码的周期自动更新；刷新时向服务器换一个新密钥。还没有通行证（编号为空）时先刷新领取。
 */
public class PasscodeFragment extends BaseWorkFragment {
    private ImageView iv_passcode;
    private TextView tv_passcode;
    private PassCodeRefreshPresent mPassCodeRefreshPresent = new PassCodeRefreshPresent();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * mShowRunnable runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * 在动态码变化时重画二维码
     */
    private Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            showPassCode();
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_passcode;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        iv_passcode = rootView.findViewById(R.id.iv_passcode);
        tv_passcode = rootView.findViewById(R.id.tv_passcode);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Only an empty number triggers a refresh on start; an existing one is drawn unchanged
        // until the refresh button is pressed.
        if (TextUtils.isEmpty(CacheUtils.getLoginInfo().getPrivateNum())) {
            refreshPassCode();
        }
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.btn_refresh_passcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPassCode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showPassCode();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mShowRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
    }

    private void showPassCode() {
        // Clearing the pending post first keeps at most one timer, whichever of onResume, the
        // runnable or a refresh calls this.
        mHandler.removeCallbacks(mShowRunnable);
        RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
        String code = GenerateCodeUtil.generateCode(loginInfo.getPrivateNum(), loginInfo.getPrivateVal());
        // With no code the image is cleared and the text shows passcode_none, and nothing is
        // scheduled, so the screen stays that way until a refresh or the next resume.
        if (code == null) {
            iv_passcode.setImageBitmap(null);
            tv_passcode.setText(R.string.passcode_none);
            return;
        }
        iv_passcode.setImageBitmap(EncodingHandler.createQRCode(code, ScreenUtils.dp2px(getContext(), 200)));
        tv_passcode.setText(code);
        // Delays to the next multiple of PERIOD on GenerateCodeUtil's clock: if PERIOD were 30 and
        // currentTime 95, then 95 % 30 = 5, so the redraw comes after 25, at 120.
        mHandler.postDelayed(mShowRunnable, GenerateCodeUtil.PERIOD - GenerateCodeUtil.currentTime() % GenerateCodeUtil.PERIOD);
    }

    /**
     * 以当前编号（为空时由服务器新分配）换取新密钥，保存到登录信息后重画
     */
    private void refreshPassCode() {
        OkGo.<RetCertificate>post(mPassCodeRefreshPresent.getUrl()).tag(this)
                .params(mPassCodeRefreshPresent.setParams(CacheUtils.getLoginInfo().getPrivateNum()))
                .execute(new QRInfoCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<RetCertificate> response) {
                        super.onSuccess(response);
                        RetCertificate ret = response.body();
                        // Only code 000 with certificate info counts; both new values are written
                        // into the shared cached LoginInfo, where showPassCode reads them.
                        if (ret.getCode().equals("000") && ret.getCertificateInfo() != null) {
                            RetCertificate.CertificateInfo info = ret.getCertificateInfo();
                            CacheUtils.getLoginInfo().setPrivateNum(info.getQrNum());
                            CacheUtils.getLoginInfo().setPrivateVal(info.getQrVal());
                            GenerateCodeUtil.setServerTime(info.getTimeStamp());
                            // If the fragment is not resumed the values are only stored, and the
                            // next onResume draws them.
                            if (isResumed()) {
                                showPassCode();
                            }
                        } else if (!Utils.checkVersionUpdate(getActivity(), ret) && !"10000".equals(ret.getCode())) {
                            ErrorUtils.showToastLong(getActivity(), R.string.error_passcode_refresh, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetCertificate> response) {
                        super.onError(response);
                        ErrorUtils.showToastLong(getActivity(), R.string.error_network);
                    }
                });
    }
}
