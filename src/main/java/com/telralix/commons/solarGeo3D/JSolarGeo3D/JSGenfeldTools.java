/*
 * Declares a public class that has no fields or methods.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

public class JSGenfeldTools
{

}
