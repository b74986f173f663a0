/*
 * Eight compass orientations a roof can face, south first.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

/**
 * Ausrichtung des Daches
 */
public enum DACHAUSRICHTUNG
{
	Süd, Ost, West, Südost, Südwest, Nord, Nordost, Nordwest
}
