/*
 * More-apps result of a Promoter; a null package means there is nothing to show.
 */
package com.beltatix.promoter.v2;

public class MoreAppsAd {
    public String availablePackage;

    public boolean isAvailable() {
        return availablePackage != null;
    }
}
