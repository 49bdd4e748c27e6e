package com.nornerel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.data.RetSubscribePayItems;
import com.nornerel.data.RetTicket;
import com.nornerel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheItemsAndTypedPricesGoBack() {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        RetTicket.TicketItem ticket = new RetTicket().new TicketItem();
        ticket.setSubject("空调不制冷");
        ticket.setAddress("一号楼 301");
        ticket.setModify("1700000000000");
        TicketListAdapter tickets = new TicketListAdapter(parent.getContext());
        assertEquals(0, tickets.getCount());
        tickets.setList(Arrays.asList(ticket));
        View row = tickets.getView(0, null, parent);
        assertEquals("空调不制冷", text(row, R.id.tv_ticket_name));
        assertEquals("一号楼 301", text(row, R.id.tv_ticket_addr));
        assertEquals(Utils.convertTime("1700000000000"), text(row, R.id.tv_ticket_time));

        RetSubscribePayItems.PayItmeInfo fee = new RetSubscribePayItems.PayItmeInfo();
        fee.setPayDesc("上门费");
        fee.setPrice("30");
        RetSubscribePayItems.PayItmeInfo part = new RetSubscribePayItems.PayItmeInfo();
        part.setPayDesc("配件费");
        part.setPrice("0");
        List<RetSubscribePayItems.PayItmeInfo> items = Arrays.asList(fee, part);
        SubscribePayItemsListAdapter pays = new SubscribePayItemsListAdapter(parent.getContext());
        pays.setList(items);
        assertEquals(2, pays.getCount());
        View payRow = pays.getView(0, null, parent);
        assertEquals("上门费", text(payRow, R.id.tv_price_name));
        assertEquals("30", text(payRow, R.id.et_price));
        // A recycled row shows its new item, and what is typed there goes to that item only.
        assertSame(payRow, pays.getView(1, payRow, parent));
        assertEquals("配件费", text(payRow, R.id.tv_price_name));
        EditText price = payRow.findViewById(R.id.et_price);
        price.setText(" 85.5 ");
        assertEquals("85.5", part.getPrice());
        price.setText("");
        assertEquals("0", part.getPrice());
        assertEquals("30", fee.getPrice());
    }
}
