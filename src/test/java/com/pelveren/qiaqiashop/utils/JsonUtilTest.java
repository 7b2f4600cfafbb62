/*
 * Checks that JsonUtil.getCode reads a reply's code and data whether data is an array, a string or
 * absent, and that isSuccess is false for a missing code or a null reply. It also checks that
 * GsonUtil returns null, or an empty list, for text that is not JSON and for null, instead of
 * throwing.
 */
package com.pelveren.qiaqiashop.utils;

import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.UserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void answersAreReadWhateverTheirShape() throws Exception {
        CodeBean list = JsonUtil.getCode(new JSONObject("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"user_id\":\"7\"}]}"));
        assertTrue(JsonUtil.isSuccess(list));
        // data is kept as JSON text, so a list inside it is parsed again with jsonToList.
        assertEquals("7", GsonUtil.jsonToList(list.getData(), UserBean.class).get(0).getUser_id());

        CodeBean text = JsonUtil.getCode(new JSONObject("{\"code\":200,\"data\":\"done\"}"));
        assertEquals("done", text.getData());

        CodeBean missing = JsonUtil.getCode(new JSONObject("{\"msg\":\"x\"}"));
        assertFalse(JsonUtil.isSuccess(missing));
        assertNull(missing.getData());
        assertFalse(JsonUtil.isSuccess(JsonUtil.getCode(null)));
        // isSuccess also takes a bare int code, and 2000 is not a success.
        assertFalse(JsonUtil.isSuccess(2000));
    }

    @Test
    public void gsonGivesNullOrAnEmptyMutableListForTextThatIsNotJson() {
        assertNull(GsonUtil.GsonToBean("not json {", UserBean.class));
        assertNull(GsonUtil.GsonToBean(null, UserBean.class));
        List<UserBean> list = GsonUtil.jsonToList("not json [", UserBean.class);
        assertTrue(list.isEmpty());
        // The empty list given for bad input accepts add, so callers can fill it.
        list.add(new UserBean());
        assertTrue(GsonUtil.jsonToList(null, UserBean.class).isEmpty());
    }
}
