/*
 * Drives the Retrofit client that ApiFactory builds against the local StoreServer of SignedInTest.
 * Calls are enqueued, their callbacks append to a list, and waitUntil runs the main looper until
 * the list holds the expected count. The first test uploads XML and reads it back through the full
 * sync with the right and a wrong password. The second checks that the password is not a query
 * parameter of the request that was sent.
 */
package com.teltelin.retroapi;

import com.teltelin.bahaquotearabic.SignedInTest;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ApiRequestTest extends SignedInTest {

    /** Collects the body of each answer, or what went wrong. */
    private static ErrorCallback.MyCallback<ResponseBody> into(final List<String> answers) {
        // Each answer appends exactly one string, even an unreadable body or an error, so the
        // tests can wait on the list's size.
        return new ErrorCallback.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                try {
                    // string() reads the whole body in one go and consumes it.
                    answers.add(response.body().string());
                } catch (IOException e) {
                    answers.add("unreadable " + e);
                }
            }

            @Override
            public void error(Response<?> response, Throwable failure) {
                // An HTTP error is recorded with its status code, and a failure that has no
                // response is recorded with its Throwable.
                answers.add(response != null ? "error " + response.code() : "failed " + failure);
            }
        };
    }

    /** O16: the sync client's calls reach the server and their bodies come back. */
    @Test
    public void syncCallsReachTheServerAndHandBackTheBody() throws Exception {
        ApiRequest api = ApiFactory.createServiceWithNewBaseURL(server.apiBaseUrl(), context(), ApiRequest.class);
        final List<String> answers = new ArrayList<>();
        // The &amp; entity shows whether the XML reaches the server unchanged, neither decoded nor
        // escaped again.
        String xml = "<Customers><Customer><CompanyName>Acme &amp; Sons</CompanyName></Customer></Customers>";
        api.SyncXML("SyncXML", STORE, USER, xml).enqueue(into(answers));
        waitUntil(() -> answers.size() == 1);
        assertEquals("200", new JSONObject(answers.get(0)).getString("success"));
        // The server keeps uploads per store, and the first upload for STORE must hold the XML
        // under DataXML.
        assertEquals(xml, server.uploads(STORE).get(0).get("DataXML"));

        // The same list is used, so this answer lands at index 1 and the refused one at index 2.
        api.syncall("SyncAll", session.getProperty("pref.useremail"), session.getProperty("pref.password")).enqueue(into(answers));
        waitUntil(() -> answers.size() == 2);
        JSONObject signedIn = new JSONObject(answers.get(1));
        assertEquals(STORE, signedIn.getString("StoreID"));
        // The full sync returns the earlier upload, so the XML makes the round trip through the
        // server.
        assertEquals(xml, signedIn.getJSONArray("Uploads").getJSONObject(0).getString("DataXML"));
        api.syncall("SyncAll", session.getProperty("pref.useremail"), "wrong").enqueue(into(answers));
        waitUntil(() -> answers.size() == 3);
        JSONObject refused = new JSONObject(answers.get(2));
        // The body parses as JSON, so the wrong password came back as an HTTP success whose
        // success field is -1, not through error().
        assertEquals("-1", refused.getString("success"));
    }

    /** The password of the full sync goes in the request body, not in its address. */
    @Test
    public void thePasswordStaysOutOfTheAddress() throws Exception {
        ApiRequest api = ApiFactory.createServiceWithNewBaseURL(server.apiBaseUrl(), context(), ApiRequest.class);
        // Whole responses are kept so that the raw OkHttp request behind each one can be
        // inspected.
        final List<Response<ResponseBody>> answers = new ArrayList<>();
        api.syncall("SyncAll", session.getProperty("pref.useremail"), session.getProperty("pref.password"))
                .enqueue(new ErrorCallback.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        answers.add(response);
                    }

                    // An error adds nothing, so a failed call shows up as the "timed out"
                    // assertion of waitUntil.
                    @Override
                    public void error(Response<?> response, Throwable failure) {
                    }
                });
        waitUntil(() -> answers.size() == 1);
        // raw().request() is the request as it was sent, and queryParameter gives null when its
        // URL has no Password parameter.
        assertNull(answers.get(0).raw().request().url().queryParameter("Password"));
    }
}
