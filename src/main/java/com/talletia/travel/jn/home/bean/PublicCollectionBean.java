/*
 * Serializable holder for five String fields, each with a getter and a setter. The only
 * constructor is the default one, so every field starts null, and values are stored exactly as
 * given without checks.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

public class PublicCollectionBean implements Serializable {

    /**
     * Because this is declared explicitly, the serialized form keeps this id across field changes
     * unless it is edited by hand.
     */
    private static final long serialVersionUID = -2809119874302475066L;
    private String collector_account; // 信息收集者的帐号
    private String favorite_type; // 收集信息源类型
    private String favorite_object; // 信息被收集类型号码
    private String method;
    private String favorite_id;

    public String getFavorite_object() {
        return favorite_object;
    }

    public void setFavorite_object(String favorite_object) {
        this.favorite_object = favorite_object;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public String getCollector_account() {
        return collector_account;
    }

    public void setCollector_account(String collector_account) {
        this.collector_account = collector_account;
    }

    public String getFavorite_type() {
        return favorite_type;
    }

    public void setFavorite_type(String favorite_type) {
        this.favorite_type = favorite_type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

}
