/*
 * Holds one page of theme recommendations returned by a service: paging counters, a service flag
 * and message, an instance id, and the list of ThemeRecommentBean items for the page. ThemeAdapter
 * displays these items by name and image, and passes RECOMMEND_ID on to the detail screen. All
 * members are plain accessors.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自助游图片展示（主题游）
 */

public class RountThemeRecomentInfo implements Serializable {
	private static final long serialVersionUID = 6761663035107890872L;
	    /**
	     * The total record and page counts and the current page number describe where this list
	     * sits in the paged result.
	     */
	    private int TOTAL_RECORD;
	    private int TOTAL_PAGE;
	    private int CURRENT_PAGE;
	    private String INSTANCE_ID;
		private String SERVICE_MESSAGE;
		private String SERVICE_FLAG;
		/**
		 * This holds the items for the current page only and may be null. ThemeAdapter treats a
		 * null list as empty.
		 */
		private List<ThemeRecommentBean> PageInquiryRecommendRouteSrvCollection;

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

		public List<ThemeRecommentBean> getPageInquiryRecommendRouteSrvCollection() {
			return PageInquiryRecommendRouteSrvCollection;
		}

		public void setPageInquiryRecommendRouteSrvCollection(
				List<ThemeRecommentBean> pageInquiryRecommendRouteSrvCollection) {
			PageInquiryRecommendRouteSrvCollection = pageInquiryRecommendRouteSrvCollection;
		}

		/**
		 * Because this is a non-static inner class, each bean holds a reference to an enclosing
		 * RountThemeRecomentInfo. It must therefore be created through such an instance, and it is
		 * serialized along with that instance.
		 */
		public class ThemeRecommentBean implements Serializable {

			private static final long serialVersionUID = -4381828693600969110L;

			/**
			 * ThemeAdapter sends this id to the detail screen.
			 */
			private String RECOMMEND_ID;	
			private String RECOMMEND_NAME;
			private String RECOMMEND_TYPE;
			private String BRIEF;
			/**
			 * This is a relative path. ThemeAdapter adds a fixed server prefix in front of it
			 * before loading the image.
			 */
			private String IMG_URL;

			public String getRECOMMEND_ID() {
				return RECOMMEND_ID;
			}

			public void setRECOMMEND_ID(String rECOMMEND_ID) {
				RECOMMEND_ID = rECOMMEND_ID;
			}

			public String getIMG_URL() {
				return IMG_URL;
			}

			public void setIMG_URL(String iMG_URL) {
				IMG_URL = iMG_URL;
			}

			public String getBRIEF() {
				return BRIEF;
			}

			public void setBRIEF(String bRIEF) {
				BRIEF = bRIEF;
			}

			public String getRECOMMEND_TYPE() {
				return RECOMMEND_TYPE;
			}

			public void setRECOMMEND_TYPE(String rECOMMEND_TYPE) {
				RECOMMEND_TYPE = rECOMMEND_TYPE;
			}

			public String getRECOMMEND_NAME() {
				return RECOMMEND_NAME;
			}

			public void setRECOMMEND_NAME(String rECOMMEND_NAME) {
				RECOMMEND_NAME = rECOMMEND_NAME;
			}
	}
}
