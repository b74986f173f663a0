/*
 * Contract between the designer and its host: the host reports roof size, orientation, tilt, kind
 * and covering, margins and spacings by ABSTAENDE_TYP, and the module's size, name, power, picture
 * and placement, and it edits obstacles in a dialog. Through insertModule, deleteModule,
 * handleManualStrings, saveVisualizationState and updateString it receives mouse events, a save
 * request and module counts per string. JSExample answers from its roof and options panels.
 */
package com.telralix.commons.solarGeo3D.Interface;

import com.telralix.commons.solarGeo3D.JSolarGeo3D.ABSTAENDE_TYP;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHAUSRICHTUNG;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHTYPE;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernaceData;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernisTyp;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSStrang;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * Schnittstelle der umgebenden Applikation; der Aufrufer der Bibliothek implementiert sie und
 * übergibt sie dem Konstruktor von JSolarGeo3D. Längen in mm.
 */
public interface IExternApplication
{
	public float getXLeft();

	public float getXRight();

	public float getYRight();

	public float get_roof_length();

	public float get_roof_height();

	/** Zeigt das Hindernis zum Bearbeiten; liefert das geänderte oder null */
	public HindernaceData editHindernice(HindernaceData hindernice, HindernisTyp typ);

	public BufferedImage getImageHindernice(HindernisTyp typ);

	public String getHindernisFensterBezeichnung();

	public int modul_manuel_ausrichtung();

	public int getEinfuegeArt();

	public int modul_manuel_anzahl();

	public float getModulOrgHeight();

	public float getModulOrgWidth();

	public DACHAUSRICHTUNG getDachAusrichtung();

	public String getDachAusrichtungText();

	public double getDachneigung();

	/**
	 * One value per ABSTAENDE_TYP, four roof margins and three module spacings, given in mm by
	 * JSExample.
	 */
	public float get_rand_abstand(ABSTAENDE_TYP typ);

	public boolean moduleSchraegAufstaendern();

	public DACHTYPE getDachtyp();

	public String getModulName();

	public boolean nodulQuerPlatzieren();

	public String getModulBilddateiName();

	public boolean displayBemassung();

	public boolean getModuldWithTextur();

	/** Leistung eines Moduls in W */
	public double getModulLtg();

	public String getDachDeckung();

	public float getModulNeigung();

	public void insertModule(MouseEvent event);

	public void deleteModule(MouseEvent event);

	public void handleManualStrings(MouseEvent event);

	public void saveVisualizationState();

	/**
	 * Map from string number to string; updateString names a string by the same number.
	 */
	public Map<Integer, JSStrang> getSolarGeo3DStringMap();

	public void updateString(int strangNummer, int anzahlModule);
}
