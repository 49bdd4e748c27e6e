/*
 * Runs the wallet callbacks' convertResponse on responses whose body is a CryptoUtils.encode_Post
 * envelope around plain JSON, and checks the parsed beans. Cases cover a full info answer with a
 * non-object list entry, a code without data, an empty list and a record list. They also cover
 * decoded text that is not JSON, which must throw, and an envelope that is not JSON, which
 * WalletStringCallback turns into null.
 */
package com.nornerel.wallet.http.callback;

import static com.nornerel.http.callback.CallbackParsingTest.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.wallet.http.bean.EnterpriseWalletInfoBean;
import com.nornerel.wallet.http.bean.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The wallet server answers in CryptoUtils' envelope {"key","text"}; the callbacks open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletCallbackTest {

    /**
     * Seals plain text the way the server does, so each callback's decode step runs before
     * parsing; body, shared with CallbackParsingTest, wraps the text as an okhttp response.
     */
    private static okhttp3.Response sealed(String plain) {
        return body(CryptoUtils.encode_Post(plain).toString());
    }

    @Test
    public void walletInfoComesOutOfTheEnvelope() throws Throwable {
        EnterpriseWalletInfoBean bean = new EnterpriseWalletInfoCallback().convertResponse(sealed(
                "{\"code\":\"0000\",\"message\":\"成功\",\"data\":{\"isOpen\":\"1\",\"activeTime\":1600000000000,"
                        + "\"receiverName\":\"物业\",\"receiveBusiness\":[{\"businessName\":\"停车费\"},\"x\"]}}"));

        assertEquals("0000", bean.getCode());
        assertEquals("物业", bean.getData().getReceiverName());
        // activeTime is read as a long, since the value is beyond int range.
        assertEquals(1600000000000L, bean.getData().getActiveTime());
        // the entry that is not an object is skipped
        assertEquals(1, bean.getData().getReceiveBusiness().size());
        assertEquals("停车费", bean.getData().getReceiveBusiness().get(0).getBusinessName());
    }

    @Test
    public void missingDataEmptyListsAndBadText() throws Throwable {
        EnterpriseWalletInfoBean noData = new EnterpriseWalletInfoCallback().convertResponse(sealed("{\"code\":\"0001\"}"));
        assertEquals("0001", noData.getCode());
        // A code with no data object leaves data null instead of failing.
        assertNull(noData.getData());
        EnterpriseWalletInfoBean empty = new EnterpriseWalletInfoCallback().convertResponse(
                sealed("{\"code\":\"0000\",\"data\":{\"receiveBusiness\":[]}}"));
        // An empty receiveBusiness array gives an empty list, not null.
        assertEquals(0, empty.getData().getReceiveBusiness().size());

        OrderListBean orders = new CollectionRecordListCallback().convertResponse(sealed(
                "{\"code\":\"0000\",\"data\":[{\"yearMonth\":\"2020年09月\",\"payOrderMains\":[{\"amount\":\"8.00\",\"orderName\":\"停车费\"}]}]}"));
        // The record list's data is an array of month groups, each holding its payOrderMains.
        assertEquals("8.00", orders.getData().get(0).getPayOrderMains().get(0).getAmount());

        // a decoded text that is not JSON is an error the record list reports through onError
        try {
            new CollectionRecordListCallback().convertResponse(sealed("not json"));
            fail();
        } catch (Exception expected) {
        }
        // an envelope that is not JSON gives WalletStringCallback's null
        assertNull(new WalletStringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            }
        }.convertResponse(body("<html>")));
    }
}
