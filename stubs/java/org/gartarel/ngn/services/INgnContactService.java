// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.services;

import org.gartarel.ngn.model.NgnContact;

public interface INgnContactService {
    NgnContact getContactByUri(String uri);
}
