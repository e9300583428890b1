/*
 * Serializable record for one listed place or item, from scenic spots and hotels to goods and
 * travel notes, where most members are plain get/set pairs. Two pairs of fields are kept in step:
 * spotsJson with spotList and sceneryJson with sceneryList. Setting a JSON string parses each
 * array element into a PictureItem, first through org.json and then through fastjson, and setting
 * a list writes its fastjson text back into the string. guidefileStatus is set from the file
 * system: the full constructor and setId mark it DOWNLOADED when a zip named after the id already
 * exists in AppConfig.GUIDE_DIR. The TYPE_ constants are the string codes held in type and
 * baseInfoType, and the three int constants are the values of guidefileStatus.
 */
package com.talletia.travel.jn.home.bean;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 基础信息数据类。
 * 
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are the values of guidefileStatus. Within this class only DOWNLOADED is ever assigned,
	 * by the full constructor and setId, so DOWNLOADING and a return to WAIT_DOWNLOAD come only
	 * through setGuidefileStatus or a direct write to the public field.
	 */
	public static final int WAIT_DOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOADED = 2;

	/**
	 * Type codes are plain strings, so compare them with equals. Java names and values differ in
	 * places: TYPE_SCENERY is "SCENE", TYPE_WC is "TOILET", TYPE_STOP is "PARKING" and TYPE_NOTE
	 * is "NOTES".
	 */
	public static final String TYPE_SCENERY = "SCENE";// 景点
	public static final String TYPE_HOTEL = "HOTEL";// 酒店
	public static final String TYPE_KTV = "KTV"; // KTV

	public static final String TYPE_FOOD = "FOOD";// 美食
	public static final String TYPE_RESTAURANT = "RESTAURANT"; // 餐厅/饭店
	public static final String TYPE_MERCHANT = "MERCHANT"; // 商家

	public static final String TYPE_SPECIALTY = "GOODS";// 特产
	public static final String TYPE_BUSINESS = "SHOPPING";// 商业
	public static final String TYPE_AGENCY = "AGENCY";// 旅行社

	public static final String TYPE_ATM = "ATM"; // 取款机
	public static final String TYPE_BANK = "BANK"; // 银行营业点
	public static final String TYPE_WC = "TOILET"; // 卫生间

	public static final String TYPE_ROUTE = "ROUTE"; // 路线
	public static final String TYPE_AMUSEMENT = "ENTERTAINMENT"; // 娱乐

	public static final String TYPE_STOP = "PARKING"; // 停车场
	public static final String TYPE_PHOTO = "PHOTO"; // 照片
	public static final String TYPE_NEWS = "NEWS"; // 新闻资讯
	public static final String TYPE_NOTE = "NOTES"; // 游记攻略
	public static final String TYPE_EXPITEM = "EXPITEM";// 商品
	/**
	 * 攻略/游记关于商品的type：全部
	 */
	public static final String TYPE_ALL = "";
	/**
	 * 添加收藏
	 */
	public static final String TYPE_COLLECTION_ADD = "ADD";
	/**
	 * 取消收藏
	 */
	public static final String TYPE_COLLECTION_DELETE = "DELETE";

	/**
	 * 单点ID
	 */
	private String id;
	/**
	 * 单点名称
	 */
	private String name;
	/**
	 * 单点类型，一般是BaseInfo中static final 修饰的字符常量： <br>
	 * 景点——景点（别名：景区、区域、旅游区、风景区） ----TYPE_SCENARY<br>
	 * 餐厅——饭店、餐厅、特色餐館、风味餐馆 ----TYPE_RESTAURANT<br>
	 * 酒店——酒店 ----TYPE_HOTEL 特产——特色商品、商品、特产 ----TYPE_SPECIALTY <br>
	 * 娱乐——娱乐 ----TYPE_AMUSEMENT
	 */
	private String type;
	/**
	 * 评星或评级
	 */
	private String stars;
	/**
	 * 所在地区，例如：市中 平阴 长清 历下
	 */
	private String region;
	/**
	 * 地点
	 */
	private String address;
	/**
	 * 摘要
	 */
	private String abstr;
	/**
	 * 简介
	 */
	private String desc;
	/**
	 * 特色，例如：赏红枫，登千佛山，览济南，交朋友
	 */
	private String features;
	/**
	 * 电话号码
	 */
	private String phone;
	/**
	 * 纬度
	 */
	private Double latitude;
	/**
	 * 经度
	 */
	private Double lontitude;
	/**
	 * 价格，例如：100
	 */
	private String price;
	/**
	 * 离线下载压缩包文件名，例如：s006.zip
	 */
	private String guidefile;
	/**
	 * 蓝牙设备别名，例如：XIE SHAN G
	 */
	private String deviceName;
	/**
	 * 本地文件索引状态，默认值： 0:没有该离线文件，可从网络获取 1:离线文件包正在本地下载解压中 2:离线文件包已在本地完成下载解压
	 */
	public int guidefileStatus;
	/**
	 * 详情跳转页的下载进度
	 */
	public int downloadPercent;
	/**
	 * 收藏id
	 */
	private String favoriteId;

	/**
	 * 下载后的景点卡片列表
	 */
	private List<PictureItem> spotList;
	/**
	 * 下载后的景区卡片列表
	 */
	private List<PictureItem> sceneryList;
	/**
	 * 下载后的景点卡片json字符串
	 */
	private String spotsJson;
	/**
	 * 下载后的景区卡片json字符串
	 */
	private String sceneryJson;
	/**
	 * 详情跳转页商家id
	 */
	private String nodeCode;
	/**
	 * 距离
	 */
	private String distance;
	/**
	 * 电子邮箱
	 */
	private String email;
	/**
	 * 搜索关键字
	 */
	private String keyWord;

	/**
	 * 基础资讯类型，是BaseInfo中static final 修饰的字符常量： <br>
	 * 景点——景点（别名：景区、区域、旅游区、风景区） ----TYPE_SCENARY<br>
	 * 餐厅——饭店、餐厅、特色餐館、风味餐馆 ----TYPE_RESTAURANT<br>
	 * 酒店——酒店 ----TYPE_HOTEL 特产——特色商品、商品、特产 ----TYPE_SPECIALTY <br>
	 * 娱乐——娱乐 ----TYPE_AMUSEMENT
	 */
	private String baseInfoType;
	/**
	 * 营业时间<br>
	 * 如："09:00:00 - 17:00:00"
	 */
	private String businessHours;
	/**
	 * 营业范围<br>
	 * 如："餐饮"
	 */
	private String business;
	/*
	 * 景区详情中添加：评分分项：如环境，设施，服务，卫生
	 */
	private String environmentScore;// 环境
	/**
	 * Like environmentScore, the facility, service and hygiene scores are raw strings, with no
	 * parsing or range check in this class.
	 */
	private String facilitiesScore;// 设施
	private String serviceScore;// 服务
	private String healthScore;// 卫生
	/*
	 * 商品详情中添加
	 */
	private String commentGrade;// 5 商品级别
	/**
	 * All goods-detail fields are strings, including the sold count and the remaining buy time, so
	 * any numeric handling is left to the code that reads them.
	 */
	private String preferentialPolicies;// 6商品优惠政策
	private String packageInfo;// 7商品件包装

	private String isAnytimeRefund;// 8任意时刻退款
	private String isOverdueRefund;// 9逾期一小时没有使用就退款

	private String buyTimeRemaining;// 10距离商品过期还剩多少时间
	/**
	 * The list parser fills this from NUMBER_SOLD, using "0" when the key is absent. The other
	 * goods fields stay null unless their setters are called.
	 */
	private String numberSold;// 11已消费
	private String itemLeve;// 12价格
	/*
	 * 游记攻略详情中添加
	 */
	private String converImageUrl;// 封面
	/**
	 * This is held as text and shown together with unit. For example, "50" with a day unit reads
	 * as fifty days. Nothing here converts between units.
	 */
	private String travelDuration;// 旅行时长，单位是天，如果travelDuration=50，则是50天
	private String unit;// 显示单位：天、小时等
	/**
	 * This is a primitive double, so it reads 0.0 when never set. Neither constructor nor toString
	 * touches it.
	 */
	private double averageSpend;// 人均消费
	/**
	 * 是否可信商家
	 */
	private boolean credible;
	/**
	 * 喜欢的商品列表
	 */
	private List<LikeGoodsInfo> ListGoodsList;
	/**
	 * 折扣价
	 */
	private String discountPrice;
	/**
	 * 介绍
	 */
	private String brief;
	/**
	 *商品的收藏人数
	 */
	private String collectionNum;
	/**
	 * Stored as given. It is not part of the full constructor or of toString.
	 */
	private String sharedUrl;

	/**
	 	* @Fields specialtyBuyNeedKnow : 特产的购买须知
	 */
	private String specialtyBuyNeedKnow;
	/**
	 * 分享URL
	 * @return
	 */
	public String getSharedUrl() {
		return sharedUrl;
	}

	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}

	public String getSpecialtyBuyNeedKnow() {
		return specialtyBuyNeedKnow;
	}

	public void setSpecialtyBuyNeedKnow(String specialtyBuyNeedKnow) {
		this.specialtyBuyNeedKnow = specialtyBuyNeedKnow;
	}

	public List<LikeGoodsInfo> getListGoodsList() {
		return ListGoodsList;
	}

	/**
	 * The caller's list reference is stored without copying, so getListGoodsList returns that same
	 * instance and later changes by the caller show through.
	 */
	public void setListGoodsList(List<LikeGoodsInfo> listGoodsList) {
		ListGoodsList = listGoodsList;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	/**
	 * Leaves every field at its Java default. guidefileStatus therefore starts at WAIT_DOWNLOAD
	 * (0), and both card lists are null until a setter fills them.
	 */
	public BaseInfo() {
	}

	/**
	 * Assigns the id field directly rather than through setId. No guide zip lookup happens, so
	 * guidefileStatus stays WAIT_DOWNLOAD even if a matching zip is present.
	 */
	public BaseInfo(String id) {
		this.id = id;
	}

	public boolean isCredible() {
		return credible;
	}

	public void setCredible(boolean credible) {
		this.credible = credible;
	}

	/**
	 * 构造函数
	 * 
	 * @param id
	 * @param name
	 * @param type
	 * @param stars
	 * @param address
	 * @param abstr
	 * @param desc
	 * @param features
	 * @param phone
	 * @param longitude
	 * @param latitude
	 * @param price
	 * @param guidefile
	 * @param nodeCode
	 */
	public BaseInfo(String id, String name, String type, String stars,
			String region, String address, String abstr, String desc,
			String features, String phone, Double latitude, Double longitude,
			String price, String guidefile, String favoriteId,
			String spotsJson, String sceneryJson, String email,
			String businessHours, String business, String nodeCode,String deviceName) {

		this.id = id;
		this.name = name;
		this.type = type;
		this.stars = stars;
		this.region = region;
		this.address = address;
		this.abstr = abstr;
		this.desc = desc;
		this.features = features;
		this.phone = phone;
		// Parameter order is latitude then longitude. The longitude lands in the field spelled
		// lontitude, which getLontitude and toString read.
		this.latitude = latitude;
		this.lontitude = longitude;
		this.price = price;
		this.guidefile = guidefile;
		this.deviceName = deviceName;
		// Marks the guide as downloaded only when a zip named after the id exists; for example, id
		// s003 looks for AppConfig.GUIDE_DIR + "s003.zip". When the file is absent the status
		// stays 0.
		if (new File(AppConfig.GUIDE_DIR + id + ".zip").exists()) {
			guidefileStatus = BaseInfo.DOWNLOADED;
		}
		this.favoriteId = favoriteId;
		this.spotsJson = spotsJson;
		// Going through the setter parses sceneryJson into sceneryList at this point, in addition
		// to storing the string.
		this.setSceneryJson(sceneryJson);
		this.setEmail(email);
		this.setBusinessHours(businessHours);
		this.setBusiness(business);
		this.nodeCode = nodeCode;
		// One try covers both arrays. If spotsJson is not a JSON array, the JSONException jumps
		// past the scenery block below and leaves spotList null.
		try {
			// A null string skips parsing and leaves spotList null, while "[]" yields an empty
			// list.
			if(null!=spotsJson){
				JSONArray spotArray;
				spotArray = new JSONArray(spotsJson);
				List<PictureItem> spotPics = new ArrayList<PictureItem>();
				for (int i = 0; i < spotArray.length(); i++) {
					// Each element has its own catch, so an element that fastjson cannot map is
					// printed and skipped while the rest are kept. For example, three elements
					// with a bad second one give a two-item list.
					try {
						// Each org.json element is turned back into JSON text with toString and
						// then mapped to a PictureItem by fastjson.
						PictureItem pictureItem = JSON.parseObject(
								spotArray.get(i).toString(), PictureItem.class);
						spotPics.add(pictureItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The list is assigned only once the loop has finished.
				spotList = spotPics;
			}
			if (null != sceneryJson) {
				JSONArray sceneryArray;
				sceneryArray = new JSONArray(sceneryJson);
				List<PictureItem> sceneryPics = new ArrayList<PictureItem>();
				// Scenery elements have no per-item catch. Only org.json's JSONException is caught
				// below, so a runtime exception from fastjson leaves the constructor.
				for (int i = 0; i < sceneryArray.length(); i++) {
					PictureItem pictureItem = JSON.parseObject(
							sceneryArray.get(i).toString(), PictureItem.class);
					sceneryPics.add(pictureItem);
				}
				sceneryList = sceneryPics;
			}
		} catch (JSONException e1) {
			// Parse errors are printed and swallowed, and the object is still built with the
			// fields assigned above.
			e1.printStackTrace();
		}
	}

	public String getBaseInfoType() {
		return baseInfoType;
	}

	public void setBaseInfoType(String baseInfoType) {
		this.baseInfoType = baseInfoType;
	}

	/**
	 * 获得摘要
	 * 
	 * @return 摘要
	 */
	public String getAbstr() {
		return abstr;
	}

	/**
	 * 获得地址
	 * 
	 * @return 获得地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 获得营业范围，例如：餐饮
	 * 
	 * @return 营业范围
	 */
	public String getBusiness() {
		return business;
	}

	/**
	 * 获得营业时间，格式例如："08:00-18:00"
	 * 
	 * @return 营业时间
	 */
	public String getBusinessHours() {
		return businessHours;
	}

	/**
	 * 获得简介
	 * 
	 * @return 简介
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 获得蓝牙设备别名
	 * 
	 * @return 蓝牙设备别名
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * 获得距离
	 * 
	 * @return 距离
	 */
	public String getDistance() {
		return distance;
	}

	/**
	 * 获得邮箱
	 * 
	 * @return
	 */
	public String getEmail() {
		return email;
	}

	/**
	 *获得收藏id
	 *
	 * @return
	 */
	public String getFavoriteId() {
		return favoriteId;
	}

	/**
	 * 获得特色，例如：赏红枫，登千佛山，览济南，交朋友
	 * 
	 * @return 特色
	 */
	public String getFeatures() {
		return features;
	}

	public String getGuidefile() {
		return guidefile;
	}

	/**
	 * 获得ID
	 * 
	 * @return 单点ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 获得关键字
	 * 
	 * @return 关键字
	 */
	public String getKeyWord() {
		return keyWord;
	}

	/**
	 * 获得纬度
	 * 
	 * @return 纬度
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * 获得经度
	 * 
	 * @return 经度
	 */
	public Double getLontitude() {
		return lontitude;
	}

	/**
	 * 获得名称，例如：千佛山
	 * 
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获得商家ID
	 * 
	 * @return 商家ID
	 */
	public String getNodeCode() {
		return nodeCode;
	}

	/**
	 * 获得电话号码
	 * 
	 * @return 电话号码
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 获得价格
	 * 
	 * @return 价格
	 */
	public String getPrice() {
		return price;
	}

	public String getRegion() {
		return region;
	}

	public String getSceneryJson() {
		return sceneryJson;
	}

	public List<PictureItem> getSceneryList() {
		return sceneryList;
	}

	/**
	 * 获得线路卡片列表
	 * 
	 * @return 线路卡片
	 */
	public List<PictureItem> getSpotList() {
		return spotList;
	}

	/**
	 * 获得线路卡片json列表
	 * 
	 * @return
	 */
	public String getSpotsJson() {
		return spotsJson;
	}

	/**
	 * 获得评星/评级
	 * 
	 * @return 评星/评级
	 */
	public String getStars() {
		return stars;
	}

	/**
	 * 获得类型
	 * 
	 * @return 类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置摘要
	 * 
	 * @param abstr
	 *            摘要
	 */
	public void setAbstr(String abstr) {
		this.abstr = abstr;
	}

	/**
	 * 设定地址字符串
	 * 
	 * @param address
	 *            地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 设置营业范围
	 * 
	 * @param business
	 *            营业范围
	 */
	public void setBusiness(String business) {
		this.business = business;
	}

	/**
	 * 设置营业时间，例如："08:00:00-18:00:00"，精确到秒
	 * 
	 * @param businessHours
	 *            营业时间
	 */
	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	/**
	 * 设定简介字符串
	 * 
	 * @param desc
	 *            简介
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 设置蓝牙设备别名
	 * 
	 * @param deviceName
	 *            蓝牙设备别名
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * 设定距离
	 * 
	 * @param distance
	 *            距离
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * 设置邮箱
	 * 
	 * @param email
	 *            邮箱
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 设置收藏id
	 */
	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	/**
	 * 设置特色，例如：赏红枫，登千佛山，览济南，交朋友
	 * 
	 * @param features
	 *            特色
	 */
	public void setFeatures(String features) {
		this.features = features;
	}

	/**
	 * 设置离线下载压缩包文件名，例如：s006.zip
	 * 
	 * @param guidefile
	 */
	public void setGuidefile(String guidefile) {
		this.guidefile = guidefile;
	}

	/**
	 * 设置ID，例如：s003
	 * 
	 * @param id
	 *            ID
	 */
	public void setId(String id) {
		// The zip check runs before the id is stored and can only raise the status to DOWNLOADED.
		// An id with no zip leaves any earlier status unchanged, and a null id is concatenated as
		// the text "null".
		if (new File(AppConfig.GUIDE_DIR + id + ".zip").exists()) {
			guidefileStatus = BaseInfo.DOWNLOADED;
		}
		this.id = id;
	}

	/**
	 * 设置关键字
	 * 
	 * @param keyWord
	 *            关键字
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * 设置纬度
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 设置经度
	 */
	public void setLontitude(Double longitude) {
		this.lontitude = longitude;
	}

	/**
	 * 设置名称，例如：千佛山
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置商家ID
	 * 
	 * @param nodeCode
	 *            商家ID
	 */
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	/**
	 * 设置电话号码
	 * 
	 * @param phone
	 *            电话号码
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 设置价格，例如：100
	 * 
	 * @param price
	 *            价格
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 设置地区
	 * 
	 * @param region
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * 设置景区卡片列表
	 * 
	 * @param sceneryJson
	 */
	public void setSceneryJson(String sceneryJson) {
		// The string is stored even if it later fails to parse. In that case sceneryList keeps
		// whatever it held before.
		this.sceneryJson = sceneryJson;
		// Passing null stores null but leaves sceneryList as it was.
		if (null != sceneryJson) {
			JSONArray sceneryArray;
			try {
				sceneryArray = new JSONArray(sceneryJson);
				List<PictureItem> sceneryPics = new ArrayList<PictureItem>();
				for (int i = 0; i < sceneryArray.length(); i++) {
					// Only org.json's JSONException is caught, so a runtime error from fastjson on
					// any element propagates to the caller.
					PictureItem pictureItem = JSON.parseObject(
							sceneryArray.get(i).toString(), PictureItem.class);
					sceneryPics.add(pictureItem);
				}
				// The new list replaces the old one only after every element has been mapped.
				sceneryList = sceneryPics;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置景区卡片列表
	 * 
	 * @param sceneryList
	 */
	public void setSceneryList(List<PictureItem> sceneryList) {
		// Writes the fastjson text of the list so that sceneryJson mirrors the list just set. The
		// list reference itself is kept, not copied, so later changes to it are not reflected in
		// sceneryJson.
		this.sceneryJson = JSON.toJSONString(sceneryList);
		this.sceneryList = sceneryList;
	}

	/**
	 * 设置线路卡片列表
	 * 
	 * @param spotList
	 */
	public void setSpotList(List<PictureItem> spotList) {
		// Follows the same pairing as setSceneryList: spotsJson becomes the fastjson text of
		// spotList. The list parser relies on this to fill both fields from PictureCollection.
		this.spotsJson = JSON.toJSONString(spotList);
		this.spotList = spotList;
	}

	/**
	 * 设置卡片列表
	 * 
	 * @param spotsJson
	 */
	public void setSpotsJson(String spotsJson) {
		// Mirrors setSceneryJson. A null value stores null without touching spotList, and a string
		// that is not a JSON array is kept while spotList keeps its old value. Unlike the
		// constructor, there is no per-element catch here, so a fastjson failure on one element
		// escapes this method.
		this.spotsJson = spotsJson;
		if (null != spotsJson) {
			JSONArray spotArray;
			try {
				spotArray = new JSONArray(spotsJson);
				List<PictureItem> spotPics = new ArrayList<PictureItem>();
				for (int i = 0; i < spotArray.length(); i++) {
					PictureItem pictureItem = JSON.parseObject(
							spotArray.get(i).toString(), PictureItem.class);
					spotPics.add(pictureItem);
				}
				spotList = spotPics;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置评星
	 * 
	 * @param stars
	 *            评星
	 */
	public void setStars(String stars) {
		this.stars = stars;
	}

	/**
	 * 设置单点的类型，传入参数string的值是BaseInfo中static final 修饰的字符常量： <br>
	 * 景点——景点（别名：景区、区域、旅游区、风景区） ----TYPE_SCENARY<br>
	 * 餐厅——饭店、餐厅、特色餐館、风味餐馆 ----TYPE_RESTAURANT<br>
	 * 酒店——酒店 ----TYPE_HOTEL 特产——特色商品、商品、特产 ----TYPE_SPECIALTY <br>
	 * 娱乐——娱乐 ----TYPE_AMUSEMENT
	 * 
	 * @param type
	 *            类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	public int getGuidefileStatus() {
		return guidefileStatus;
	}

	/**
	 * This setter sits alongside the public field and has no range check. Any int is accepted,
	 * though the class defines only 0, 1 and 2.
	 */
	public void setGuidefileStatus(int guidefileStatus) {
		this.guidefileStatus = guidefileStatus;
	}

	public String getEnvironmentScore() {
		return environmentScore;
	}

	public void setEnvironmentScore(String environmentScore) {
		this.environmentScore = environmentScore;
	}

	public String getFacilitiesScore() {
		return facilitiesScore;
	}

	public void setFacilitiesScore(String facilitiesScore) {
		this.facilitiesScore = facilitiesScore;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public String getHealthScore() {
		return healthScore;
	}

	public void setHealthScore(String healthScore) {
		this.healthScore = healthScore;
	}

	public String getPreferentialPolicies() {
		return preferentialPolicies;
	}

	public void setPreferentialPolicies(String preferentialPolicies) {
		this.preferentialPolicies = preferentialPolicies;
	}

	public String getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(String packageInfo) {
		this.packageInfo = packageInfo;
	}

	public String getIsAnytimeRefund() {
		return isAnytimeRefund;
	}

	public void setIsAnytimeRefund(String isAnytimeRefund) {
		this.isAnytimeRefund = isAnytimeRefund;
	}

	public String getIsOverdueRefund() {
		return isOverdueRefund;
	}

	public void setIsOverdueRefund(String isOverdueRefund) {
		this.isOverdueRefund = isOverdueRefund;
	}

	public String getNumberSold() {
		return numberSold;
	}

	public void setNumberSold(String numberSold) {
		this.numberSold = numberSold;
	}

	public String getItemLeve() {
		return itemLeve;
	}

	/**
	 * The list parser puts ITEM_LEVEL into stars, not into this field.
	 */
	public void setItemLeve(String itemLeve) {
		this.itemLeve = itemLeve;
	}

	public String getBuyTimeRemaining() {
		return buyTimeRemaining;
	}

	public void setBuyTimeRemaining(String buyTimeRemaining) {
		this.buyTimeRemaining = buyTimeRemaining;
	}

	public String getCommentGrade() {
		return commentGrade;
	}

	public void setCommentGrade(String commentGrade) {
		this.commentGrade = commentGrade;
	}

	public int getDownloadPercent() {
		return downloadPercent;
	}

	/**
	 * No bounds are enforced; the value is stored exactly as passed.
	 */
	public void setDownloadPercent(int downloadPercent) {
		this.downloadPercent = downloadPercent;
	}

	public String getConverImageUrl() {
		return converImageUrl;
	}

	public void setConverImageUrl(String converImageUrl) {
		this.converImageUrl = converImageUrl;
	}

	public String getTravelDuration() {
		return travelDuration;
	}

	public void setTravelDuration(String travelDuration) {
		this.travelDuration = travelDuration;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getAverageSpend() {
		return averageSpend;
	}

	public void setAverageSpend(double averageSpend) {
		this.averageSpend = averageSpend;
	}

	@Override
	public String toString() {
		// The output covers the location, contact, download, score and goods fields. It leaves out
		// baseInfoType, credible, the travel-note fields, averageSpend, the liked-goods list,
		// discountPrice, brief, collectionNum, sharedUrl and specialtyBuyNeedKnow.
		return "BaseInfo [id=" + id + ", name=" + name + ", type=" + type
				+ ", stars=" + stars + ", region=" + region + ", address="
				+ address + ", abstr=" + abstr + ", desc=" + desc
				+ ", features=" + features + ", phone=" + phone + ", latitude="
				+ latitude + ", lontitude=" + lontitude + ", price=" + price
				+ ", guidefile=" + guidefile + ", favoriteId=" + favoriteId
				+ ", nodeCode=" + nodeCode + ", distance=" + distance
				+ ", keyWord=" + keyWord + ", deviceName=" + deviceName
				+ ", spotsJson=" + spotsJson + ", sceneryJson=" + sceneryJson
				+ ", email=" + email + ", businessHours=" + businessHours
				+ ", business=" + business + ", spotList=" + spotList
				+ ", sceneryList=" + sceneryList + ", guidefileStatus="
				+ guidefileStatus + ", downloadPercent=" + downloadPercent
				+ ", environmentScore=" + environmentScore
				+ ", facilitiesScore=" + facilitiesScore + ", serviceScore="
				+ serviceScore + ", healthScore=" + healthScore
				+ ", commentGrade=" + commentGrade + ", preferentialPolicies="
				+ preferentialPolicies + ", packageInfo=" + packageInfo
				+ ", isAnytimeRefund=" + isAnytimeRefund + ", isOverdueRefund="
				+ isOverdueRefund + ", buyTimeRemaining=" + buyTimeRemaining
				+ ", numberSold=" + numberSold + ", itemLeve=" + itemLeve + "]";
	}

}
