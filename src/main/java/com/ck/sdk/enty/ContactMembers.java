package com.ck.sdk.enty;

/**
 * A member found by the contact search (ConstactSearchAdapter): the same record as Contactsinfo.
 */
public class ContactMembers extends Contactsinfo {

    private static final long serialVersionUID = 1L;
}
