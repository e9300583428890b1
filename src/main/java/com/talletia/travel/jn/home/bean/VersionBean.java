/*
 * Carries app update details (a numeric version, a version name, a description and a download URL)
 * as a mutable holder that VersionParser fills from JSON. The accessor names differ from the field
 * names; for example, setVersion writes apkVersion.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 *
 */
public class VersionBean implements Serializable {
    int apkVersion;
    String instanceId;
    String versionDes;
    String apkVersionName;
    String apkUrl;

    public void setVersion(int version) {
        this.apkVersion = version;
    }

    public int getVersion() {
        return this.apkVersion;
    }

    public void setVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public String getVersionName() {
        return this.apkVersionName;
    }

    public void setVersionDes(String des) {
        this.versionDes = des;
    }

    public String getVerisonDes() {
        return this.versionDes;
    }

    public void setApkUrl(String url) {
        this.apkUrl = url;
    }

    public String getApkUrl() {
        return this.apkUrl;
    }
}
