package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.util.List;

/************************************************************************
*	diese klasse verwaltet die kommisionsstränge in ihrer bearbeitung
************************************************************************/

public class JSStrang
{
	/** die anzahl module in einem strang. wird hochgezählt wenn das modul eingesetzt wurde */
	private int	   m_anzahl_module = 0;
	/** die anzahl der moduleun in einem string */
	private int	   mOriginalNumberOfModules = -1;
	/** die anzahl der string gruppe */
	private int	   m_anzahl_gruppen = 0;
	/** info der einzelnen strings */
	private String m_name = "";
	/** info zu dem strang oder den stränge(n), die zu diesem string gehören */
	private String m_strang_info = "";
	/** liste aller module, die zu dem strang gehören */
	private List<JSModul> mModuleInString = null;

	//*******************************************************************
	//*******************************************************************
	public JSStrang( String pname, String pstrang_info, int	panzahl_gruppen, int pMaxModuleInString )
	{
		// The module count starts at the maximum, so a new string counts as full until
		// setAnzahlModule lowers it.
		m_name 			 = pname;
		m_strang_info 		 = pstrang_info;
		mOriginalNumberOfModules	 = pMaxModuleInString;
		m_anzahl_module 	 = pMaxModuleInString;
		m_anzahl_gruppen 	 = panzahl_gruppen;
	}

	/**
	 * liefert die anzahl der gruppen des kommisionsstrengs
	 * @return int
	 */
	public int getAnzahlGruppen()
	{
		return m_anzahl_gruppen;
	}

	/**
	 * liefert die anzhal aller noch zu verbauenden module zurück
	 * @return int
	 */
	public int getAnzahlModule()
	{
		return m_anzahl_module;
	}

	/**
	 * die anzhal der zu setzenden module setzten.
	 * @param pAnzahlModule int
	 */
	public void setAnzahlModule( int pAnzahlModule )
	{
		m_anzahl_module = pAnzahlModule;
	}

	/**
	 * hochzählen eines noch zu setzten moduls.
	 */
	public void incrementAnzahlModule()
	{
		// Each increment moves the count back toward the original value, and isFull turns true
		// again once the two are equal.
		m_anzahl_module++;
	}

	/**
	 * liefert den namen des strings zurück.
	 * @return String
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * liefert info zu den gruppen die in diesen kommisionsstrang gehören
	 * @return String
	 */
	public String getStrangInfo()
	{
		return m_strang_info;
	}

	/**
	 * speichern der im strang ingefügten module
	 * @param pListe List
	 */
	public void setModuleInString( List<JSModul> pListe )
	{
		mModuleInString = pListe;
	}

	/**
	 * liefert die im strang eingefügten module zurück
	 * @return List
	 */
	public List<JSModul> getModuleInString()
	{
		return mModuleInString;
	}


	/**
	 * prüft ob der string voll ist, d.h. die modulanzahl wieder der ursprünglichen entspricht.
	 * @return true= voll. false = nicht voll
	 */
	public boolean isFull()
	{
		// This compares for exact equality, so a count pushed past the original value by extra
		// increments no longer reads as full.
		return mOriginalNumberOfModules == m_anzahl_module;
	}

}
