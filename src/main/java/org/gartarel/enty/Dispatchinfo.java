/*
 * Serializable record of five Strings: id, user_id, audio_meet_no, video_meet_no and webrtc_no,
 * each with a getter and setter that store and return the value unchanged.
 */
package org.gartarel.enty;

import java.io.Serializable;

/**
 * 显示调度关系信息
 */
public class Dispatchinfo implements Serializable
{

	/**
	 * Fixed serialVersionUID keeps stored instances loadable after compatible edits; changing it
	 * makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5825157334130998794L;
	private String audio_meet_no;
	private String id;
	private String user_id;
	private String video_meet_no;
	private String webrtc_no;

	public String getWebrtc_no()
	{
		return webrtc_no;
	}

	public void setWebrtc_no(String webrtc_no)
	{
		this.webrtc_no = webrtc_no;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getVideo_meet_no()
	{
		return video_meet_no;
	}

	public void setVideo_meet_no(String video_meet_no)
	{
		this.video_meet_no = video_meet_no;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getAudio_meet_no()
	{
		return audio_meet_no;
	}

	public void setAudio_meet_no(String audio_meet_no)
	{
		this.audio_meet_no = audio_meet_no;
	}

}
