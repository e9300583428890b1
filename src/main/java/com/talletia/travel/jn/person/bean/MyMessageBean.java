/*
 * Empty message bean with no fields or methods.
 */
package com.talletia.travel.jn.person.bean;

public class MyMessageBean {

}
