/*
 * Checks, without any server, how a request query is built and encrypted and how a decrypted reply
 * becomes user data or an error code. The query is built from a map with RequestUtil and
 * round-tripped through CryptoUtil, and replies go straight into UserParser through the parse
 * helper.
 */
package com.ew.intl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ew.intl.bean.UserData;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.UserParser;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.net.RequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The request body and reply rules every ew call rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {

    @Test
    public void requestBodyIsTheSortedQueryEncryptedOnOneUrlSafeLine() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "a b+c");
        params.put("appid", "7");
        params.put("tpsecret", null);
        String query = RequestUtil.buildQueryString(params, true, false);
        // Keys come out sorted, a null value is written as the text null, and values are
        // form-encoded: the space becomes + and the plus becomes %2B.
        assertEquals("appid=7&tpsecret=null&username=a+b%2Bc", query);

        // Tripling the query gives a plaintext of several AES blocks; the result must use only
        // letters, digits, underscore and hyphen, so it holds no line break, and must decrypt to
        // the same text.
        String body = CryptoUtil.aesEncrypt(query + query + query, "any key text");
        assertTrue(body, body.matches("[A-Za-z0-9_-]+"));
        assertEquals(query + query + query, CryptoUtil.aesDecrypt(body, "any key text"));
    }

    /** Parses a reply body (as BaseApi hands it on after decrypting) and returns "code:msg" or the user. */
    private static Object parse(String reply) throws Exception {
        final Object[] out = new Object[1];
        // parse takes the body URL-encoded, so the JSON is encoded first.
        new UserParser(RuntimeEnvironment.getApplication(), 100003, new ParseCallback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                out[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                out[0] = code + ":" + msg;
            }
        }).parse(URLEncoder.encode(reply, "utf-8"));
        return out[0];
    }

    @Test
    public void replyEnvelopeGivesDataOrTheServersErrorCode() throws Exception {
        // status 200 marks success and onestoreflag 1 makes isBoundOneStore true.
        UserData user = (UserData) parse("{\"status\":200,\"userid\":12,\"username\":\"a+b\",\"sessionid\":\"s\",\"loginflag\":1,\"onestoreflag\":1}");
        assertEquals(12, user.getUserId());
        // The + in the username survives because the test encoded it as %2B before parsing.
        assertEquals("a+b", user.getUsername());
        assertTrue(user.isBoundOneStore());
        // A status other than 200 with both error and errorMsg hands the server's code and message
        // on.
        assertEquals("10020:unknown user", parse("{\"status\":0,\"error\":10020,\"errorMsg\":\"unknown user\"}"));
        // Without errorMsg, or with a body that is not JSON, the parser answers 2002 with its own
        // fixed message.
        assertEquals("2002:The server reply could not be read.", parse("{\"status\":0,\"error\":10020}"));
        assertEquals("2002:The server reply could not be read.", parse("not json"));
    }
}
