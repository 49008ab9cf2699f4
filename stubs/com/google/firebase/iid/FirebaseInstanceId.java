// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid.FirebaseInstanceId), whose
// ids and tokens come from Google's servers: here the id and token are made on this machine
// (random UUIDs), kept for the life of the process until deleteInstanceId() drops them.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A finished task holding this instance's id and token (made on first use). */
    public Task<InstanceIdResult> getInstanceId() {
        final String currentId;
        final String currentToken;
        synchronized (this) {
            if (token == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
                token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            }
            currentId = id;
            currentToken = token;
        }
        return Task.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return currentId;
            }

            @Override
            public String getToken() {
                return currentToken;
            }
        });
    }

    /** Drops the id and token; the next getInstanceId() makes new ones. */
    public void deleteInstanceId() throws IOException {
        synchronized (this) {
            id = null;
            token = null;
        }
    }
}
