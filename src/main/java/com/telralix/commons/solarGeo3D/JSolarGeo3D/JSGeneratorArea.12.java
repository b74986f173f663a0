package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/*
 * Panel that places solar modules on a roof plan and writes the plan and the 3D scene to files.
 */
public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener
{
   private static Logger sLog = Logger.getLogger(JSGeneratorArea.class.getCanonicalName()); 

   private GeneralPath m_roof_GeneralPath = null;
   private int m_richtung = 0;
   String        m_info = "";
   private boolean   m_modify = false;

   private JSGraphics2D  jsGraphics2D;
   private LinkedList<JSRoofCoordinate>   m_roof_coordinate = new LinkedList<JSRoofCoordinate>();
   private LinkedList<HindernaceData>     m_hindernisse = new LinkedList<HindernaceData>();
   private LinkedList<JSModul>            m_module = new LinkedList<JSModul>();

   private float  m_factor = (float) 1.0;
   private float  m_world_length      = (float) 1.0;
   private float  m_world_height      = (float) 1.0;
   private int  m_height      = (int) 1;
   private int  m_length      = (int) 1;
   private int  m_left = (int) 1;
   private int  m_top  = (int) 1;

   private JSolarGeo3D m_jsolar3d;
   private  String        m_modul_info = "";
	/**
	 * Index 0 is never compared. A name found only there, or not at all, yields 0.
	 */
	public int modulBereitsEingefuegt(String m_name)
	{
		int result = 0;
		int ius = m_module.size();
		if (ius > 0 )
		{
		 for (int index = 0; index < ius; index++)
		 {
			 JSModul tmp = m_module.get(index);
			  if (index > 0 )
			  {
				  if (tmp.m_name.compareTo(m_name) == 0)
				  {
					  return index;
				  }
			  }
		 }
		}
		return result;
	}
	/**
	 * Writes one line each time the name changes from the previous module. The count is the index
	 * at the change: for names A, A, B, the change at index 2 gives "2 x ..." and 2 * module power
	 * / 1000 kWp. An empty list leaves the text empty.
	 */
	public void setInfo()
   {
      int ius = m_module.size();
      String old_mname = "";
      m_info = "\n";
		if (ius > 0 )
		{
			for (int index = 0; index < m_module.size(); index++)
			{
			   JSModul tmp = (JSModul) m_module.get(index);
			   if (index > 0 )
			   {
			      if (tmp.m_name.compareTo(old_mname) != 0)
			      {
			         double m_modulLtg = m_jsolar3d.getModulLtg();

			         m_info = m_info + NumberFormat.getInstance().format(index) 
			         + " x " + "m_jsolar3d.getToolTiptext(old_mname)" 
			         + " = " + NumberFormat.getInstance().format(m_modulLtg*index / 1000.0) + " kWp";
			         m_info = m_info +       "\n";
			      }
			   }
			   old_mname  = tmp.m_name;
		   }
		}
		else
		{
			m_info = "";
		}
   }
   /**
    * RTF and PDF need the unrotated image restored first. PNG asks for a path and returns on
    * cancel or error.
    */
   public void dachplan_speichern(String type)
   {
      if(type.compareTo("RTF") == 0)
      {
    	  jsGraphics2D.bi_restore_org();
          bild_speichern_rtf();
      }
      else if(type.compareTo("PDF") == 0)
      {
    	  jsGraphics2D.bi_restore_org();
          bild_speichern_pdf();
      }
      else if(type.compareTo("PNG") == 0)
      {
          JFileChooser aFileChooser = new JFileChooser();
          aFileChooser.setFileFilter(new ExtensionFileFilter("*.png", new String[] {"PNG", "PNG"}));
          try
          {
             // If the projects folder cannot be resolved, the chooser keeps its default directory.
             aFileChooser.setCurrentDirectory(new File((new File("./projects")).getCanonicalPath()));
          }
          catch (IOException e)
          {

          }

          int state = aFileChooser.showSaveDialog(this);
          if (state == aFileChooser.CANCEL_OPTION || state == aFileChooser.ERROR_OPTION)
          {
              return;
          }
          bild_speichern_jpg(aFileChooser.getSelectedFile().getPath());
      }
   }
   public String getGenInfo()
   {
      Integer mcount = new Integer(m_module.size());
      m_modul_info = mcount.toString() + " x " + m_jsolar3d.getModulName() + " : " 
      				+ m_jsolar3d.getModulLtgText() + " kWp";
      return m_modul_info;
   }

   /**
    * A rotated drawing is restored first, so modules are placed on the unrotated roof. Flat roofs
    * fill from the lower left, pitched roofs with raised modules from the upper left, and all
    * others from the middle.
    */
   public void einsetzen()
   { // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();

      if (m_jsolar3d.getDachtyp() == DACHTYPE.FLACH)
      {
        m_richtung = 0; // default
        create_module_links_unten(m_jsolar3d.getDachtyp());
      }
      else if (m_jsolar3d.getDachtyp() == DACHTYPE.SCHRAEG && m_jsolar3d.moduleSchraegAufstaendern())
      {
         m_richtung = 0; // default
         einsetzen_links_oben();
      }
      else
      {
    	  m_richtung = 0; // default
    	  create_module_mitte(m_jsolar3d.getDachtyp());
      }
      setInfo();
      m_modify = true;
   }
  public void einsetzen_links_oben()
   { // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();

      create_module_links_oben(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public void einsetzen_mitte_unten()
   {
      // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();
      create_module_mitte(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public void einsetzen_mitte_oben()
   {
      // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();
      create_module_mitte_oben(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public void einsetzen_rechts_oben()
   { // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();

      create_module_rechts_oben(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public void einsetzen_links_unten()
   { // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();

      create_module_links_unten(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public void setAuslegeRichting(int in)
   {
      m_richtung = in;

   }
   public void einsetzen_rechts_unten()
   { // Strecke zurueckdrehen
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();

      create_module_rechts_unten(m_jsolar3d.getDachtyp());
      setInfo();
      m_modify = true;
   }
   public String getBelegung()
   {
      Integer mcount = new Integer(m_module.size());
      return mcount.toString() + " x " + m_jsolar3d.getModulName();
   }
   public BufferedImage getJPG()
   {
      return jsGraphics2D.getDrawImage();
   }
   /**
    * Every entry re-places the modules from the middle. The pause of 500 ms only happens when a
    * thread is given, so each step stays visible. An interrupt just ends that pause.
    */
   public void best_modul(BestModulThread thread, LinkedList<JSModulStruct> list)
   {
      double best = 0.0;
      if(m_jsolar3d.getDachDrehwinkel() != 0)
    	  jsGraphics2D.bi_restore_org();
      for (int index = 0; index < list.size(); index++)
      {
         JSModulStruct aktStruct = list.get(index);
         create_module_mitte(m_jsolar3d.getDachtyp());
         repaint();
         double wert = m_module.size() * new Double(aktStruct.getLeersp());
         if (best < wert)
         {
            best = wert;
         }
         setInfo();
         long pause = 500L;
         // pause between the steps only when running in a thread
         if (thread != null)
         {
            try
            {
               Thread.sleep(pause);
            }
            catch (InterruptedException e)
            {
            }
         }
      }
      create_module_mitte(m_jsolar3d.getDachtyp());
      repaint();
      setInfo();
   }
   /**
    * The thread must not have been started yet, because start() on a started thread throws.
    */
   public void bestModul(BestModulThread thread, LinkedList<JSModulStruct> list)
   {
      thread.start();
      m_modify = true;
      repaint();
      setInfo();
   }
   /**
    * Integer division happens before the float cast: m_length 101 and m_left 0 give a centre of
    * 50, not 50.5.
    */
   public Point2D getRotatePoint2D(float x, float y)
   {
      // Mittelpunkt der Rotation
      float x_mitte = (float)((m_length + m_left)/2);
      float y_mitte = (float)((m_height + m_top)/2);
      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
      return jsGraphics2D.rotate_point2d(x, y, x_mitte, y_mitte, m_rot_winkel);
   }

   /**
    * Requires at least one roof coordinate. Points are scaled by m_factor, flipped in y and
    * rotated about the panel centre, and the first point is repeated to close the path.
    */
   private LinkedList<JSRoofCoordinate> getRoofWRML()
   {
	   LinkedList<JSRoofCoordinate> m1_roof_coordinate = m_roof_coordinate;
	   // rotations winkel
	   float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
	   // Mittelpunkt der Rotation
	   float x_mitte = (float)((m_length + m_left)/2);
	   float y_mitte = (float)((m_height + m_top)/2);

	   // das ist bei show unten links
	   float left    = (float) (m_left); 
	   float top     = (float) (m_height); 

	   Point2D   alt, neu;
	   GeneralPath           m_roof_GeneralPath;
	   m_roof_GeneralPath = new GeneralPath();
	   JSRoofCoordinate firstGPSPoint   = (JSRoofCoordinate) m1_roof_coordinate.get(0);
	   alt = new Point2D.Float((float)(left * m_factor + firstGPSPoint.m_x),
			               (float)(top * m_factor - firstGPSPoint.m_y));
	   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel);
	   m_roof_GeneralPath.moveTo((float)neu.getX(),(float)neu.getY());
	   for (int index = 1; index < m1_roof_coordinate.size(); index++)  
	   {
		   firstGPSPoint   = (JSRoofCoordinate) m1_roof_coordinate.get(index);
		   alt = new Point2D.Float((float)(left * m_factor + firstGPSPoint.m_x),
	             (float)(top * m_factor - firstGPSPoint.m_y));
		   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel);
	   			   m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());
	   }
	   firstGPSPoint   = (JSRoofCoordinate) m1_roof_coordinate.get(0);
	   alt = new Point2D.Float((float)(left * m_factor + firstGPSPoint.m_x),
             (float)(top * m_factor - firstGPSPoint.m_y));
	   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel); 
			   m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());

		return m1_roof_coordinate;
   }
   /**
    * An empty module list is returned at once.
    */
   private LinkedList<JSModul> getModulWRML()
   {
	   LinkedList<JSModul> m1_module = m_module;
		   if (m1_module.size() == 0) 
			   return m1_module;
		   LinkedList<JSModul> m_1module = new LinkedList<JSModul>();

		   // rotations winkel
		   float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
		   // Mittelpunkt der Rotation
		   float x_mitte = (float)((m_length + m_left)/2);
		   float y_mitte = (float)((m_height + m_top)/2);
		   float xx = 0;
		   float yy = 0;
		   if (jsGraphics2D != null)
		   {
		      if (jsGraphics2D.getRect2D() != null)
		      {
		    	  // xx and yy are the offsets between the panel origin and the drawn rectangle's
		    	  // left and bottom edges. They stay 0 when no rectangle exists.
		    	  xx = Math.abs((float)m_left - (float)jsGraphics2D.getRect2D().getX());
		    	  yy = Math.abs((float)m_height - (float)jsGraphics2D.getRect2D().getMaxY());
		      }
		   }
		   JSModul aktModul = (JSModul) m1_module.get(0);
		   Point2D a_Pt = jsGraphics2D.translate_point2d((float)aktModul.m_x, (float)aktModul.m_y, x_mitte, y_mitte, m_rot_winkel);
		   JSModul mNew = new JSModul(aktModul);
		   mNew.m_x = (float) a_Pt.getX();
		   mNew.m_y = (float) a_Pt.getY();
		   m_1module.clear();
		   for (int index =  0; index < m1_module.size(); index++)
		   {
			  aktModul = m1_module.get(index);
	          mNew = new JSModul(aktModul);
              // A position 30 with factor 2 and offset 5 gives (-5 + 15) * 2 = 20.
              mNew.m_x = -xx + ((float)aktModul.m_x / (float)m_factor);
              mNew.m_y = -yy + ((float)aktModul.m_y / (float)m_factor);

              mNew.m_x *= m_factor;
              mNew.m_y *= m_factor;
              m_1module.add(mNew); 
	      }
		   return m1_module;
	}
   /**
    * Obstacles rotate about the origin (0, 0), not the panel centre, using the drawn angle. Copies
    * are made so the stored obstacles keep their coordinates.
    */
   private LinkedList<HindernaceData> getHindernissWRML()
   {
	   LinkedList<HindernaceData> m1_hindernisse = m_hindernisse;
	   if (m1_hindernisse.size() == 0) 
		   return m1_hindernisse;
		   LinkedList<HindernaceData> m_1hindernisse = new LinkedList<HindernaceData>();
		   // rotations winkel
		   float m_rot_winkel = m_jsolar3d.getDachDrehwinkel(); // wie gezeichnet
		   // Mittelpunkt der Rotation
		   float x_mitte = 0;
		   float y_mitte = 0;
		   Point2D a_Pt;
		   HindernaceData a_h = (HindernaceData) m1_hindernisse.get(0);
		   a_Pt = jsGraphics2D.rotate_point2d(a_h.m_x, a_h.m_y, x_mitte, y_mitte, m_rot_winkel);
		   HindernaceData h1 = new HindernaceData(a_h); // echtes kopieren
		   h1.m_x = (float) a_Pt.getX();
		   h1.m_y = (float) a_Pt.getY();
		   m_1hindernisse.add(h1);
		   for (int index = 1; index < m1_hindernisse.size(); index++)  
		   {
			   a_h = (HindernaceData) m1_hindernisse.get(index);
			   a_Pt = jsGraphics2D.rotate_point2d(a_h.m_x, a_h.m_y, x_mitte, y_mitte, m_rot_winkel);
			   HindernaceData h = new HindernaceData(a_h);
			   h.m_x = (float) a_Pt.getX();
			   h.m_y = (float) a_Pt.getY();
			   m_1hindernisse.add(h);
		   }
		   a_h =  (HindernaceData) m1_hindernisse.get(0);
		   a_Pt = jsGraphics2D.rotate_point2d(a_h.m_x, a_h.m_y, x_mitte, y_mitte, m_rot_winkel);
		   h1 = new HindernaceData(a_h);
		   h1.m_x = (float) a_Pt.getX();
		   h1.m_y = (float) a_Pt.getY();
		   m_1hindernisse.add(h1);

		   return m1_hindernisse;
   }


   public boolean roof_GeneralPath()
   {
      if (m_roof_GeneralPath == null)
         return false;
      else
         return true;
   }
	/**
	 * Returns null if the URL cannot be built.
	 */
	public URL makeJavascriptURL(String jsCode)
	{
    try {
        return new URL("javascript:'" +
                jsCode +
                "'");
    } catch (MalformedURLException ex) {
        return null;
    }
	}   

   /**
    * Builds the roof outline once, while the cached path is null. It then writes the roof, modules
    * and obstacles to a VRML temp file and returns its absolute path. The path is returned even if
    * writing fails after the file was created. The roof coordinate list must not be empty, because
    * get(0) is read first.
    */
   public String getVrmlFile()
   {
      String c_File_Name = "";
   	  if (m_roof_GeneralPath == null)
  	  {
  	      // rotations winkel
  	      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
  	      // Mittelpunkt der Rotation
  	      float x_mitte = (float)((m_length + m_left)/2);
  	      float y_mitte = (float)((m_height + m_top)/2);
  	      // das ist bei show unten links
  	      float left    = (float) m_left; 
  	      float top     = (float) m_height; 

  	      Point2D   alt, neu;
  	      JSRoofCoordinate firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(0);
  	      LinkedList <JSPoint> m_1roof_coordinate = new LinkedList<JSPoint>();
  	      m_1roof_coordinate.clear();
  	      m_roof_GeneralPath = null; // keine Punkte
  	      for (int index = 0; index < m_roof_coordinate.size(); index++)  
  	      {
  	        firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(index);
  	        // World to screen: x = left + x/factor, and y = top - y/factor flips the axis. With
  	        // factor 2, left 10, top 200 and point (20, 40), this gives (20, 180) before rotation.
  	        alt = new Point2D.Float((float)(left + (float)(firstGPSPoint.m_x / m_factor)),
  	                                 (float)(top  - (float)(firstGPSPoint.m_y / m_factor)));
  	        // Rotates by the negative roof angle about the panel centre, undoing the on-screen
  	        // rotation.
  	        neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, -m_rot_winkel);

  	        m_1roof_coordinate.add(new JSPoint((float)neu.getX(),(float)neu.getY())); 
  	        if (m_roof_GeneralPath == null)
  	        {
  	           m_roof_GeneralPath = new GeneralPath();
  	           m_roof_GeneralPath.moveTo((float)neu.getX(),(float)neu.getY());
  	        }
  	        else
  	           m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());
  	        }
  	       // Repeats the first point so the outline is closed.
  	       firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(0);
  	       alt = new Point2D.Float((float)(left + (float)(firstGPSPoint.m_x / m_factor)),
  	               (float)(top - (float)(firstGPSPoint.m_y / m_factor)));
  	       neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, -m_rot_winkel);
  	       m_1roof_coordinate.add(new JSPoint((float)neu.getX(),(float)neu.getY())); 
  	       m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY()); 
  	  }
      try
      {
          // The file is deleted when the JVM exits, so callers must use it before then.
          File temp = File.createTempFile("VRML", ".WRL");
          temp.deleteOnExit();
          c_File_Name = temp.getAbsolutePath();
          FileWriter fstream = new FileWriter(temp);
          BufferedWriter out = new BufferedWriter(fstream);
          JSVRML jsvrml = new JSVRML(out);

          float x_mitte = (float)((m_length + m_left)/2);
          float y_mitte = (float)((m_height + m_top)/2);
          // das ist bei show unten links
          float left    = (float) m_left; 
          float top     = (float) m_height; 

          float m_1world_length      = (float) m_world_length;
          float m_1world_height      = (float) m_world_height;
          int m_1left = m_left;
          int m_1top  = m_top;
          int m_1length      = m_length;
          int m_1height      = m_height;
          if( jsGraphics2D != null)
          {
          	  if( jsGraphics2D.getRect2D() != null)
          	  {
          		// Only for a positive rotation angle, the world size is taken from the drawn
          		// bounding rectangle scaled by m_factor, and the length from its pixel width.
          		if (m_jsolar3d.getDachDrehwinkel() > 0)
          		{
          			// die gezeichnete Laenge und Breite im Bildschirm
          			m_1world_length      = (float)( m_factor * (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
          			m_1world_height      = (float)( m_factor * (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
          	    
          			m_1length =  jsGraphics2D.getRect2D().getBounds().width;
          		}
    	      }
          }
          jsvrml.getWRL(m_jsolar3d,
        		        this.getRoofWRML(), // roof coordinates
        		        this.getModulWRML(), // module coordinates
        		        this.getHindernissWRML(), // hindernisse coordinates
        		        m_1left, 
        		        m_1top, 
        		        m_1length,
        		        m_1height,
        		        m_1world_length,
        		        m_1world_height,
    		        	m_factor, 
    		        	left, top, x_mitte, y_mitte);
          // Closing flushes the buffered writer. Without it the file may be incomplete.
          out.close();
      }
      catch (IOException e)
      {
          System.err.println("IOException starting process!");
      }
      return  c_File_Name;
   }
   /**
    * Same as getVrmlFile, and it then loads the written file into the 3D view with the given roof
    * slope.
    */
   public String dreiD(double dach_neigung)
   {
	   String c_File_Name = "";
   	  if (m_roof_GeneralPath == null)
  	  {
  	      // rotations winkel
  	      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
  	      // Mittelpunkt der Rotation
  	      float x_mitte = (float)((m_length + m_left)/2);
  	      float y_mitte = (float)((m_height + m_top)/2);
  	      // das ist bei show unten links
  	      float left    = (float) m_left; 
  	      float top     = (float) m_height; 

  	      Point2D   alt, neu;
  	      JSRoofCoordinate firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(0);
  	      LinkedList <JSPoint> m_1roof_coordinate = new LinkedList<JSPoint>();
  	      m_1roof_coordinate.clear();
  	      m_roof_GeneralPath = null; // keine Punkte
  	      for (int index = 0; index < m_roof_coordinate.size(); index++)  
  	      {
  	        firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(index);
  	        alt = new Point2D.Float((float)(left + (float)(firstGPSPoint.m_x / m_factor)),
  	                                 (float)(top  - (float)(firstGPSPoint.m_y / m_factor)));
  	        neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, -m_rot_winkel);

  	        m_1roof_coordinate.add(new JSPoint((float)neu.getX(),(float)neu.getY())); 
  	        if (m_roof_GeneralPath == null)
  	        {
  	           m_roof_GeneralPath = new GeneralPath();
  	           m_roof_GeneralPath.moveTo((float)neu.getX(),(float)neu.getY());
  	        }
  	        else
  	           m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());
  	        }
  	       firstGPSPoint   = (JSRoofCoordinate) m_roof_coordinate.get(0);
  	       alt = new Point2D.Float((float)(left + (float)(firstGPSPoint.m_x / m_factor)),
  	               (float)(top - (float)(firstGPSPoint.m_y / m_factor)));
  	       neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, -m_rot_winkel);
  	       m_1roof_coordinate.add(new JSPoint((float)neu.getX(),(float)neu.getY())); 
  	       m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY()); 
  	  }
      try
      {
          File temp = File.createTempFile("VRML", ".WRL");
          temp.deleteOnExit();
          c_File_Name = temp.getAbsolutePath();
          FileWriter fstream = new FileWriter(temp);
          BufferedWriter out = new BufferedWriter(fstream);
          JSVRML jsvrml = new JSVRML(out);

          float x_mitte = (float)((m_length + m_left)/2);
          float y_mitte = (float)((m_height + m_top)/2);
          // das ist bei show unten links
          float left    = (float) m_left; 
          float top     = (float) m_height; 

          float m_1world_length      = (float) m_world_length;
          float m_1world_height      = (float) m_world_height;
          int m_1left = m_left;
          int m_1top  = m_top;
          int m_1length      = m_length;
          int m_1height      = m_height;
          if( jsGraphics2D != null)
          {
          	  if( jsGraphics2D.getRect2D() != null)
          	  {
          		if (m_jsolar3d.getDachDrehwinkel() > 0)
          		{
          			// die gezeichnete Laenge und Breite im Bildschirm
          			m_1world_length      = (float)( m_factor * (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
          			m_1world_height      = (float)( m_factor * (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
          	    
          			m_1length =  jsGraphics2D.getRect2D().getBounds().width;
          		}
    	      }
          }
          jsvrml.getWRL(m_jsolar3d,
        		        this.getRoofWRML(), // roof coordinates
        		        this.getModulWRML(), // module coordinates
        		        this.getHindernissWRML(), // hindernisse coordinates
        		        m_1left, 
        		        m_1top, 
        		        m_1length,
        		        m_1height,
        		        m_1world_length,
        		        m_1world_height,
    		        	m_factor, 
    		        	left, top, x_mitte, y_mitte);
          out.close();
          // Must come after close(), so the 3D view reads a fully flushed file.
          m_jsolar3d.init3D(temp.getPath(), dach_neigung);
      }
      catch (IOException e)
      {
          System.err.println("IOException starting process!");
      }
      return  c_File_Name;
   }
    /**
     * Returns "" when the temp file cannot be created.
     */
    public String create_tempfilename(final String srcName)
    {
    	String result = "";
        try
        {
            File temp = File.createTempFile("JSolar3D", srcName);
            result = temp.getPath();
            temp.deleteOnExit();

        }
        catch (IOException e)
        {
          ;
        } 
        return result;
    }
	public BufferedImage saveWindowTo(final String srcName,
			                      final BufferedImage srcPicture,
			                      final int       left,
			                      final int       top,
	                              final int       length,
			                      final int       height)
	{
        BufferedImage result_1 = null;

	    // The child raster shares its pixel data with the source image, so the region is not
	    // copied. The region must lie inside the source raster, or the library throws.
	    WritableRaster subTile = srcPicture.getRaster().createWritableChild(left, top,
	    		                                       length, height, 0, 0, null);
        //  Create new BufferedImage
	    result_1 = new BufferedImage(srcPicture.getColorModel(), subTile,
	    		srcPicture.isAlphaPremultiplied(), null);
	    try
	    {
	        ImageIO.write(result_1, "png", new File(srcName));
	    }
	    catch (IOException e)
	    {
            sLog.severe(e.getMessage()); 
	    }
	    return result_1;
	}
	  /**
	   * Returns "" when the dialog is cancelled or fails.
	   */
	  public String druck_dateiname(String fString)
	  {
	      File jcfile = new File("");
	      JFileChooser aFileChooser = new JFileChooser();
	      aFileChooser.setFileFilter(new ExtensionFileFilter("", new String[] {fString, fString}));
	      try
	      {
	          aFileChooser.setCurrentDirectory(new File((new File("./projects")).getCanonicalPath()));
	          aFileChooser.setSelectedFile(jcfile);
	      }
	      catch (IOException e)
	      {
	      }

	      int state = aFileChooser.showSaveDialog(this);
	      if (state == aFileChooser.CANCEL_OPTION || state == aFileChooser.ERROR_OPTION)
	      {
	          return "";
	      }
	      String fileName = aFileChooser.getSelectedFile().getPath();
	      return fileName; 
	  }
	/**
	 * Saves the visible roof plan around the drawn bounds, then hands the chosen file name to the
	 * Windows shell to open. It returns silently when the file dialog is cancelled.
	 */
	public void dpPrint() 
	{		
		  try
		  {
		      String url = druck_dateiname("RTF");
		      if (url == null || url == "") return;
		      // Strips every ".rtf" and appends exactly one, so "plan" and "plan.rtf" both become
		      // "plan.rtf".
		      String urlTmp = url.replace(".rtf", "");
		      url = urlTmp + ".rtf";
		        // The image is restored before the window is cut out, so the saved region matches
		        // the unrotated drawing.
		        jsGraphics2D.bi_restore();
		        // das ist bei show unten links
		        int left           = (int)m_left; 
		        int top            = (int)m_top; 
		        int length         = m_length;
		        int height         = m_height;
		        if( jsGraphics2D != null)
		        {
		        	  if( jsGraphics2D.getRect2D() != null)
		        	  {
		        		left       = (int) jsGraphics2D.getRect2D().getMinX();
		        		top       = (int) jsGraphics2D.getRect2D().getMinY();
		        		length       = (int) jsGraphics2D.getRect2D().getMaxX();
		        		height       = (int) jsGraphics2D.getRect2D().getMaxY();
		        	  }
		        }
		        // The drawn bounds are widened by margins: 70 to the left, 20 above, and 100 and
		        // 80 added to width and height. With bounds x=100, y=50, w=200, h=150 the window
		        // is (30, 30, 300, 230).
		        left = jsGraphics2D.getRect2D().getBounds().x - 70;
		        top = jsGraphics2D.getRect2D().getBounds().y - 20;
		        length = jsGraphics2D.getRect2D().getBounds().width+100;
		        height = jsGraphics2D.getRect2D().getBounds().height+80;
		        repaint();
		        
		        // If the temp file cannot be created, the name is "" and this becomes just ".png".
		        String inTmp = create_tempfilename("");
		        inTmp = inTmp + ".png";

		    	saveWindowTo(inTmp,jsGraphics2D.getDrawImage(), left, top, length, height);
				new File (inTmp).delete();
			    new ProcessBuilder("rundll32","url.dll,FileProtocolHandler", url).start();
		      	} catch (IOException e) {
		      		System.err.println("IOException starting process!" + e.getMessage());
		      	}
	}

}
