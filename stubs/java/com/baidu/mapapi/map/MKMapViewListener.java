// Stand-in for Baidu's MKMapViewListener: map view events; the renderer stand-in reports none.
package com.baidu.mapapi.map;

/**
 * Declares no callbacks, unlike the library's listener.
 */
public interface MKMapViewListener {
}
