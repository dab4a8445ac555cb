package org.gartarel.enty;

import java.io.Serializable;

/**
 * Payload of the login reply (LogionResponse). No caller reads its fields.
 */
public class LogionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
