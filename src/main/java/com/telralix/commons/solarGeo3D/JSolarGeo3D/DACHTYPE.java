/*
 * Three roof kinds, labelled through getTranslRoofInclined, getTranslRoofLevel and
 * getTranslRoofIndach.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

/**
 * Dachtyp
 */
public enum DACHTYPE
{
	SCHRAEG, FLACH, INDACH
}
