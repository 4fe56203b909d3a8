/*
 * Lets fragments ask their host to dial a phone number.
 */
package com.torbemex.eurovisit.ui.main;

public interface PhoneCallInterface {
    void callPhoneNumber(String phoneNumber);
}
