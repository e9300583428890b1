/*
 * Serializable base class holding three String fields. They are protected, so subclasses and
 * classes in the same package can read or assign them directly, and all other code goes through
 * the plain getters and setters.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

public class CommonBean implements Serializable{
    /**
     * Because this is declared explicitly, adding or removing fields does not by itself change the
     * version id of the serialized form.
     */
    private static final long serialVersionUID = -2969646485456941927L;
    protected String SERVICE_FLAG;

    protected String SERVICE_MESSAGE;

    protected String INSTANCE_ID;

    public String getSERVICE_FLAG() {
        return SERVICE_FLAG;
    }

    public void setSERVICE_FLAG(String sERVICE_FLAG) {
        SERVICE_FLAG = sERVICE_FLAG;
    }

    public String getSERVICE_MESSAGE() {
        return SERVICE_MESSAGE;
    }

    public void setSERVICE_MESSAGE(String sERVICE_MESSAGE) {
        SERVICE_MESSAGE = sERVICE_MESSAGE;
    }

    public String getINSTANCE_ID() {
        return INSTANCE_ID;
    }

    public void setINSTANCE_ID(String iNSTANCE_ID) {
        INSTANCE_ID = iNSTANCE_ID;
    }


}
