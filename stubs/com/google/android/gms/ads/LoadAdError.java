/*
 * Stand-in for Google Mobile Ads (not the real library): the error of a failed ad load.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
