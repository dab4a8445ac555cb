/*
 * Declares native static methods with no Java bodies: one returns a long handle, one takes a long,
 * and two return BigInteger values.
 */
package org.gartarel.utils;

import java.math.BigInteger;

public class utilsJNI {
    public final static native long new_AndroidUtils();
    public final static native void delete_AndroidUtils(long jarg1);
    public final static native BigInteger AndroidUtils_getCpuFamily();
    public final static native BigInteger AndroidUtils_getCpuFeatures();
}
