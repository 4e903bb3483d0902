// Stand-in for the Facebook SDK Sharer.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
