package com.dorvinia.squeak.base.base.models.bean.scenedata;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An action read from its JSON form (web pages' toAction, pushes, QR codes): its fields, extraData as an
 * object or as a string, the caller's title when the JSON has none.
 */
public class ActionTest {

    @Test
    public void readsTheFieldsOfAnAction() throws Exception {
        Action action = Action.parseJson(new JSONObject(
                "{\"type\":1,\"id\":7,\"url\":\"https://a.b/c\",\"isFull\":true,\"extraData\":{\"tab\":2}}"), "");
        assertEquals(1, action.type);
        assertEquals(7L, action.id);
        assertEquals("https://a.b/c", action.url);
        assertTrue(action.isFull);
        assertFalse(action.finish);
        assertNull(action.scheme);
        assertEquals(2, action.extraData.optInt("tab"));
    }

    @Test
    public void readsExtraDataGivenAsAString() throws Exception {
        Action action = Action.parseJson(new JSONObject("{\"type\":6,\"extraData\":\"{\\\"options\\\":\\\"x\\\"}\"}"));
        assertEquals(6, action.type);
        assertEquals("x", action.extraData.optString("options"));
    }

    @Test
    public void theCallersTitleStandsWhenTheJsonHasNone() throws Exception {
        assertEquals("from page", Action.parseJson(new JSONObject("{\"type\":1}"), "from page").title);
        assertEquals("own", Action.parseJson(new JSONObject("{\"title\":\"own\"}"), "from page").title);
    }
}
