/*
 * Exercises the app's service interface against a local backend that is started before each test,
 * calling each endpoint synchronously with execute() and reading the decoded body. Each test
 * checks one server rule. Login compares a SHA-1 of the password. The video feed pages by ten and
 * echoes the page number. A repeated follow call undoes the first one.
 */
package com.lorvirex.android.niyoumo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.util.HashUtil;

import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.model.ListResult;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    @Before
    public void setUp() {
        // Started before each test so that the service from ApiHelper has a server to answer it.
        Backend.start();
    }

    @Test
    public void loginChecksTheSha1OfThePassword() throws Exception {
        RequestResult<User> ok = ApiHelper.getService().login("13800000002", HashUtil.sha1("123456")).execute().body();
        assertEquals(0, ok.code);
        assertEquals("阿杰", ok.data.getNickname());

        RequestResult<User> wrong = ApiHelper.getService().login("13800000002", HashUtil.sha1("654321")).execute().body();
        assertEquals(1, wrong.code);
        assertEquals("密码错误", wrong.message());
    }

    @Test
    public void feedPagesEchoThePageAndTotal() throws Exception {
        ListResult<Video> all = ApiHelper.getService().videoListByType(null, "", 0).execute().body().data;
        assertEquals(0, all.page);
        // Page 0 holds at most ten items: with a count of 13 it holds 10, and with a count of 4 it
        // holds all 4.
        assertEquals(Math.min(10, all.count), all.list.size());

        ListResult<Video> next = ApiHelper.getService().videoListByType(null, "", 1).execute().body().data;
        assertEquals(1, next.page);
        // Page 1 holds whatever is left past ten. A count of 13 gives 3, and a count of 4 gives 0
        // through Math.max.
        assertEquals(Math.max(0, all.count - 10), next.list.size());

        ListResult<Video> type = ApiHelper.getService().videoListByType("3", "", 0).execute().body().data;
        // Filtering by type "3" places video v3 last on the first page.
        assertEquals("v3", type.list.get(type.list.size() - 1).id);
    }

    @Test
    public void followTogglesWithTheUndoCode() throws Exception {
        RequestResult<Integer> follow = ApiHelper.getService().giveFriend("u3", "u2").execute().body();
        RequestResult<Integer> undo = ApiHelper.getService().giveFriend("u3", "u2").execute().body();
        assertEquals(0, follow.code);
        // The second identical call with the same pair of ids is the undo, so its code is 1034
        // rather than 0.
        assertEquals(1034, undo.code);
        assertNotNull(undo.message);
    }
}
