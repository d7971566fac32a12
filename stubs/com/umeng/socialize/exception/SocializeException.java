/*
 * Stand-in for Umeng social's com.umeng.socialize.exception.SocializeException (Umeng socialize
 * can't be had): the error an auth listener's onError receives.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
