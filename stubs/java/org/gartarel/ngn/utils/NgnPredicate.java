// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.utils;

public interface NgnPredicate<T> {
    boolean apply(T t);
}
