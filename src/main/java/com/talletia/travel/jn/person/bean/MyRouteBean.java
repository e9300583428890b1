/*
 * Serializable bean with no fields, so its instances carry no data.
 */
package com.talletia.travel.jn.person.bean;

import java.io.Serializable;

public class MyRouteBean implements Serializable {

}
