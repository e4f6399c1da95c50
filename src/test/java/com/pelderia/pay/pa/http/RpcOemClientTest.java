/*
 * Calls the gift client's methods directly against the in-process backend, after init has fetched
 * the config that sets the client's root. One test walks a gift through the list, its detail, a
 * claim, the claimed box and a deletion, checking that the remaining count drops by one. Another
 * checks the request sign by changing a field after signing, and a third checks a templated GET
 * with a numeric argument. The private helpers build list and box requests for a user whose token
 * the first test registers on the backend.
 */
package com.pelderia.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.pa.dto.OemData;
import com.pelderia.pay.pa.dto.OemRequestBean;
import com.pelderia.pay.pa.dto.OemResponse;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/**
 * The gift client's calls and the request sign, against the backend stand-in after init set the roots.
 */
public class RpcOemClientTest extends SdkTestBase {

    private final RpcOemClient client = new RpcOemClient();

    @Before
    public void initTheSdk() {
        PPayCenter.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Init sets RPCClient.PAPA_ACCOUNTROOT from the config reply in the background; until it
        // equals the backend's root, the client's calls would go elsewhere, so every test waits
        // here first.
        await("roots from the config reply", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
    }

    @Test
    public void aClaimReturnsACodeLowersTheCountAndTheCodeCanBeDeletedFromTheBox() {
        BackendServer.Account user = backend.addAccount("gift-user", "secret1");
        // The backend accepts this token for the new user, and fill puts the same token into each
        // request.
        user.tokens.add("gift-token");
        String uid = String.valueOf(user.uid);
        OemBean.OemOemBean gift = giftList(uid).get(0);
        // The count comes back as a string; with, say, 10 left, both the claim reply and the next
        // list must show 9.
        int before = Integer.parseInt(gift.getSurplus_count());

        OemRequestBean.GetOemDetailRequestBean detail = new OemRequestBean.GetOemDetailRequestBean();
        fill(detail::setApp_key, detail::setUid, detail::setToken, uid);
        detail.setOem_id(gift.getOem_id());
        assertEquals(gift.getOem_name(), client.getOemDetail(detail.getParams()).getData().getUser_info().getOem_name());

        OemRequestBean.ReceiveCdkRequestBean claim = new OemRequestBean.ReceiveCdkRequestBean();
        fill(claim::setApp_key, claim::setUid, claim::setToken, uid);
        claim.setOem_id(gift.getOem_id());
        OemResponse<OemData.OemReceiveCdkData> claimed = client.receiveCdk(claim.getParams());
        assertEquals("true", claimed.getData().getIs_success());
        String code = claimed.getData().getUser_info().getCdk_code();
        assertFalse(code.isEmpty());
        // The claim reply and a fresh list must agree on the lowered count.
        assertEquals(String.valueOf(before - 1), claimed.getData().getUser_info().getSurplusCount());
        assertEquals(String.valueOf(before - 1), giftList(uid).get(0).getSurplus_count());

        List<OemBean.OemOemBean> box = giftBox(uid);
        // A fresh user's box holds only the code just claimed.
        assertEquals(1, box.size());
        assertEquals(code, box.get(0).getCdk_code());

        OemRequestBean.DelCdkRequestBean delete = new OemRequestBean.DelCdkRequestBean();
        fill(delete::setApp_key, delete::setUid, delete::setToken, uid);
        // The delete names the box entry's own id, not the gift's id.
        delete.setId(box.get(0).getCdk_id());
        assertEquals("true", client.delCdk(delete.getParams()).getData().getIs_success());
        assertTrue(giftBox(uid).isEmpty());
    }

    @Test
    public void aSignedFormIsAcceptedAndAChangedFieldNoLongerMatches() {
        OemRequestBean.GetOemByGameIdRequestBean list = new OemRequestBean.GetOemByGameIdRequestBean();
        list.setApp_key(PPayCenter.getAppKey());
        list.setCount("10");
        // getParams returns the signed form; the same map is changed and sent again below.
        Map<String, String> form = list.getParams();
        OemResponse<OemData.OemGetOmeByGameIdData> accepted = client.getOmeByGameId(form);
        assertEquals(0, accepted.getError());
        assertEquals("true", accepted.getData().getIs_success());

        // Changing count after signing leaves the old sign in the map, so the backend answers with
        // its sign error and is_success false.
        form.put("count", "11");
        OemResponse<OemData.OemGetOmeByGameIdData> refused = client.getOmeByGameId(form);
        assertEquals(BackendServer.ERROR_SIGN, refused.getError());
        assertEquals("false", refused.getData().getIs_success());
    }

    @Test
    public void aGetWithANumberForItsOneQueryKeyIsSent() {
        BackendServer.Gift gift = backend.gifts.get(0);
        // The {oem_id} placeholder takes the single int argument; the backend records the query,
        // so the value sent can be compared with the gift's id string.
        assertNotNull(RpcOemClient.doGetRequestWithArgs("/gift/gift_detail?oem_id={oem_id}", Integer.parseInt(gift.id)));
        assertEquals(gift.id, backend.lastRequest("/gift/gift_detail").param("oem_id"));
    }

    /**
     * Lists up to ten gifts for the user; the first test takes the first entry as its gift.
     */
    private List<OemBean.OemOemBean> giftList(String uid) {
        OemRequestBean.GetOemByGameIdRequestBean list = new OemRequestBean.GetOemByGameIdRequestBean();
        fill(list::setApp_key, list::setUid, list::setToken, uid);
        list.setCount("10");
        return client.getOmeByGameId(list.getParams()).getData().getUser_info().getOem_arr();
    }

    private List<OemBean.OemOemBean> giftBox(String uid) {
        OemRequestBean.MyOemListRequestBean box = new OemRequestBean.MyOemListRequestBean();
        fill(box::setApp_key, box::setUid, box::setToken, uid);
        return client.myOemList(box.getParams()).getData().getUser_info().getMy_oem_list();
    }

    /**
     * Setter lets one helper fill the three common fields of any request bean through method
     * references; the token is always gift-token.
     */
    private static void fill(Setter appKey, Setter uid, Setter token, String userId) {
        appKey.set(PPayCenter.getAppKey());
        uid.set(userId);
        token.set("gift-token");
    }

    private interface Setter {
        void set(String value);
    }
}
