/*
 * Payment tests. After a login, each pay call's JSON order goes to GameServer to create an order,
 * and the returned orderId reaches ZAWSDK.payment as billno and extrainfo.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zawsdk.common.ZAWSDK;

import layaair.game.LayaEngine;

import org.junit.Test;

public class PayTest extends GameTestBase
{
    /**
     * Builds the game's order JSON with pid, pprice and ulevel as given and every other field
     * fixed.
     */
    static String order(String pid, String price, String level)
    {
        return "{\"ext\":\"e1\",\"pname\":\"Gems\",\"pdesc\":\"60 gems\",\"pprice\":\"" + price + "\",\"pcount\":\"1\","
                + "\"coinname\":\"元宝\",\"prate\":\"10\",\"pid\":\"" + pid + "\",\"roleid\":\"r9\",\"rolename\":\"Hero\","
                + "\"serverId\":\"s3\",\"servername\":\"East\",\"ulevel\":\"" + level + "\",\"goodsid\":\"g1\"}";
    }

    @Test
    public void ordersGoThroughServerToChannelPayment() throws Exception
    {
        startServer(7);
        startGranted();
        JSBridge.showLoginUI();
        waitFor(LayaEngine.TAG, "onSDKLoginedSucess(");

        JSBridge.pay(order("p1", "6", "0"));
        String payment = waitFor(ZAWSDK.TAG, "billno=order1");
        String query = server.lastQuery;
        assertEquals("7", param(query, "platformId"));
        // pprice 6 arrives as selectMoney 600, a factor of 100; below, 30 becomes 3000.
        assertEquals("600", param(query, "selectMoney"));
        assertEquals("p1", param(query, "ext0"));
        // goodsName is compared in its raw, percent-encoded form because param does not decode.
        assertEquals("%E5%85%83%E5%AE%9D", param(query, "goodsName"));
        // ulevel 0 is reported as rolelevel 1 while 12 passes through below; "unpaid" shows no
        // success callback came.
        assertTrue(payment, payment.contains(" billno=order1 amount=6 extrainfo=order1 ")
                && payment.contains(" roleid=r9 rolename=Hero rolelevel=1 serverid=s3 ") && payment.endsWith(" unpaid"));

        JSBridge.pay(order("p2", "30", "12"));
        payment = waitFor(ZAWSDK.TAG, "billno=order2");
        assertEquals("3000", param(server.lastQuery, "selectMoney"));
        assertTrue(payment, payment.contains(" amount=30 extrainfo=order2 ") && payment.contains(" rolelevel=12 "));

        query = server.lastQuery;
        // An order without goodsid must not reach the server; the 300 ms sleep gives a stray
        // request time to arrive before lastQuery is compared.
        JSBridge.pay(order("p3", "6", "1").replace(",\"goodsid\":\"g1\"", ""));
        Thread.sleep(300);
        assertEquals(query, server.lastQuery);
    }

    @Test
    public void serverDownGives50() throws Exception
    {
        startGranted();
        JSBridge.pay(order("p1", "6", "1"));
        waitFor(LayaEngine.TAG, "SendGameMessage(50,\"验证订单失败!\")");
    }
}
