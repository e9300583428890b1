/*
 * Declares an empty bean class with no fields, accessors or behaviour of its own.
 */
package com.talletia.travel.jn.onlinestore.bean;

public class AmusementBean {

}
