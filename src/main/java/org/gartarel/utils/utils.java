/*
 * Declares an empty public class with no fields or methods.
 */
package org.gartarel.utils;

public class utils {

}
