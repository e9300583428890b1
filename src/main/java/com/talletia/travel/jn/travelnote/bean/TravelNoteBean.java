/*
 * An empty Serializable type; it declares no fields or methods.
 */
package com.talletia.travel.jn.travelnote.bean;

import java.io.Serializable;

public class TravelNoteBean implements Serializable
{

}
