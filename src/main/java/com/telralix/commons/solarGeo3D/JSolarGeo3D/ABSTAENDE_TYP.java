package com.telralix.commons.solarGeo3D.JSolarGeo3D;

/**
 * Art eines Abstandes (Dachrand oder zwischen Modulen)
 */
public enum ABSTAENDE_TYP
{
	/**
	 * The first four are roof margins; the last three are gaps between modules, groups and rows.
	 */
	Oben, Unten, Links, Rechts, ModulAbstand, ModulgruppenAbstand, ModulreihenAbstand
}
