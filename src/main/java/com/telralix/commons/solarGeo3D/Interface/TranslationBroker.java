/*
 * Labels the host supplies in its own language: the getBarrier methods name the six obstacle kinds
 * and their coordinate and size fields, the getTransl methods the roof fields, margin sides, roof
 * kinds and compass directions. JSExample answers with fixed German texts and hands itself to
 * JSRoofData.initTranslation.
 */
package com.telralix.commons.solarGeo3D.Interface;

/**
 * Texte der Oberfläche in der Sprache der umgebenden Applikation, die sie implementiert.
 */
public interface TranslationBroker
{
	public String getBarrierWindow();

	public String getBarrierFlue();

	public String getBarrierRoof();

	public String getBarrierPointed();

	public String getBarrier3D();

	public String getBarrier2D();

	public String getBarrierCoord();

	public String getBarrierCoordX();

	public String getBarrierCoordY();

	public String getBarrierCoordWidth();

	public String getBarrierCoordHeight();

	public String getBarrierCoordDepth();

	public String getTranslRoofType();

	public String getTranslRoofInclination();

	public String getTranslRoofOrientation();

	public String getTranslRoofLength();

	public String getTranslRoofWidth();

	public String getTranslRoofAngle();

	public String getTranslBorderGap();

	public String getTranslBorderGapDIN();

	public String getTranslTop();

	public String getTranslBottom();

	public String getTranslLeft();

	public String getTranslRight();

	public String getTranslRoofInclined();

	public String getTranslRoofLevel();

	public String getTranslRoofIndach();

	/**
	 * Eight directions, one for each DACHAUSRICHTUNG constant.
	 */
	public String getTranslGeographicDirSouth();

	public String getTranslGeographicDirEast();

	public String getTranslGeographicDirWest();

	public String getTranslGeographicDirSouthEast();

	public String getTranslGeographicDirSouthWest();

	public String getTranslGeographicDirNorth();

	public String getTranslGeographicDirNorthEast();

	public String getTranslGeographicDirNorthWest();
}
