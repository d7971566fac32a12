/*
 * Declares no members, so it holds nothing and does nothing.
 */
package com.lanbevio.baobeiwansha.util;

public class ConstantsHolder {
}
