package com.google.android.gms.analytics;

/** Stand-in for the analytics service's tracker. */
public class Tracker {
}
