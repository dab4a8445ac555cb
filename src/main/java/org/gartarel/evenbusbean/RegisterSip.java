/*
 * Declares one private id field and no accessors or other methods.
 */
package org.gartarel.evenbusbean;

public class RegisterSip {
	private String id;
}
