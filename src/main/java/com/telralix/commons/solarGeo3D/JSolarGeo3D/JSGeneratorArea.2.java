package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

public class JSGeneratorArea extends JPanel implements MouseListener,MouseMotionListener,KeyListener
{
  private LinkedList<JSRoofCoordinate> m_roof_coordinate=new LinkedList<JSRoofCoordinate>();
  private LinkedList<HindernaceData> m_hindernisse=new LinkedList<HindernaceData>();
  private LinkedList<JSModul> m_help=new LinkedList<JSModul>();
  private LinkedList<JSModul> m_module=new LinkedList<JSModul>();
  private List<List<JSModul>> mModuleGrid=new ArrayList<List<JSModul>>();
  private List<JSModul> mModulNotInStringList=new ArrayList<JSModul>();
  private LinkedList<JSBemassungen> m_bemassungen=new LinkedList<JSBemassungen>();
  private float m_factor=1;
  private float m_world_length=1;
  private float m_world_height=1;
  private int   m_height=1;
  private int   m_length=1;
  private int   m_left=1;
  private int   m_top=1;
  private int   m_bild_format=1;
  private JSGraphics2D  jsGraphics2D;
  private JSolarGeo3D        m_jsolar3d;
  
  private JSPoint       m_mass_1 = new JSPoint(-1,-1);
  private JSPoint       m_mass_2 = new JSPoint(-1,-1);
  private int           m_akt_hinderniss=-1;
  private boolean       m_modus_entfernen_module=false;
  private String        m_modul_info="";
  private boolean       mIsSelectMode=false;
  private boolean       mModusManualStrings=false;

  private int m_richtung=0;
  private boolean m_new_feature_not_aktive=false;
  //false: ok; true: nicht erlaubte module

  private boolean mIsAlreadyInversed=false;
  //true: ,wenn es startgeraedst gab

  //manuelle Stringserweiterung
  private List<JSModul> mReferenceModuleInString;

  private boolean m_modify=false; 
  //Wahr; wenn Workspace mit modul veraendert wurde (Hindernisse oder Modul)
  
  
  
  public boolean isNew_feeatureaktive()
  {
    return !m_new_feature_not_aktive;
  }

  public void setHindernissStatus(boolean lInversesModultransfer)
  {
      // TODO  Dummy noch anpassen
  }
  
  
    public void setBildformat(int bild_format)
    {
       m_bild_format=bild_format;
    }
 
    
    public boolean isModifyed()
    {
        return m_modify;
    }
 
    
    public void setModifyed(boolean modi)
    {
        m_modify=modi;
    }
 
    
    public void setIsSelectMode(boolean modi)
    {
        mIsSelectMode=modi;
    }
 

    public boolean isSelectMode()
    {
        return mIsSelectMode;
    }
 
    
    public void setIsManualStringManipulation(boolean modi)
    {
        mModusManualStrings=modi;
    }
 
   
    public boolean isManualStringManipulation()
    {
        return mModusManualStrings;
    }
 
    
    public void BemassungLoeschen()
    {
      // An empty list returns early without setting the modified flag or repainting.
      if(m_bemassungen.size()==0) return;
      m_modify=true;
      boolean l_geloescht=false;
      do 
      {
        l_geloescht=false;
        for(Iterator<JSBemassungen> i = m_bemassungen.iterator();i.hasNext();)
        {
          JSBemassungen v_buff = i.next();
          if(v_buff.getSelected())
          {
           // Removing from the list while iterating it would invalidate the iterator, so each pass
           // removes one selected entry, breaks, and restarts the scan until a full pass finds
           // nothing selected.
           m_bemassungen.remove(v_buff);
           l_geloescht=true;
           break;
          }
        }
      }
      while(l_geloescht);
    
      repaint();
    }
    
    
    public void setDeleteSingleModules(boolean entf)
    {
      m_modus_entfernen_module=entf;
    }
    
    
    public void setDeleteAllBarriers(boolean bool)
    {
      // TODO Dummy noch implementieren
    }
 
    
    public void BemassungAlleLoeschen()
    {
      if(m_bemassungen.size()==0) return;
      m_modify=true;
      boolean l_geloescht=false;
      do 
      {
        l_geloescht=false;
        for(Iterator<JSBemassungen> i = m_bemassungen.iterator();i.hasNext();)
        {
          JSBemassungen v_buff = i.next();
          // Each pass removes the first entry and restarts, so the loop runs once per entry until
          // the list is empty; the effect is the same as clearing the list.
          m_bemassungen.remove(v_buff);
          l_geloescht=true;
          break;
        }
      }
      while(l_geloescht);
    
      repaint();
    }
    
    
    
    public void set_hinderance(HindernaceData buff)
    {
      // Incoming obstacle values are scaled by 1000 in place, so the caller's object is changed
      // and must not be passed in twice; for example an x of 1.5 becomes 1500.
      buff.m_x*=1000;
      buff.m_y*=1000;
      buff.m_length*=1000;
      buff.m_depth*=1000;
      buff.m_height*=1000;

      // With no obstacle selected (index -1) the data is appended; otherwise it replaces the
      // obstacle at the selected index, which is then reset to -1.
      if(m_akt_hinderniss<0) m_hindernisse.add(buff);
      else                   m_hindernisse.set(m_akt_hinderniss,buff);
      m_modify=true;
      m_akt_hinderniss=-1;
      gfRestore();
    }

    public void initProjekt()
    {
      if(m_roof_coordinate==null) return;
      m_roof_coordinate.clear();
      m_hindernisse.clear();
      m_module.clear();
      m_bemassungen.clear();
    }
    
    public LinkedList<JSRoofCoordinate> getRoofCoord()
    {
      return m_roof_coordinate;
    }
    
    public void initRoofCoordinate()
    {
      m_roof_coordinate.clear();
      m_bemassungen.clear();
    }


   public LinkedList<JSBemassungen> getBemassungen()
   {
    return m_bemassungen;
   }
   
    public void initRoofCoordinate(float l,float b)
    {
      m_roof_coordinate.clear();
      m_roof_coordinate.add(new JSRoofCoordinate(0,0));
      m_roof_coordinate.add(new JSRoofCoordinate(0,b));
      m_roof_coordinate.add(new JSRoofCoordinate(l,b));
      m_roof_coordinate.add(new JSRoofCoordinate(l,0));
    }

    public float getWorldlength()
    {
      return m_world_length;
    }
  
    public float getWorldheight()
    {
      return m_world_height;
    }
  
    public void setWorldlength(float l)
    {
      m_world_length=l;
    }
    
    public void setWorldheight(float h)
    {
      m_world_height=h;
    }
    
    public HindernaceData aktData()
    {
      if(m_akt_hinderniss<0) return null;
      HindernaceData hdata;
      hdata = m_hindernisse.get(m_akt_hinderniss);
      // Returns a new object built from the stored fields, so edits by the caller do not reach the
      // stored obstacle until it is passed back through set_hinderance.
      return (new HindernaceData(hdata.m_x,hdata.m_y,hdata.m_height,hdata.m_length,hdata.m_depth,hdata.getName(),hdata.getIndex(),hdata.m_image));
    }
    
    public void handleGeneratorFieldZoom(boolean lZoom,boolean lInOut,float lDeltaX,float lDeltaY)
    {
      if(lZoom)
      {
        // Zooming is centred on the middle of the world area, for example (500,300) for a 1000 by
        // 600 world; the cast to int drops any fraction.
        jsGraphics2D.bi_zoom(new Point((int)(m_world_length/2),(int)(m_world_height/2)),lInOut);
      }
      else //move
      {
        jsGraphics2D.translate(lDeltaX,lDeltaY);
      }
    }

  public JSGeneratorArea(JSolarGeo3D jsolar3d,float world_length,float world_height)
  {
    m_jsolar3d=jsolar3d;
    setFocusable(true);
    addKeyListener(this);
    addMouseWheelListener(new MouseWheelListener()
    {
      public void mouseWheelMoved(MouseWheelEvent e)
      {
        // A positive wheel rotation counts as zoom-in, and the zoom is centred on the mouse
        // position.
        boolean l_in = (e.getWheelRotation()>0);
        Point p_mouse = e.getPoint();
        jsGraphics2D.bi_zoom(p_mouse,l_in);
      }
    });
    
    try
    {
      // The world size is assigned only after jbInit, and the mouse listeners are added last; if
      // any step throws, the exception is printed and the remaining steps are skipped.
      m_jsolar3d.deactivate("");
      jbInit();  //bringt die Konfiguration der Graphik
      m_world_length=world_length;
      m_world_height=world_height;
      addMouseMotionListener(this);          //startet MouseMotionListener
      this.addMouseListener(this);           //startet MouseListener
    }
    catch(Exception e)
      {
        e.printStackTrace();
      }
  }
  
  
  public void createModulImage()
  {
    create_modul_image();
  }

  public void keyTyped(KeyEvent e)
  {
    // The same reset runs from all three key callbacks; in keyTyped, getKeyCode returns
    // VK_UNDEFINED, so the check there never matches and only keyPressed and keyReleased clear the
    // points.
    if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {
      m_mass_1 = new JSPoint(-1,-1);
      m_mass_2 = new JSPoint(-1,-1);
    }
  }
    
  public void keyPressed(KeyEvent e)
  {
    if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {
      m_mass_1 = new JSPoint(-1,-1);
      m_mass_2 = new JSPoint(-1,-1);
    }
  }
    
  public void keyReleased(KeyEvent e)
  {
    if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
    {
      m_mass_1 = new JSPoint(-1,-1);
      m_mass_2 = new JSPoint(-1,-1);
    }
  }
    
  public boolean del_modul_in_window(HindernaceData h_data,JSModul a_modul)
  {
    // Indexes 0 and 5 are treated as windows and cast to HWindow; any other type passed with one
    // of those indexes causes a ClassCastException.
    if(h_data.getIndex()==0 || h_data.getIndex()==5)   //Window
    {
      //erzeugen des Hindernis als Area aus GeneralPath
      HWindow window = (HWindow)h_data;
      // The sum is taken in int and halved with integer division before widening to float, so
      // (5+2)/2 gives 3, not 3.5.
      float start_x = (m_length+m_left)/2;
      float start_y = (m_height+m_top)/2;
      GeneralPath hindernis = window.getGeneralPath(m_jsolar3d,start_x,start_y,jsGraphics2D,m_left,m_height,m_factor);
      Area a1 = new Area(hindernis);
      float x,y;
      x = m_left;
      y = m_height;
      // Without a drawing rectangle, the panel's left edge and height are used as the reference
      // corner; otherwise the rectangle's left and bottom edges are used.
      if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
      {
        x=(float)jsGraphics2D.getRect2D().getMinX();
        y=(float)jsGraphics2D.getRect2D().getMaxY();
      }
      float height = a_modul.m_height;  //x,y=untere ecke
      float length = a_modul.m_length;  //x,y=untere ecke
      // World coordinates are divided by the scale factor and the y axis is flipped, so the
      // module's y is measured upward from the bottom edge; for example, with factor 10 a module
      // at y 200 sits 20 pixels above that edge.
      Rectangle2D.Float rect = new Rectangle2D.Float(x+a_modul.m_x/m_factor,y-a_modul.m_y/m_factor,length/m_factor,height/m_factor);
                               //x,y=obere ecke
      if(a1.intersects(rect)) return(false);
      if(a1.contains(rect))   return(false);
    }
   return(true);
  }
  
  
  
  /**
   * Abfrage, ob das uebergebene Modul im Hindernis liegt.
   * Liefert derzeit immer true.
   */
  public boolean  modul_in_hinderance(Polygon hinderance,JSModul modul)
  {
    return true;
  }
  
  
  public JSGraphics2D getJSGraphics2D()
  {
    return(jsGraphics2D);
  }
  
  
  public boolean del_modul_in_schornstein(HindernaceData h_data,JSModul a_modul)
  {
    
    // Indexes 1 and 4 are treated as chimneys; the geometry and return meaning are the same as in
    // the window check.
    if(h_data.getIndex()==1 || h_data.getIndex()==4)   //Schornstein
    {
      //erzeugen des Hindernis als Area aus GeneralPath
      Schornstein schorn = (Schornstein)h_data;
      float start_x = (m_length+m_left)/2;
      float start_y = (m_height+m_top)/2;
      GeneralPath hindernis = schorn.getGeneralPath(m_jsolar3d,start_x,start_y,jsGraphics2D,m_left,m_height,m_factor);
      Area a1 = new Area(hindernis);
      float x,y;
      x = m_left; //obere ecke
      y= m_height;
      if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
      {
        x=(float)jsGraphics2D.getRect2D().getMinX(); //obere ecke
        y=(float)jsGraphics2D.getRect2D().getMaxY(); 
      }
      float height = a_modul.m_height;  //x,y=untere ecke
      float length = a_modul.m_length;  //x,y=untere ecke
      Rectangle2D.Float rect = new Rectangle2D.Float(x+a_modul.m_x/m_factor,y-a_modul.m_y/m_factor,length/m_factor,height/m_factor);
                               //x,y=obere ecke
      if(a1.intersects(rect)) return(false);
      if(a1.contains(rect))   return(false);
    }
   return(true);
  }

  public boolean del_modul_in_Spitzgaube(HindernaceData h_data,JSModul a_modul)
  {
    
    if(h_data.getIndex()==3)   //Spitzgaube
    {
      //erzeugen des Hindernis als Area aus GeneralPath
      Spitzgaube schorn = (Spitzgaube)h_data;
      float start_x = (m_length+m_left)/2;
      float start_y = (m_height+m_top)/2;
      GeneralPath hindernis = schorn.getGeneralPath(m_jsolar3d,start_x,start_y,jsGraphics2D,m_left,m_height,m_factor);
      Area a1 = new Area(hindernis);
      float x,y;
      x = m_left;
      y = m_height;
      if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
      {
        x=(float)jsGraphics2D.getRect2D().getMinX();
        y=(float)jsGraphics2D.getRect2D().getMaxY();
      }
      float height = a_modul.m_height;  //x,y=untere ecke
      float length = a_modul.m_length;  //x,y=untere ecke
      Rectangle2D.Float rect = new Rectangle2D.Float(x+a_modul.m_x/m_factor,y-a_modul.m_y/m_factor,length/m_factor,height/m_factor);
                               //x,y=obere ecke
      if(a1.intersects(rect)) return(false);
      if(a1.contains(rect))   return(false);
    }
   return(true);
  }

  public boolean del_modul_in_Dachgaube(HindernaceData h_data,JSModul a_modul)
  {
    
    if(h_data.getIndex()==2)   //Dachgaube
    {
      //erzeugen des Hindernis als Area aus GeneralPath
      Dachgaube schorn = (Dachgaube)h_data;
      float start_x = (m_length+m_left)/2;
      float start_y = (m_height+m_top)/2;
      GeneralPath hindernis = schorn.getGeneralPath(m_jsolar3d,start_x,start_y,jsGraphics2D,m_left,m_height,m_factor);
      Area a1 = new Area(hindernis);
      float x,y;
      x = m_left;
      y = m_height;
      if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
      {
        x=(float)jsGraphics2D.getRect2D().getMinX();
        y=(float)jsGraphics2D.getRect2D().getMaxY(); 
      }
      float height = a_modul.m_height;  //x,y=untere ecke
      float length = a_modul.m_length;  //x,y=untere ecke
      Rectangle2D.Float rect = new Rectangle2D.Float(x+a_modul.m_x/m_factor,y-a_modul.m_y/m_factor,length/m_factor,height/m_factor);
                               //x,y=obere ecke
      if(a1.intersects(rect)) return(false);
      if(a1.contains(rect))   return(false);
    }
   return(true);
  }
  
  
  /**
   * Merzt Module, die nicht erlaubt sind, wie Fenster oder Schornstein.
   */
  public void del_not_allowed_module()
  {
    m_help.clear();
    float winkel = m_jsolar3d.getDachDrehwinkel();
   //vordrehen
    GeneralPath hindernis = new GeneralPath();
    //sicheres Anhaengen
    
    JSRoofCoordinate coord = m_roof_coordinate.get(0);
    float start_x = (m_length+m_left)/2;
    float start_y = (m_height+m_top)/2;
    // This first path is built and rotated about the origin but is not used afterwards; only
    // hindernis2 feeds the containment test.
    hindernis.moveTo((float)(m_left+coord.m_x/m_factor),(float)(m_height-coord.m_y/m_factor));
    for(int j=1;j<m_roof_coordinate.size();j++)
    {
      JSRoofCoordinate coord1 = m_roof_coordinate.get(j);
      hindernis.lineTo((float) ( m_left + coord1.m_x/m_factor),(float)( m_height - coord1.m_y/m_factor));
    }
    double bog = Math.toRadians(winkel);
    AffineTransform at = new AffineTransform();
    at.rotate(bog);
    hindernis.transform(at);
    float x = m_left;
    float y = m_height;
    GeneralPath hindernis2 = new GeneralPath();
    //sicheres Anhaengen
    coord = m_roof_coordinate.get(0);
    // Each roof corner is rotated by the negative roof angle about the panel centre, so the
    // outline matches the rotated view in which modules are tested.
    Point2D punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
    hindernis2.moveTo((float)punkt.getX(),(float)punkt.getY());
    for(int j=1;j<m_roof_coordinate.size();j++)
    {
      coord = m_roof_coordinate.get(j);
      punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
      hindernis2.lineTo((float)punkt.getX(),(float)punkt.getY());
    }
    // Repeating the first corner closes the outline explicitly before it is turned into an Area.
    coord = m_roof_coordinate.get(0);
    punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
    hindernis2.lineTo((float)punkt.getX(),(float)punkt.getY());
    
    //erzeugen des Hindernis als Area aus GeneralPath
    Area a1 = new Area(hindernis2); //gedrehter Rahmen
    //Neues Feature; Module muessen komplett im Field liegen.
    //in_schleife: true, wenn das Modul in keinem Hindernis liegt
    boolean in_schleife=true;
    HindernaceData hdata = null;
    // This uses m_roof_coordinate.get(0) above, so an empty roof outline throws before any module
    // is checked.
    for(JSModul modul : m_module)
    {
      if(isModulInCorrdinate(modul,a1)) //Modul innerhalb der Koordinaten.
      {
        in_schleife=true;
        // The obstacle checks run in order, and the first one that reports a collision ends the
        // scan for this module.
        in_loop: for(int i=0;i<m_hindernisse.size() && in_schleife==true;i++)
        {
          hdata = m_hindernisse.get(i);
          in_schleife = del_modul_in_window(hdata,modul);
          if(in_schleife)
          {
            in_schleife = del_modul_in_schornstein(hdata,modul);
          }
          if(in_schleife)
          {
            in_schleife = del_modul_in_Dachgaube(hdata,modul);
          }
          if(in_schleife)
          {
            in_schleife = del_modul_in_Spitzgaube(hdata,modul);
          }
          if(!in_schleife)
          {
            break in_loop;
          }
        }
        // A colliding module is removed from the first grid row that contains it, so if it appears
        // in more than one row only one copy is removed.
        for(List<JSModul> modulGrid: mModuleGrid)
        {
          if(modul!=null && !in_schleife && modulGrid.remove(modul))
          {
            break;
          }
        }
        // Only modules inside the roof and clear of all obstacles are kept; m_module is then
        // rebuilt from this list, so it must not be changed while the loop is running.
        if(m_hindernisse.size()==0  || in_schleife==true)
        {
          m_help.add(modul);
        }
      }
      else  //ausserhalb des Daches
      {
        deleteModulesFromGrid(modul);
      }
    }
    m_module.clear();
    for(JSModul i : m_help)
    {
      m_module.add(i);
    }
    m_modify=true;
    setInfo();
  }

    
    /**
     * Prueft, ob das aktuelle Modul ausserhalb eines Hindernissen im Feld liegt. 
     */
    public boolean modul_in_hindernace(JSModul aktuelles_modul)
    {
      boolean in_schleife=true;
      // With no obstacles the method returns true, so the module counts as free.
      for(int i=0;i<m_hindernisse.size();i++)
      {
        HindernaceData hdata = m_hindernisse.get(i);
        in_schleife = del_modul_in_window(hdata,aktuelles_modul);
        if(!in_schleife) return(in_schleife);
        in_schleife = del_modul_in_schornstein(hdata,aktuelles_modul);
        if(!in_schleife) return(in_schleife);
        in_schleife = del_modul_in_Dachgaube(hdata,aktuelles_modul);
        if(!in_schleife) return(in_schleife);
        in_schleife = del_modul_in_Spitzgaube(hdata,aktuelles_modul);
        if(!in_schleife) return(in_schleife);
      }
      return(in_schleife);
    }
  
  
  /**
   * Loescht alle Module und beginnt mit Pos 1
   */
  public void clearModule()
  {
    // Resets the laying direction before clearing, unlike clear_module.
    m_richtung=0;
    clear_module();
  }

  
  public void clear_module()
  {
    // If there are no modules, the grid, the not-in-string list and the inversion flag are left
    // unchanged, and there is no repaint.
    if (m_module.size()>0)
    {  
      mModuleGrid.clear();
      mModulNotInStringList.clear();
      mIsAlreadyInversed=false;
      
      m_module.clear();
      m_modify=true;
      repaint();
      setInfo();
    }
  }
  
  /**
   * Markiert alle Module
   */
  public void mark_module()
  {
    Iterator<JSModul> modl_iter = m_module.iterator();
    while(modl_iter.hasNext())
    {
      JSModul modul_i = modl_iter.next();
      modul_i.m_selected=true;
    }
  }
  
  
  /**
   * Entmarkiert alle Module
   */
  public void unmarkModule()
  {
    Iterator<JSModul> modl_iter = m_module.iterator();
    while(modl_iter.hasNext())
    {
      JSModul modul_i = modl_iter.next();
      modul_i.m_selected=false;
    }
  }
  

  /**
   * Gibt an, ob das Modul mit den Parametern im Shape liegt, mit Beruecksichtigung
   * der groesse und des Zoomfaktors
   * @param modul
   * @param a_contour
   * @return
   * true, wenn das modul komplett in der Contur liegt
   * false, wenn nicht
   */
  public boolean isModulInCorrdinate(JSModul modul,Area a_contour)
  {
    float x,y;
    x = m_left;                             //obere ecke
    y = m_height;
    if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
    {
      x=(float)jsGraphics2D.getRect2D().getMinX(); //obere ecke
      y=(float)jsGraphics2D.getRect2D().getMaxY(); 
    }
    Rectangle2D.Float modul_rect = new Rectangle2D.Float(x+modul.m_x/m_factor,y-modul.m_y/m_factor,modul.m_length/m_factor,modul.m_height/m_factor);
             
    // Only full containment counts; a module that crosses the contour edge is reported as outside.
    if(a_contour.contains(modul_rect)) return(true);
    else                               return(false);
  }
  

  /**
   * Gibt an, ob der uebergebene Punkt sich innerhalb der Coordinaten befindet
   */
  public boolean pointInCorrdinate(float x,float y)
  {
    GeneralPath l_hindernis1;
    l_hindernis1 = new GeneralPath();
    // The test rectangle spans from m_left/m_top to m_length/m_height; it does not use the zoom
    // rectangle or the roof outline.
    l_hindernis1.moveTo(m_left,m_top);
    l_hindernis1.lineTo(m_left,m_height);
    l_hindernis1.lineTo(m_length,m_height);
    l_hindernis1.lineTo(m_length,m_top);
    l_hindernis1.lineTo(m_left,m_top);
    Area rechteck = new Area(l_hindernis1);
    
    if(rechteck.contains(x,y)) return(true);
    else                       return(false);
  }
  
  /**
   * Ausgabe der Info-Darstellung
   */
  public void setGenInfo()
  {
    double spannung=0;
    double spannung_t=0;
    JSModul modul_i;
    
    m_modul_info="";
    int modulanzahl=0;
    float sum_com_kwp=0;
    String dummy="";
    
    m_modul_info+="\n";
    int size_of_list = m_module.size(); 
    if(size_of_list>0)
    {
      Iterator<JSModul> modl_iter = m_module.iterator();
      int l_index=0;
      while(modl_iter.hasNext())
      {
        modul_i = modl_iter.next();
        spannung = modul_i.m_leerlauf_spannung;
        l_index++;
        // A new summary line starts whenever the module name changes, so modules of one type must
        // be next to each other in the list to be counted together; for example A,B,A produces
        // three lines.
        if(l_index>1 && modul_i.m_name.compareTo(dummy)!=0) //neue zeile
        {
          // The line uses the previous module's value times the count, divided by 1000; for
          // example 4 modules at 250 give 1 kWp.
          String feld1 = " "+NumberFormat.getInstance().format(modulanzahl)+" x "+dummy+" = "+NumberFormat.getInstance().format(spannung_t*modulanzahl/1000);
          feld1+=" kWp ";
          m_modul_info+=feld1+"\n";
          sum_com_kwp+=spannung_t*modulanzahl/1000;
          modulanzahl=0;
        }
        spannung_t = spannung;
        dummy=modul_i.m_name;
        modulanzahl++;
      }
      if(dummy.compareTo("")!=0)
      {
        // The final group always has at least one module here, so this guard only matters if the
        // counter logic changes.
        if(modulanzahl==0) modulanzahl=1;
        String feld1 = NumberFormat.getInstance().format(modulanzahl)+" x "+dummy+" = "+NumberFormat.getInstance().format(spannung*modulanzahl/1000);
        feld1+=" kWp ";
        sum_com_kwp+=spannung*modulanzahl/1000;
        m_modul_info+=feld1+"\n";
        String feld2 = " --> "+NumberFormat.getInstance().format(sum_com_kwp)+" kWp ";
        m_modul_info+=feld2+"\n";
     }
    }
  }
  
  
  /**
   * Markiert alle Module mit dem uebergebenen String
   */
  public void markModulesOfCertainString(String lStringName)
  {
    // Each call replaces the reference list; modules in other strings are actively unselected, not
    // left as they were.
    mReferenceModuleInString=new ArrayList<JSModul>();
    Iterator<JSModul> modl_iter = m_module.iterator();
    while(modl_iter.hasNext())
    {
      JSModul modul_i = modl_iter.next();
      // equals is called on the module's string field, so a module with no string assignment
      // throws a NullPointerException.
      modul_i.m_selected= modul_i.m_strang.equals(lStringName)?true:false;
      if(modul_i.m_selected==true)
      {
        mReferenceModuleInString.add(modul_i);
      } 
    }
  }

}
