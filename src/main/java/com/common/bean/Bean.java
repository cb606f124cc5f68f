package com.common.bean;

/**
 * Marker for the app's plain data objects.
 */
public interface Bean {
}
