/** Stand-in for the GDT ad SDK's banner size (not the real SDK; see README). */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
