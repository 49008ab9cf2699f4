// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid.InstanceIdResult): the id and
// the push token of this app instance.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
