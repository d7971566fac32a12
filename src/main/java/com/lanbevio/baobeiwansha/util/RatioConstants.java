/*
 * Mutable static width and height pairs; both default to 640 by 280.
 */
package com.lanbevio.baobeiwansha.util;

public class RatioConstants {

    public static int maxWidth = 640;
    public static int maxHeight = 280;


    public static int fullWidth = 640;
    public static int fullHeight = 280;
}
