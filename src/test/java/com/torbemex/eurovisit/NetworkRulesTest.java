/*
 * Checks, without a server, how NetResponse decides success and how NetError turns a failed
 * response into a title and message. A -1 status with no body and a 502 with an HTML body both
 * fail and fall back to the generic error text. A 300 status is not ok, and a 409 JSON body
 * supplies its own reason as the title.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void failedRequestsBecomeTheUnknownErrorUnlessTheServerSentOne() {
        NetResponse noConnection = new NetResponse(-1, null);
        assertFalse(noConnection.ok());
        assertEquals("An error has occurred", NetError.fromResponse(noConnection).getTitle());

        NetResponse notJson = new NetResponse(502, "<html>Bad gateway</html>".getBytes(StandardCharsets.UTF_8));
        assertFalse(notJson.ok());
        assertEquals("Please try again.", NetError.fromResponse(notJson).getMessage());

        assertFalse(new NetResponse(300, null).ok());
        assertEquals("Full", NetError.fromResponse(new NetResponse(409,
                "{\"reason\":\"Full\",\"message\":\"No seats\",\"status\":409}".getBytes(StandardCharsets.UTF_8))).getTitle());
    }
}
