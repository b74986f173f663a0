/*
 * Holds the catalogue data of one module type, with the supplier as an int and every other value
 * as a String. The numeric values default to "0.0", and their setters turn every comma into a dot,
 * so comma-decimal input reads back with dot decimals. Description, name, features and picture
 * file are stored exactly as given.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.telralix.commons.solarGeo3D.Interface.ITypeDef;

public class JSModulStruct implements ITypeDef
  {
    private int    anbieter;
    private String beschreibung = "";
    private String name = "";
    private String hoehe = "0.0";
    private String breite = "0.0";
    private String tiefe = "0.0";
    private String gewicht = "0.0";
    private String leersp = "0.0";
    private String mppsp = "0.0";
    private String tempkoef = "0.0";
    private String nennleistung = "0.0";
    private String merkmale = "";
    private String preis = "0.0";
    private String bilddatei = "";

    /**
     * Reassigns the same defaults as the field initialisers; the supplier starts at 1.
     */
    public JSModulStruct()
    {
        anbieter      = 1;
        beschreibung = "";
        name = "";
        hoehe = "0.0";
        breite = "0.0";
        tiefe = "0.0";
        gewicht = "0.0";
        leersp = "0.0";
        mppsp = "0.0";
        tempkoef = "0.0";
        nennleistung = "0.0";
        merkmale = "";
        preis  = "0.0";
        bilddatei = "";
    }

    // Anbieter des Modultypes
    public void     setAnbieter( int m )
                    {
                        anbieter = m;
                    }

    public int      getAnbieter()
                    {
                        return anbieter;
                    }
    // Beschreibung des Hersteller-Types
    public void     setBeschreibung( String s )
                    {
                        // Stored as given, with no comma conversion, like the name, features and
                        // picture file.
                        beschreibung = s;
                    }

    public String   getBeschreibung()
                    {
                        return beschreibung;
                    }
    //  Name des Modul-Types
    public void     setName( String s )
                    {
                        name = s;
                    }

    public String   getName()
                    {
                        return name;
                    }
    //  Modul-Höhe des Modultypes
    public void     setHoehe( String s )
                    {
                        // Example: "1,65" is stored as "1.65". Every comma is replaced, and a null
                        // argument throws NullPointerException from replace, as in the other
                        // numeric setters except setPreis.
                        hoehe = s.replace( ",",".");
                    }

    public String   getHoehe()
                    {
                        // Returns the normalised text; no numeric check is made, so parsing it can
                        // still fail.
                        return hoehe;
                    }
    //  Modul-Breite des Modultypes
    public void     setBreite( String s )
                    {
                        breite = s.replace( ",",".");
                    }

    public String   getBreite()
                    {
                        return breite;
                    }
    //  Modul-Tiefe des Modultypes
    public void     setTiefe( String s )
                    {
                        tiefe = s.replace( ",",".");
                    }

    public String   getTiefe()
                    {
                        return tiefe;
                    }

    //  Gewicht des Modultypes
    public void     setGewicht( String s )
                    {
                        gewicht = s.replace( ",",".");
                    }

    public String   getGewicht()
                    {
                        return gewicht;
                    }
    //  Leersp - Spannung des Modultypes
    public void     setLeersp( String s )
                    {
                        leersp = s.replace( ",",".");
                    }

    public String   getLeersp()
                    {
                        return leersp;
                    }

    //  MPP - punkt des Modultypes
    public void     setMppsp( String s )
                    {
                        mppsp = s.replace( ",",".");
                    }

    public String   getMppsp()
                    {
                        return mppsp;
                    }

    //  Temp.Koef. des Modultypes
    public void     setTempkoef( String s )
                    {
                        tempkoef = s.replace( ",",".");
                    }

    public String   getTempkoef()
                    {
                        return tempkoef;
                    }

    //  Nennleistung des Modultypes
    public void     setNennleistung( String s )
                    {
                        nennleistung = s.replace( ",",".");
                    }

    public String   getNennleistung()
                    {
                        return nennleistung;
                    }
    //  Bilddatei des Modultypes
    public void     setBilddatei( String s )
                    {
                        bilddatei = s;
                    }

    public String   getBilddatei()
                    {
                        return bilddatei;
                    }
    //  Preis des Modultypes
    public void     setPreis( String s )
    {
    			    // Unlike the other numeric setters, null is accepted here and stored as "0.0".
    			    if ( s==null )
    				   s = "0.0";
                    preis = s.replace( ",",".");
                }

    public String   getPreis()
                    {
                        return preis;
                    }
    public void     setMerkmale( String s )
                    {
                        merkmale = s;
                    }

    public String   getMerkmale()
                    {
                        return merkmale;
                    }
  }
