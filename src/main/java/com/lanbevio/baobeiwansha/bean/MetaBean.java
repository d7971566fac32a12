/*
 * Carries a code and a message, both strings, with get/set pairs and a toString printed under the
 * name Meta.
 */
package com.lanbevio.baobeiwansha.bean;

public class MetaBean {

    /**
     * The code is a String, so callers compare it as text, not as a number.
     */
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public String toString() {
        return "Meta{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
