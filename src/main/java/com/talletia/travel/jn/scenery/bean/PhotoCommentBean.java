/*
 * Receives the result of a like operation parsed by fastjson and exposes it through isSuccess and
 * plain accessors. Each field is bound by @JSONField to an upper-case JSON key. The Java field
 * names can therefore change without breaking parsing, as long as the annotations keep their key
 * names.
 */
package com.talletia.travel.jn.scenery.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 点赞操作返回结果:
 * SERVICE_FLAG   接口状态
 * SERVICE_MESSAGE接口描述
 * INSTANCE_ID    数据实例ID
 * LIKE_NUM      赞数量
 */
public class PhotoCommentBean {

    /**
     * SERVICE_FLAG接口状态
     */
    @JSONField(name = "SERVICE_FLAG")
    private String srvFlag;

    /**
     * SERVICE_MESSAGE接口描述
     */
    @JSONField(name = "SERVICE_MESSAGE")
    private String srvMessage;

    /**
     * INSTANCE_ID数据实例ID
     */
    @JSONField(name = "INSTANCE_ID")
    private String instanceId;

    /**
     * LIKE_NUM点赞数量
     */
    @JSONField(name = "LIKE_NUM")
    private String likeCount;

    /**
     * 是否操作成功
     *
     * @return true/false
     * true-成功
     * false-失败
     */
    public boolean isSuccess() {
        // Compares with "Y" as the receiver, so a null flag yields false instead of throwing. The
        // match is case-sensitive, so "y" or "N" also count as failure.
        return "Y".equals(this.srvFlag);
    }

    public String getSrvFlag() {
        return srvFlag;
    }

    public void setSrvFlag(String srvFlag) {
        this.srvFlag = srvFlag;
    }

    public String getSrvMessage() {
        return srvMessage;
    }

    public void setSrvMessage(String srvMessage) {
        this.srvMessage = srvMessage;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public String toString() {
        // Prints likeCount under the label commentCount, so a search of the logs must look for
        // that label.
        return "PhotoCommentBean [srvFlag=" + srvFlag + ", srvMessage=" + srvMessage + ", instanceId=" + instanceId
                + ", commentCount=" + likeCount + "]";
    }

}
