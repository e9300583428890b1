/*
 * Empty bean with no fields or methods; the route detail adapter lists it.
 */
package com.talletia.travel.jn.person.bean;

public class MyRouteDetailBean {

}
