/*
 * Wraps a list of ExtensionStatus entries; users is public and null until set, so code can also
 * assign or read it directly.
 */
package org.gartarel.enty;

import java.util.List;

public class ExtensionStatusNotice
{
	public List<ExtensionStatus> users;

	public List<ExtensionStatus> getUsers()
	{
		return users;
	}

	public void setUsers(List<ExtensionStatus> users)
	{
		this.users = users;
	}

}
