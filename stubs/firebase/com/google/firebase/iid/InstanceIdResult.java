// Stand-in for Firebase's InstanceIdResult (Firebase is not served here): only what the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
