/*
 * Describes one item shown with an image, holding its id, image spot id, type, name, image URL and
 * an item URL, with three string constants available as type labels.
 */
package com.talletia.travel.jn.home.bean;

public class SceneryInfo {

    /**
     * 景点
     */
	public final static String TYPE_SCENERY = "景点";
    /**
     * 酒店
     */
    public final static String TYPE_BUSINESS = "酒店";
	
	/**
	 * 娱乐
	 */
	public final static String TYPE_ENTERTAIN = "互动游戏";
	
	private String itemUrl;
	
	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}


	/**
	 * A boxed Long, so it is null after the no-argument constructor, while imgSpotId is a
	 * primitive that starts at 0.
	 */
	private Long id;
	
    private long imgSpotId;

    private String itemType;

    private String itemName;

    private String imgUrl;
    
    public SceneryInfo() {
    }

    public SceneryInfo(Long id) {
        this.id = id;
    }

    /**
     * Leaves itemUrl unset; only setItemUrl fills it.
     */
    public SceneryInfo(Long id, long imgSpotId, String itemType, String itemName, String imgUrl) {
        this.id = id;
        this.imgSpotId = imgSpotId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.imgUrl = imgUrl;
    }

	public Long getId() {
		return id;
	}

	public long getImgSpotId() {
		return imgSpotId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImgSpotId(long imgSpotId) {
		this.imgSpotId = imgSpotId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

    
}
