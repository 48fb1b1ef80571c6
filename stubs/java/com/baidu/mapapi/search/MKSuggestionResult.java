// Stand-in for Baidu search SDK MKSuggestionResult: only appears in MKSearchListener signatures; this app never receives one.
package com.baidu.mapapi.search;

/**
 * Holds no data, unlike the library's class.
 */
public class MKSuggestionResult {
}
