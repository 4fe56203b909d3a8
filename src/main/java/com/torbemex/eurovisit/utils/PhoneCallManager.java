package com.torbemex.eurovisit.utils;

/**
 * Keeps the number to dial while the CALL_PHONE permission is being asked for.
 */
public class PhoneCallManager {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
