/*
 * Holds one user's profile as a plain, mutable, serializable value object. It has a no-argument
 * constructor and a getter and setter for each field, with no validation or derived values.
 * Callers fill it through the setters and read it back through the getters. The three string
 * constants name kinds of login. Because it implements Serializable, instances can go through Java
 * object streams, and toString prints every field for logging.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable {

    /**
     * Fixed id for Java serialization. If this changes, or the fields change incompatibly,
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 平台登陆
     */
    public final static String LOGIN_TYPE_PLATFORM = "PLATFORM_LOGIN";
    /**
     * 新浪微博登陆
     */
    public final static String LOGIN_TYPE_SINA = "SINA_LOGIN";
    /**
     * 腾讯微博登陆
     */
    public final static String LOGIN_TYPE_QQ = "TENCENT_LOGIN";

    /**
     * String profile fields start as null until a setter runs. Each setter stores whatever it is
     * given, including null or an empty string.
     */
    private String userId, // 用户id
            nickName, // 昵称
            account, // 账号
            gender, // 性别
            mobile, // 电话
            email, // 邮箱
            imgUrl, // 头像
            address,//地址
            grade, //等级
            sign, //个性签名
            isFollow,//我是否已经关注
            description,//描述
            accountType;//用户类型

    /**
     * These further values are kept as String rather than int, unlike the numeric counters below.
     * A caller that needs arithmetic on qqCount or noteCount must parse them first and handle null
     * or non-numeric text.
     */
    private String rageDate, identity, qqCount, noteCount;

    public String getRageDate() {
        return rageDate;
    }

    public String getIdentity() {
        return identity;
    }

    public String getQqCount() {
        return qqCount;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public void setRageDate(String rageDate) {
        this.rageDate = rageDate;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setQqCount(String qqCount) {
        this.qqCount = qqCount;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    /**
     * Counters and points default to 0 when never set. The setters accept any int, negatives
     * included, with no range check.
     */
    private int fansCount,//我的粉丝数量
            followCount,//我的关注数
            acticleCount,//我发布的文章数量
            score,//积分
            growthPoint;//成长值

    /**
     * Defaults to false. The accessors follow the boolean bean naming isDiamondUser and
     * setDiamondUser, so bean introspection sees a property called diamondUser, not isDiamondUser.
     */
    private boolean isDiamondUser;

    /**
     * The level is held as text and stays null until setVipLevel is called.
     */
    private String vipLevel;

    /**
     * This explicit no-argument constructor leaves every field at its default value (null, 0 or
     * false). Reflection-based tools that build beans before calling setters need such a
     * constructor.
     */
    public UserInfo() {
        super();
    }



    public String getAccount() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }



    public int getActicleCount() {
        return acticleCount;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public int getGrowthPoint() {
        return growthPoint;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setActicleCount(int acticleCount) {
        this.acticleCount = acticleCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGrowthPoint(int growthPoint) {
        this.growthPoint = growthPoint;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the primitive field, so an object that was never set reads as false rather than
     * null.
     */
    public boolean isDiamondUser() {
        return isDiamondUser;
    }

    public void setDiamondUser(boolean isDiamondUser) {
        this.isDiamondUser = isDiamondUser;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Joins every field, mobile and email included, into one line. A null string prints as the
        // text null, and an unset number prints as 0.
        return "UserInfo [userId=" + userId + ", nickName=" + nickName
                + ", account=" + account + ", gender=" + gender + ", mobile="
                + mobile + ", email=" + email + ", imgUrl=" + imgUrl
                + ", score=" + score + ", address=" + address + ", fansCount="
                + fansCount + ", followCount=" + followCount
                + ", acticleCount=" + acticleCount + ", grade=" + grade
                + ", sign=" + sign + ", isFollow=" + isFollow
                + ", description=" + description + ", accountType="
                + accountType + ", growthPoint=" + growthPoint + ", rageDate="
                + rageDate + ", identity=" + identity + ", qqCount=" + qqCount
                + ", noteCount=" + noteCount + ", isDiamondUser="
                + isDiamondUser + ", vipLevel=" + vipLevel + "]";
    }

}
