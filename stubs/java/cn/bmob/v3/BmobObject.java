// Stand-in for the Bmob SDK's BmobObject: a row of the table named by the subclass, kept by the in-memory store in Bmob.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonObject;

import java.util.Map;

public class BmobObject {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** Adds this object as a new row; the listener gets its new objectId. */
    public void save(final SaveListener<String> listener) {
        final String id;
        synchronized (Bmob.class) {
            id = Bmob.newObjectId();
            objectId = id;
            Bmob.table(getClass().getSimpleName()).put(id, Bmob.GSON.toJsonTree(this).getAsJsonObject());
        }
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(id, null);
            }
        });
    }

    /** Replaces the row objectId with this object's fields. */
    public void update(String objectId, UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.class) {
            Map<String, JsonObject> rows = Bmob.table(getClass().getSimpleName());
            if (objectId != null && rows.containsKey(objectId)) {
                this.objectId = objectId;
                rows.put(objectId, Bmob.GSON.toJsonTree(this).getAsJsonObject());
            } else {
                error = notFound(objectId);
            }
        }
        answer(listener, error);
    }

    /** Removes the row of this object's objectId. */
    public void delete(UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.class) {
            if (objectId == null || Bmob.table(getClass().getSimpleName()).remove(objectId) == null) {
                error = notFound(objectId);
            }
        }
        answer(listener, error);
    }

    private BmobException notFound(String id) {
        return new BmobException(101, "object not found for " + id + ".");
    }

    private static void answer(final UpdateListener listener, final BmobException error) {
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(error);
            }
        });
    }
}
