/*
 * Holds the background-music list reply: fastjson maps the upper-case keys named in the @JSONField
 * annotations onto the status fields and onto a list of BackMusic entries, and isSucess reads the
 * status flag to judge the call.
 */
package com.talletia.travel.jn.travelnote.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BackMusicBean
{
	@JSONField(name = "SERVICE_FLAG")
	private String srvFlag;
	
	@JSONField(name = "SERVICE_MESSAGE")
	private String srvMessage;
	
	@JSONField(name = "INSTANCE_ID")
	private String instanceId;
	
	/**
	 * Each element of this JSON array becomes one BackMusic, kept in the order the reply lists
	 * them.
	 */
	@JSONField(name = "InquiryBackgroundMusicSrvOutputCollection")
	private List<BackMusic> backMusices;
	
	
	/**
	 * True only for the exact flag "Y"; a null flag, a lower-case "y" or any other value counts as
	 * failure, because "Y".equals tolerates null.
	 */
	public boolean isSucess()
	{
		return "Y".equals(srvFlag);
	}
	
	public String getSrvFlag()
	{
		return srvFlag;
	}
	public void setSrvFlag(String srvFlag)
	{
		this.srvFlag = srvFlag;
	}
	public String getSrvMessage()
	{
		return srvMessage;
	}
	public void setSrvMessage(String srvMessage)
	{
		this.srvMessage = srvMessage;
	}
	public String getInstanceId()
	{
		return instanceId;
	}
	public void setInstanceId(String instanceId)
	{
		this.instanceId = instanceId;
	}
	public List<BackMusic> getBackMusices()
	{
		return backMusices;
	}
	public void setBackMusices(List<BackMusic> backMusices)
	{
		this.backMusices = backMusices;
	}
	@Override
	public String toString()
	{
		return "BackMusicBean [srvFlag=" + srvFlag + ", srvMessage=" + srvMessage + ", instanceId=" + instanceId + ", backMusices=" + backMusices + "]";
	}

	
	/**
	 * One entry of the music list, with its numeric id, display name and download address, each
	 * bound from the key in its annotation.
	 */
	public static class BackMusic
	{
		@JSONField(name = "MUSIC_ID")
		private int musicId;
		
		@JSONField(name = "NAME")
		private String name;
		
		@JSONField(name = "DOWNLOAD_URL")
		private String downloadUrl;
		
		public int getMusicId()
		{
			return musicId;
		}
		public void setMusicId(int musicId)
		{
			this.musicId = musicId;
		}
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getDownloadUrl()
		{
			return downloadUrl;
		}
		public void setDownloadUrl(String downloadUrl)
		{
			this.downloadUrl = downloadUrl;
		}
		@Override
		public String toString()
		{
			return "BackMusic [musicId=" + musicId + ", name=" + name + ", downloadUrl=" + downloadUrl + "]";
		}
		
		
	}
}
