/*
 * Feeds fixed JSON bodies to the app's callbacks through convertResponse and checks the Ret
 * objects they build. body wraps a string in a 200 OkHttp response, so each callback can be built
 * with a null argument and called directly, outside any request. The cases cover a full
 * ticket-details payload, heads without data, empty arrays, and a non-JSON body, where the
 * JSON-based and Gson-based callbacks part ways.
 */
package com.nornerel.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.nornerel.data.RetLogin;
import com.nornerel.data.RetPersonalInfo;
import com.nornerel.data.RetSearchCompany;
import com.nornerel.data.RetTicket;
import com.nornerel.data.RetTicketDetails;
import com.nornerel.data.RetTurnList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackParsingTest {

    /**
     * OkHttp's Response.Builder will not build without a request, protocol, code and message, so
     * each is filled in around the JSON body.
     */
    public static okhttp3.Response body(String text) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), text))
                .build();
    }

    @Test
    public void ticketDetailsNewParsesTheTicketItsStepsActionsAndPaidItems() throws Throwable {
        RetTicketDetails ret = new TicketDetailsNewCallback(null).convertResponse(body(
                "{\"code\":\"000\",\"describe\":\"ok\",\"data\":{\"woId\":\"w1\",\"subject\":\"漏水\",\"isPrint\":\"1\","
                        + "\"stepList\":[{\"woStep\":\"9\",\"stepName\":\"派单\"},{\"stepName\":\"处理\"}],"
                        + "\"actionList\":[{\"operateId\":\"7\",\"operateName\":\"完成\"}],"
                        + "\"appraisal\":{\"score\":\"5\",\"img\":\"a.jpg,b.jpg\"},"
                        + "\"paidItemList\":[{\"itemName\":\"水管\",\"price\":\"12.5\"},3]}}"));

        assertEquals("000", ret.getCode());
        assertEquals("w1", ret.getDetail().getWoId());
        assertEquals("1", ret.getDetail().getIsPrint());
        // the newer format keys steps by position
        assertEquals("处理", ret.getSteps().get("1").getStepName());
        // Actions in this payload land in actionsNew, while the older actions list stays null, so
        // both getters are checked.
        assertEquals("完成", ret.getActionsNew().get(0).getOperateName());
        assertNull(ret.getActions());
        // The appraisal's img field is one comma-separated string; two names give a two-element
        // image array.
        assertEquals(2, ret.getAppraisal().getImageList().length);
        // paidItemList holds one object and the bare number 3; only the object becomes an item, so
        // the size is 1.
        assertEquals(1, ret.getTicketPayItems().size());
        assertEquals("12.5", ret.getTicketPayItems().get(0).getPrice());
    }

    @Test
    public void missingDataEmptyArraysAndBadJsonKeepTheHead() throws Throwable {
        // No "data": the head survives, the payload stays null.
        RetPersonalInfo person = new PersonInfoCallback(null).convertResponse(body("{\"code\":\"105\",\"describe\":\"no\"}"));
        assertEquals("105", person.getCode());
        assertNull(person.getPersonalInfo());
        RetSearchCompany companies = new RetSearchCompanyCallback(null).convertResponse(body("{\"code\":\"000\"}"));
        assertEquals("000", companies.getCode());
        assertNull(companies.getList());

        // Empty arrays leave the lists unset.
        RetTicket tickets = new TicketCallback(null).convertResponse(body("{\"code\":\"000\",\"data\":[]}"));
        assertNull(tickets.getList());
        RetTurnList turn = new TurnListCallback(null).convertResponse(body("{\"code\":\"000\",\"data\":{\"top\":[],\"some\":[{\"id\":\"u\"}]}}"));
        // top is an empty array and stays null, lower is absent and stays null, and some keeps its
        // single entry.
        assertNull(turn.getTop());
        assertNull(turn.getLower());
        assertEquals("u", turn.getSome().get(0).getId());

        // Bad JSON: the JSON callbacks still return their object with an empty head...
        RetLogin login = new LoginCallback(null).convertResponse(body("<html>"));
        // For a body that is not JSON, the code falls back to the empty string rather than null.
        assertEquals("", login.getCode());
        assertNull(login.getLoginInfo());
        // ...while the Gson ones throw, which OkGo turns into onError.
        try {
            new DepositCallback(null).convertResponse(body("<html>"));
            // Reaching fail() would mean DepositCallback returned normally for a non-JSON body.
            fail();
        } catch (Exception expected) {
        }
    }
}
