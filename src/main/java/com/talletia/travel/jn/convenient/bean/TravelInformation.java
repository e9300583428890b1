/*
 * Holds one page of tourist-information results as fastjson fills it in from JSON through
 * TravelInformationParser: a service flag and message, an instance id, paging counters and a list
 * of TravelInfoDetail entries. The outer object and each entry are plain get/set holders with no
 * logic or checks, and both implement Serializable.
 */
package com.talletia.travel.jn.convenient.bean;

import java.io.Serializable;
import java.util.List;

public class TravelInformation implements Serializable {
	/**
	 * Fixed version id, so serialized instances still match this class after compatible field
	 * edits.
	 */
	private static final long serialVersionUID = -3941798768712188891L;

	/**
	 * Has no initializer, so it stays null when the JSON has no such array; the getter hands out
	 * this same list, not a copy.
	 */
	private List<TravelInfoDetail> PageInquiryTouristInfoSrvOutputCollection;
	private String SERVICE_FLAG;
	private String SERVICE_MESSAGE;
	private String INSTANCE_ID;
	/**
	 * The int paging fields default to 0 when their setters are never called, so a 0 can mean
	 * either absent or an actual zero.
	 */
	private int CURRENT_PAGE;
	private int TOTAL_PAGE;
	private int TOTAL_RECORD;
	private int PAGE_SIZE;
	
	public int getTOTAL_RECORD() {
		return TOTAL_RECORD;
	}
	public void setTOTAL_RECORD(int tOTAL_RECORD) {
		TOTAL_RECORD = tOTAL_RECORD;
	}
	public int getTOTAL_PAGE() {
		return TOTAL_PAGE;
	}
	public void setTOTAL_PAGE(int tOTAL_PAGE) {
		TOTAL_PAGE = tOTAL_PAGE;
	}
	public int getCURRENT_PAGE() {
		return CURRENT_PAGE;
	}
	public void setCURRENT_PAGE(int cURRENT_PAGE) {
		CURRENT_PAGE = cURRENT_PAGE;
	}
	public String getINSTANCE_ID() {
		return INSTANCE_ID;
	}
	public void setINSTANCE_ID(String iNSTANCE_ID) {
		INSTANCE_ID = iNSTANCE_ID;
	}
	public String getSERVICE_MESSAGE() {
		return SERVICE_MESSAGE;
	}
	public void setSERVICE_MESSAGE(String sERVICE_MESSAGE) {
		SERVICE_MESSAGE = sERVICE_MESSAGE;
	}
	public String getSERVICE_FLAG() {
		return SERVICE_FLAG;
	}
	public void setSERVICE_FLAG(String sERVICE_FLAG) {
		SERVICE_FLAG = sERVICE_FLAG;
	}
	public int getPAGE_SIZE() {
		return PAGE_SIZE;
	}
	public void setPAGE_SIZE(int pAGE_SIZE) {
		PAGE_SIZE = pAGE_SIZE;
	}
	public List<TravelInfoDetail> getPageInquiryTouristInfoSrvOutputCollection() {
		return PageInquiryTouristInfoSrvOutputCollection;
	}
	public void setPageInquiryTouristInfoSrvOutputCollection(List<TravelInfoDetail> pageInquiryTouristInfoSrvOutputCollection) {
		PageInquiryTouristInfoSrvOutputCollection = pageInquiryTouristInfoSrvOutputCollection;
	}

	/**
	 * A non-static inner class, so each entry holds an implicit reference to an enclosing
	 * TravelInformation, and Java serialization of an entry also writes that enclosing object.
	 */
	public class TravelInfoDetail implements Serializable{
		private static final long serialVersionUID = -9161264055347053275L;
		private String TOURIT_INFO;
		private String TOURIT_NAME;
		private String TOURIT_TYPE;
		private String RELEASE_DATE;
		private String IMG_URL;
		private String NEW_ID;
		private String IS_COLLECTION;
		private String FAVORITE_ID;
		
		public String getTOURIT_NAME() {
			return TOURIT_NAME;
		}
		public void setTOURIT_NAME(String tOURIT_NAME) {
			TOURIT_NAME = tOURIT_NAME;
		}
		public String getTOURIT_INFO() {
			return TOURIT_INFO;
		}
		public void setTOURIT_INFO(String tOURIT_INFO) {
			TOURIT_INFO = tOURIT_INFO;
		}
		public String getTOURIT_TYPE() {
			return TOURIT_TYPE;
		}
		public void setTOURIT_TYPE(String tOURIT_TYPE) {
			TOURIT_TYPE = tOURIT_TYPE;
		}
		public String getRELEASE_DATE() {
			return RELEASE_DATE;
		}
		public void setRELEASE_DATE(String rELEASE_DATE) {
			RELEASE_DATE = rELEASE_DATE;
		}
		public String getIMG_URL() {
			return IMG_URL;
		}
		public void setIMG_URL(String iMG_URL) {
			IMG_URL = iMG_URL;
		}
		
		public String getNEW_ID() {
			return NEW_ID;
		}
		public void setNEW_ID(String nEW_ID) {
			NEW_ID = nEW_ID;
		}
		public String getIS_COLLECTION() {
			return IS_COLLECTION;
		}
		public void setIS_COLLECTION(String iS_COLLECTION) {
			IS_COLLECTION = iS_COLLECTION;
		}
		public String getFAVORITE_ID() {
			return FAVORITE_ID;
		}
		public void setFAVORITE_ID(String fAVORITE_ID) {
			FAVORITE_ID = fAVORITE_ID;
		}
	}
}
