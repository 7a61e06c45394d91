/*
 * Icon-ad result of a Promoter; a null package means there is nothing to show.
 */
package com.beltatix.promoter.v2;

public class IconAd {
    public String availablePackage;

    public boolean isAvailable() {
        return availablePackage != null;
    }
}
