// Stand-in for Facebook Audience Network's Ad (an ad service: no network, no registry here serves it).
package com.facebook.ads;

/**
 * The library's Ad declares methods such as destroy. This one is empty.
 */
public interface Ad {
}
