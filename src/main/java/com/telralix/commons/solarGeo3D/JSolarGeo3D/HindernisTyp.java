/*
 * Six obstacle kinds; the order differs from HindernaceData's index numbering, so ordinal() is not
 * that index.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

/**
 * Art eines Hindernisses
 */
public enum HindernisTyp
{
	FENSTER, SPERRE2D, SPERRE3D, DACHGAUBE, KAMIN, SPITZGAUBE
}
