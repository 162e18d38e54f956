/*
 * Holds one mutable static flag, false at class load, shared across the process.
 */
package com.mivitra.gifmaker.gifdetail.di;

public class Globals {

    public static boolean showInterstitialOnResume = false;

}
