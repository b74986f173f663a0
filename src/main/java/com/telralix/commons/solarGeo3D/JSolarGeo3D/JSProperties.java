package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/************************************************************************
*	property-class to save values in property-files
************************************************************************/

public class JSProperties
{
	private Properties m_proproperties = new Properties();
	private URL m_url = null;	
	private String mName = "";

	//angabe des pfades in dem die namen der solar-dateien stehen
	private String m_Relative = "/data";

	//*******************************************************************
	//Konstruktor
	//*******************************************************************
	public JSProperties( String name )
	{
		// Any failure while loading is only printed, so the object is still usable and then holds
		// an empty property set.
		try
		{
			mName = name;
			load_properties();
		}
		catch( Exception e )
		{
			if( e != null ) e.printStackTrace();
		}
	}

	//*******************************************************************
	//Konstruktor
	//*******************************************************************
	public JSProperties( String name, String relative )
	{
		try
		{
			mName = name;
			m_Relative = relative;
			load_properties();
		}
		catch( Exception e )
		{
			System.out.println("JSProperties:Fehler beim Initiallisieren");
			if( e != null ) e.printStackTrace();
		}
	}
	public JSProperties( File pFile )
	{
		try
		{
			// The stream opened here is never closed, and mName stays empty, so store_properties
			// cannot write this content back to pFile.
			m_proproperties.load(new FileInputStream(pFile));
		}
		catch( Exception e )
		{
			System.out.println("JSProperties:Fehler beim Initiallisieren");
			if( e != null ) e.printStackTrace();
		}
	}


	//*******************************************************************
	//Setzen des pfades-namens
	//*******************************************************************
	public void setRelative( String pRelative )
	{
		m_Relative = pRelative;
	}

	//*******************************************************************
	//laden der properties aus der config-datei
	//*******************************************************************
	public void load_properties() throws Exception
	{
		File file = null;

		//erst die resource-datei aufmachen
		// Clearing first means a failed or missing resource leaves no values from an earlier load
		// behind.
		m_proproperties.clear();
		try
		{
			//im ersten versuch das verzeichnis des aktuellen pfads ermittelen.
			m_url = this.getClass().getResource( mName );
			// getResource returns null for a missing resource, and the call on m_url then throws,
			// which sends control into the fallback branch below. The URL's path is decoded into a
			// file name, so a folder with a space in its name is kept.
			mName = new File( m_url.toURI() ).getPath();
			System.out.println( "load_properties:"+ mName );
		}
		catch( Exception e )
		 {
			//wenn das nicht geklappt hat, muss das relative verzeichnis versucht werden
			m_url = this.getClass().getResource( m_Relative + mName );

			// Neither the plain nor the relative resource was found, so the name is tried as a
			// file system path.
			if( m_url == null )
			{
				try
				{
					//im dritten versuch anhand des absoluten pfades versuchen
					 File f = new File( mName );
					 if( f.exists() )
					 {
						 // The file URL is built from the absolute path, and mName keeps the plain
						 // path so that storing writes to the same file.
						 m_url = f.getAbsoluteFile().toURI().toURL();
					 }
				}
				catch( MalformedURLException me )
				{
					System.out.println("load_properties:Fehler:FileExists:" +me.getMessage() );
				}
			}
			else
			{
				//korrigieren des dateinamens.
				String lInfo = new File( m_url.toURI() ).getPath();
				// The resource was found under the relative directory, and its file path becomes
				// the name that store_properties will write to.
				file = new File( lInfo );
				//datei existiert nicht. => Erzeugen
				if ( !file.exists() ) file.createNewFile();

				mName = lInfo;
			}
		}
		//wenn eine url gefunden wurde, dann muss sie einfach geladen werden
	    if( m_url != null ) m_proproperties.load(m_url.openStream());
	    file = null;
	}

	//*******************************************************************
	//abspeichern der properties
	//*******************************************************************
	public void store_properties() throws Exception
	{
		// mName must be a file system path by now, either set by load_properties or passed in as
		// given.
		File lProperty = new File( mName );

		if ( lProperty.exists() )
		{
			// Deleting and recreating the file empties it before the full property set is written
			// again.
			lProperty.delete();
			lProperty.createNewFile();
		}
		lProperty.createNewFile();

		// The output stream is not closed here, so the written data depends on the stream being
		// finalized.
		m_proproperties.store(new FileOutputStream( mName),null);
	}

	//*******************************************************************
	//ermitteln des wertes zu einem property-key
	//*******************************************************************
	public String get_property(String px)
	throws Exception
	{
		String pv = m_proproperties.getProperty(px);
		return pv;
	}
	//*******************************************************************
	//setzen des wertes zu einem property-key
	//*******************************************************************
	public void set_property(String px,String pv)
	throws Exception
	{
		m_proproperties.setProperty(px,pv);
	}

	//*******************************************************************
	//entfernen eines property-keys
	//*******************************************************************
	public void remove_property(String px)
	throws Exception
	{
		m_proproperties.remove(px);
	}
}
