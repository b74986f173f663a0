package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.imgscalr.Scalr;

public class JSGeneratorArea
                            extends JPanel
                            implements MouseListener, MouseMotionListener, KeyListener
{
  private static Logger sLog = Logger.getLogger(JSGeneratorArea.class.getCanonicalName());

  private int m_richtung= 0;		// Richtung der Modulgenerierung
  private boolean m_modify= false;									// Daten geändert ?
  private int m_bild_format = 1;

  private JSGraphics2D jsGraphics2D;

  private LinkedList<JSRoofCoordinate> m_roof_coordinate= new LinkedList();
  private LinkedList<HindernaceData> m_hindernisse= new LinkedList();
  private LinkedList<JSModul> m_module= new LinkedList();

  public boolean m_grundriss_bearbeiten= false;

  private float m_last_x= 0f;
  private float m_last_y= 0f;
  private int m_popup_x= 0;
  private int m_popup_y= 0;

  private float m_factor= 1f;
  private float m_world_length= 1f;
  private float m_world_height= 1f;
  private int m_height= 1;
  private int m_length= 1;
  private int m_left= 1;
  private int m_top= 1;

  private JSolarGeo3D m_jsolar3d;

  private int m_coordinate_index= -1;
  private boolean m_modus_bemassen= false;

  private JSPoint m_mass_1= new JSPoint(-1f, -1f);
  private JSPoint m_mass_2= new JSPoint(-1f, -1f);
  private JSPoint m_mass_move_1= new JSPoint(-1f, -1f);
  private JSPoint m_mass_move_2= new JSPoint(-1f, -1f);

  private boolean m_mass_verschieben= false;
  private int m_akt_hinderniss= -1;
  private int m_IndexOnXY = -1;
  private HindernaceData mCurrentHinderniceData = null;

  public void bild_speichern_rtf()
  {
    try
    {
      String name= druck_dateiname("RTF");
      if (name == null || name.isEmpty())
        return;
      // Both spellings of the extension are removed so that ".rtf" can be appended exactly once.
      String name_temp= name.replace(".rtf", "").replace(".RTF", "");

      // These local defaults are overwritten when a drawing rectangle exists, and nothing below
      // reads them.
      int left= m_left;
      int top= m_top;
      int width= m_length;
      int height= m_height;

      if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
        left= (int) jsGraphics2D.getRect2D().getX();
        width= (int) jsGraphics2D.getRect2D().getMaxX();
        top= (int) jsGraphics2D.getRect2D().getY();
        height= (int) jsGraphics2D.getRect2D().getMaxY();
      }
      // Rand um die Zeichnung
      int x = jsGraphics2D.getRect2D().getBounds().x - 70;
      // The drawn area is padded by 70 px on the left, 20 px on top, and 30 px on the right and 60
      // px at the bottom. For example, bounds x=100, width=400 give x=30 and w=500. The code
      // dereferences getRect2D() here even when the null check above skipped it.
      int y = jsGraphics2D.getRect2D().getBounds().y - 20;
      int w = jsGraphics2D.getRect2D().getBounds().width + 100;
      int h = jsGraphics2D.getRect2D().getBounds().height + 80;
      String temp= create_tempfilename("") + ".png";

      BufferedImage image= jsGraphics2D.getDrawImage();
            // A crop is attempted only when the padded origin stays non-negative; otherwise the
            // whole draw image is written uncropped.
            if (x >= 0 && y >= 0)
            {
              saveWindowTo(temp, image, x, y, w, h);
            }
            else
            {
                ImageIO.write(image, "png", new File(temp));
             }

      JSGenProposition prop= new JSGenProposition(m_jsolar3d);
      // The RTF gets the temporary PNG plus the panel's m_length and m_height, not the cropped
      // size w and h.
      String fullname= prop.getRTFBild(temp, m_length, m_height, m_bild_format, name_temp + ".rtf");
      // The file is opened through the Windows URL handler, so this step needs rundll32 and works
      // only on Windows.
      new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", fullname).start();

    } catch (IOException e)
    {
      System.err.println("IOException starting process!" + e.getMessage());
    }
  }

  public void saveGeneratorAreaAsPng(String baseName, int width, int height)
  {
    // FIT_TO_WIDTH keeps the aspect ratio, so the target width wins and the height argument is
    // only a hint to Scalr.
    BufferedImage resized= Scalr.resize(jsGraphics2D.getDrawImage(), Scalr.Method.SPEED, Scalr.Mode.FIT_TO_WIDTH, width, height, Scalr.OP_ANTIALIAS);

    File f = new File(baseName + ".png");
    try
    {
      ImageIO.write(resized, "png", f);

    }
    catch (IOException ex)
    {
      sLog.severe(ex.getMessage());
    }
  }

  public void saveGeneratorAreaAsPng(String baseName, double scaleFactor)
  {
    BufferedImage src = jsGraphics2D.getDrawImage();
    // Sizes are rounded, so a factor of 0.5 on a 801x600 image gives 401x300. A factor near zero
    // can give a zero size, and the BufferedImage constructor rejects that.
    int newWidth  = (int)Math.round(src.getWidth() * scaleFactor);
    int newHeight = (int)Math.round(src.getHeight() * scaleFactor);

    BufferedImage out = new BufferedImage(newWidth, newHeight, src.getType());
    Graphics2D g = out.createGraphics();
    File f = new File(baseName + ".png");

    // Src composite copies the source alpha unchanged instead of blending it onto the empty
    // target.
    g.setComposite(AlphaComposite.Src);
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Einfaches Hochskalieren (oder Downscaling)
    g.drawImage(src, 0, 0, newWidth, newHeight, null);
    g.dispose();

    try
    {
      ImageIO.write(out, "png", f);
    }
    catch (IOException ex)
    {
      sLog.severe(ex.getMessage());
    }
  }

  public boolean saveGeneratorAreaAsPng(String name)
  {
    // A missing drawing rectangle forces one paint so that getRect2D() is filled before it is used
    // below.
    if (jsGraphics2D == null || jsGraphics2D.getRect2D() == null)
    {
      paintComponent(m_jsolar3d.getGraphics());
    }
    String name_img= name + ".png";
    int left= m_left;
    int top= m_top;
    int width= m_length;
    int height= m_height;
    int[] bildpostionen= null;
    if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null)
    {
      left= (int) jsGraphics2D.getRect2D().getMinX();
      width= (int) jsGraphics2D.getRect2D().getMaxX();
      top= (int) jsGraphics2D.getRect2D().getMinY();
      height= (int) jsGraphics2D.getRect2D().getMaxY();
    }
    // Rand um die Zeichnung
    int x = jsGraphics2D.getRect2D().getBounds().x - 70;
    int y = jsGraphics2D.getRect2D().getBounds().y - 20;
    // This method pads 3 px more on the right than the RTF export (+103 against +100).
    int w = jsGraphics2D.getRect2D().getBounds().width + 103;
    int h = jsGraphics2D.getRect2D().getBounds().height + 80;
    BufferedImage image= jsGraphics2D.getDrawImage();
    if (x >= 0 && y >= 0)
    {
      saveWindowTo(name_img, image, x, y, w, h);
    }
    else
    {
      File f = new File(name_img);
      try
      {
        ImageIO.write(image, "png", f);
      }
      catch (IOException ex)
      {
        sLog.severe(ex.getMessage());
      }
    }

    // The method returns true even when writing the file failed; that failure is only logged.
    return true;
  }

  public void bild_speichern_pdf()
  {
    String img_tempname= create_tempfilename("");

    String name_img= img_tempname + ".png";
    String name= druck_dateiname("PDF");
    if (name == null || name.isEmpty())
      return;
    // The PNG goes to a temporary base name. The PDF builder then reads it under the same base
    // name plus ".png".
    saveGeneratorAreaAsPng(img_tempname);
    name= name.replace(".pdf", "");
    name= name.replace(".PDF", "");

    JSGenProposition prop= new JSGenProposition(m_jsolar3d);
    // The last argument 4 is passed through unchanged to getPDFBild.
    String pdfname= prop.getPDFBild(name_img, m_length, m_height, name + ".pdf", 4);
    try
    {
      new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", pdfname).start();
    }
    catch (IOException e)
    {
      sLog.severe(e.getMessage());
    }
  }

  /**
   * Despite the method name, the image is always written as PNG, and any ".png" suffix is removed
   * first to avoid doubling it.
   */
  public void bild_speichern_jpg(String name)
  {
    try
    {
        name= name.replace(".png", "");
        name= name.replace(".PNG", "");
        ImageIO.write(jsGraphics2D.getDrawImage(), "png", new File(name+".png"));
        new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", name + ".png").start();
    } catch (IOException e)
    {
        System.err.println("IOException starting process!" + e.getMessage());
    }
  }


  public void deleteSingleModules()
  {
    // m_IndexOnXY must name an existing module; -1 or a stale index leaves the list unchanged.
    if (m_IndexOnXY < 0 || m_IndexOnXY > m_module.size() - 1)
      return;
    JSModul modul= m_module.remove(m_IndexOnXY);
    repaint();
    // The removed module is also taken out of the grid after the repaint has been requested.
    deleteModulesFromGrid(modul);
  }

  public void deleteMarkedModules()
  {
    if (m_module.size() == 0)
      return;

    m_modify= true;
    Iterator<JSModul> iter= m_module.iterator();
    JSModul modul;
    // Removing through the list invalidates the iterator, so a fresh iterator is started after
    // each removal. This makes the loop quadratic in the number of selected modules.
    while (iter.hasNext())
    {
      modul= iter.next();
      if (modul.m_selected == true)
      {
        m_module.remove(modul);
        iter= m_module.iterator();
      }
    }

    // Once nothing is selected, the surrounding UI is deactivated.
    if (modul_selected() == 0)
      m_jsolar3d.deactivate("");
    setInfo();
    repaint();
  }

  public void markierte_module_gruppieren(String strang)
  {
    if (m_module.size() == 0)
      return;

    m_modify= true;
    Iterator<JSModul> iter= m_module.iterator();
    int anzahl= 0;
    while (iter.hasNext())
    {
      JSModul modul= iter.next();
      if (modul.m_selected == true)
        anzahl++;
    }
    // Every selected module gets the same info text, which holds the string name and the count of
    // selected modules.
    String info= "Strang " + strang + ", je " + new Integer(anzahl).toString();

    iter= m_module.iterator();
    while (iter.hasNext())
    {
      JSModul modul= iter.next();
      if (modul.m_selected == true)
      {
        modul.m_strang= strang;
        modul.m_strang_info= info;
      }
    }
    // The group's selection is cleared once the string has been assigned.
    unmarkModule();
    repaint();
  }


  public void StartGrundrissBearbeiten()
  {
    // bi_restore is called both before and after the edit-mode change, with a repaint in between,
    // so the editing overlay starts from the restored image.
    jsGraphics2D.bi_restore();
    m_grundriss_bearbeiten= true;
    make_coordinate(m_world_length, m_world_height, false);
    m_jsolar3d.activate(0, 0f, 0f, 0f, "");
    repaint();
    jsGraphics2D.bi_restore();
    repaint();
  }

  public void EndGrundrissBearbeiten()
  {
    m_jsolar3d.deactivate("");
    jsGraphics2D.bi_restore();
    m_grundriss_bearbeiten= false;
    jsGraphics2D.bi_restore();
    repaint();
  }

  public void StartBemassen()
  {
    m_mass_1= new JSPoint(-1f, -1f);
    m_mass_2= new JSPoint(-1f, -1f);
    m_modus_bemassen= true;
  }

  public void EndBemassen()
  {
    m_mass_1= new JSPoint(-1f, -1f);
    m_mass_2= new JSPoint(-1f, -1f);
    m_mass_move_1= new JSPoint(-1f, -1f);
    m_mass_move_2= new JSPoint(-1f, -1f);

    m_modus_bemassen= false;

    repaint();
  }

  public void bemassen()
  {
    m_mass_verschieben= false;
    m_modus_bemassen= true;
    m_mass_1= new JSPoint(-1f, -1f);
    m_mass_2= new JSPoint(-1f, -1f);
  }

  public void manuelleBearbeitung1()
  {
    make_coordinate(m_world_length, m_world_height, false);
  }

  public void GrundrissNeueKoordinate()

  {
    Point2D.Double point= jsGraphics2D.transformPoint(m_popup_x, m_popup_y);
    // The screen point is converted to world units: x is measured from m_left, y is flipped from
    // m_height, and both are scaled by m_factor.
    double x= (point.getX() - m_left) * m_factor / 1.0;
    double y= (m_height - point.getY()) * m_factor / 1.0;

    int idx= getCoordRelativNew(m_popup_x, m_popup_y);
    // A negative index means no insertion position was found near the popup point, so no
    // coordinate is added.
    if (idx >= 0)
    {
      m_roof_coordinate.add(idx, new JSRoofCoordinate((float) x, (float) y));
      m_modify= true;
      repaint();
    }
  }

  public void addNewBarrier()
  {
    Point2D.Double point= jsGraphics2D.transformPoint(m_popup_x, m_popup_y);
    double x= (point.getX() - m_left) * m_factor / 1.0;
    double y= (m_height - point.getY()) * m_factor / 1.0;
    if (mCurrentHinderniceData != null) {
      int id = mCurrentHinderniceData.getIndex();
      // The barrier type comes from the index of the current template. Each type starts at the
      // popup point with zero offset and a 1000x1000 size, and any unknown index adds nothing.
      switch(id) {
      case 0: addWindow(new Float(x), new Float(y), new Float(0f), new Float(1000f), new Float(1000f), id, m_jsolar3d.getFenstername()); break;
      case 1: addSchornstein(new Float(x), new Float(y), 0f, 1000f, 1000f, id, HindernisTyp.KAMIN.name()); break;
      case 2: addDachgaube(new Float(x), new Float(y), 0f, 1000f, 1000f, id, HindernisTyp.DACHGAUBE.name()); break;
      case 3: addSpitzgaube(new Float(x), new Float(y), 0f, 1000f, 1000f, id, HindernisTyp.SPITZGAUBE.name()); break;
      case 4: addSperre3D(new Float(x), new Float(y), new Float(0f), new Float(1000f), new Float(1000f), id, HindernisTyp.SPERRE3D.name()); break;
      case 5: addSperre2D(new Float(x), new Float(y), new Float(0f), new Float(1000f), new Float(1000f), id, HindernisTyp.SPERRE2D.name()); break;
      }
    }

  }
  public void modul_manuel_laengs()
  {
    float x= (m_last_x - m_left) * m_factor;
    float y= (m_height - m_last_y) * m_factor;
    // m_richtung chooses the layout: 1 starts bottom-left, 0 starts top-left, and any other value
    // places freely.
    if (m_richtung == 1)
      create_module_links_unten_manuel(x, y, m_jsolar3d.getDachtyp(), 0);
    else
      if (m_richtung == 0)
        create_module_links_oben_manuel(x, y, m_jsolar3d.getDachtyp(), 0);
      else
        create_module_manuell(x, y, m_jsolar3d.getDachtyp(), 0);
    m_modify= true;
    setInfo();
  }

  public void modul_manuel_quer()
  {
    float x= (m_last_x - m_left) * m_factor;
    float y= (m_height - m_last_y) * m_factor;
    // abstand takes the larger of the module gap and, when modules are tilted, the row gap, but it
    // is not passed to any of the calls below.
    float abstand= m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
    float abstand_y= 0f;
    if (m_jsolar3d.moduleSchraegAufstaendern() == true)
      abstand_y= m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
    if (abstand < abstand_y) abstand= abstand_y;

    // In landscape mode, direction 2 is also laid out from the bottom-left.
    if (m_richtung == 1 || m_richtung == 2)
      create_module_links_unten_manuel(x, y, m_jsolar3d.getDachtyp(), 1);
    else
      if (m_richtung == 0)
        create_module_links_oben_manuel(x, y, m_jsolar3d.getDachtyp(), 1);
      else
        create_module_manuell(x, y, m_jsolar3d.getDachtyp(), 1);
    m_modify= true;
    setInfo();
  }


  public void close_beschattung()
  {
  }

  public void gfRestore()
  {
    jsGraphics2D.bi_restore();
  }

  public void deleteKoordinate()
  {
    // Only the index being negative is checked here; an index past the end makes remove throw.
    if (m_coordinate_index < 0)
      return;
    m_roof_coordinate.remove(m_coordinate_index);
    m_modify= true;
    repaint();
  }

  public void hindernis_hinzufuegen()
  {
    m_modify= true;
    repaint();
  }


  public void hindernis_entfernen()
  {
    // The hit test takes truncated mouse coordinates; a miss returns a negative index and nothing
    // is removed.
    m_akt_hinderniss= getHinderniss((int) m_last_x, (int) m_last_y);
    if (m_akt_hinderniss < 0 || m_akt_hinderniss >= m_hindernisse.size())
      return;

    m_hindernisse.remove(m_akt_hinderniss);
    repaint();
    m_modify= true;
  }

  public void deleteAllBarriers()
  {
    // The synchronized wrapper is a view of m_hindernisse, not a copy, so this loop empties the
    // real list.
    List<HindernaceData> copyOfHindernisse = Collections.synchronizedList(m_hindernisse);
    Iterator<HindernaceData> i = copyOfHindernisse.iterator();

    while (i.hasNext()) {
        i.next();
        i.remove();
    }

    repaint();
    m_modify= true;
  }

  public void hindernis_bearbeiten()
  {
    // This relies on m_akt_hinderniss from the last hit test and does nothing when that test found
    // no barrier.
    if (m_akt_hinderniss < 0 || m_akt_hinderniss >= m_hindernisse.size())
      return;

    HindernaceData hindernace = m_hindernisse.get(m_akt_hinderniss);
    m_jsolar3d.editHindernice(hindernace, m_akt_hinderniss);
  }

  private void saveVisualizationState()
  {
    m_jsolar3d.getExternApplication().saveVisualizationState();
  }

}
