package com.galtefen.basemoudle.bmobdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elviza.duilian.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

@RunWith(RobolectricTestRunner.class)
public class UserInfoBmobTest {

    /** The users a query by userId finds. */
    public static List<UserInfo> find(String userId) {
        final List<UserInfo> found = new ArrayList<>();
        new BmobQuery<UserInfo>().addWhereEqualTo("userId", userId).findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                found.addAll(list);
            }
        });
        Ui.idle();
        return found;
    }

    /** A saved user is found by its userId (and no other), and is gone after delete. */
    @Test
    public void savedFoundByFieldGoneAfterDelete() {
        Bmob.reset();
        UserInfo user = new UserInfo();
        user.setUserId("u-save");
        user.setVipType(3);
        user.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        Ui.idle();
        List<UserInfo> found = find("u-save");
        assertEquals(1, found.size());
        assertEquals(3, found.get(0).getVipType());
        assertTrue(find("u-other").isEmpty());

        found.get(0).delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
        Ui.idle();
        assertTrue(find("u-save").isEmpty());
    }
}
