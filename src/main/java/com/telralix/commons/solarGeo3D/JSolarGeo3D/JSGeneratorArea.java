/*
 * Keeps a roof plan in world units (outline corners, obstacles, dimension lines and placed solar
 * modules) and draws, edits and exports it as a Swing panel. Positions convert between panel
 * pixels and world units through m_left, m_height and m_factor, which make_coordinate derives from
 * the owner's size. make_coordinate also creates jsGraphics2D, so it has to run before any paint,
 * mouse event or hit test. The create_module_* routines fill the roof row by row into m_module and
 * mModuleGrid; del_not_allowed_module then drops modules outside the outline or on obstacles, and
 * setStraenge later walks the rows to assign string names. Mouse and key handlers dispatch on mode
 * flags set by the modus_* setters, while toXML/setDataFromXML, the image exports and the VRML
 * writers serialize the same shared lists.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import javax.swing.JPanel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Iterator;
import java.awt.Cursor;
import java.awt.geom.Line2D;
import java.util.Collections;
import java.util.ListIterator;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import com.telralix.commons.solarGeo3D.Interface.IExternApplication;
import java.util.Map;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.awt.Image;
import java.net.URL;
import java.awt.image.WritableRaster;
import java.net.MalformedURLException;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import org.imgscalr.Scalr;

/**
 * Drawing panel of the generator area. It holds the roof outline, obstacles and modules, maps
 * panel pixels to cm through m_factor, and takes mouse and key input.
 */
// Handles mouse input on the roof drawing area: clicks, presses, module
// selection, moving modules, string assignment and dimension (Bemassung) editing.
/*
 * Panel that places solar modules on a roof plan and writes the plan and the 3D scene to files.
 */
public class JSGeneratorArea extends JPanel 
implements 
			MouseListener,
			MouseMotionListener,
			KeyListener  {
    static final long serialVersionUID = 0L;
    /**
     * Tolerance, in world units, with which the fill routines decide that a new module's y equals
     * the previous one's and so belongs to the same mModuleGrid row. Sums of float heights and
     * gaps can differ in their last bits, so exact equality is not used.
     */
    public static final float EPSILON = 0.01F;
   
    /**
     * Logger for the PNG export paths, which report write failures through it instead of throwing.
     */
    private static Logger sLog = Logger.getLogger(JSGeneratorArea.class.getCanonicalName());
    /**
     * Screen-space outline of the roof, rotated as drawn. paintCoordinate rebuilds it on every
     * paint, getVrmlFile and dreiD build it when it is still null, and roof_GeneralPath reports
     * whether it exists yet.
     */
    private GeneralPath m_roof_GeneralPath = null;
    
    /**
     * Single-click mode flags read by mouseClicked. The modus_* setters for new corners, corner
     * removal, obstacle removal and dimension removal each clear the other three of these flags
     * when called.
     */
    private boolean m_modus_neue_koordinate = false;
    /**
     * When set, a single click removes the roof corner picked at the preceding press, which
     * mousePressed stores in m_coordinate_index.
     */
    private boolean m_modus_entfernen_koordinate = false;
    /**
     * When set, a click selects a whole dimension group and deletes it at once; clickedBemassung
     * clears the flag when no dimensions are left.
     */
    private boolean m_modus_entfernen_bemassung = false;
    /**
     * When set, a single click removes the obstacle found at the last stored mouse position.
     */
    private boolean m_modus_hindernis_entfernen = false;
    /**
     * When set, a single click adds an obstacle of the type held in mCurrentHinderniceData at the
     * press position.
     */
    private boolean m_modus_hindernis_hinzufuegen = false;
    /**
     * When set, clicking a module toggles its selection without Shift, as clickedModul accepts
     * either this flag or an exact Shift modifier.
     */
    private boolean m_module_markieren_demarkieren = false;
    /**
     * When set, single clicks are forwarded to the external application's deleteModule.
     */
    private boolean m_modus_entfernen_module = false;
    private boolean mIsSelectMode = false;    
    /**
     * When set, single clicks are forwarded to the external application's handleManualStrings.
     */
    private boolean mModusManualStrings = false;    
    /**
     * Insert direction from the owner's getEinfuegeArt, read by autoPoint and nextmodulPoint: 1
     * puts a new module right of its neighbour, 2 left of it, 3 below, 4 above. Any other value
     * makes both return null.
     */
    private int m_last_aktion = 0;
    /**
     * Layout direction. The fill routines and manual creators test it together with the roof type
     * to decide whether a tilted module shortens its height or its width, and the modul_manuel_*
     * methods use it to pick a creator. The einsetzen methods reset it to 0.
     */
    private int m_richtung = 0;
    /**
     * Set by clickedModul during a click and cleared at the start of every mouseClicked. While it
     * is set, mousePressed stops right after storing the press position.
     */
    private boolean m_modul_selected = false;    
    /**
     * isNew_feeatureaktive reports the negation of this flag.
     */
    private boolean m_new_feature_not_aktive = false;  
  //false: ok; true: nicht erlaubte module
    private boolean mIsAlreadyInversed = false;  
  //true: ,wenn es startgeraedst gab
    private boolean mHasManualModules = false;  
    
  //manuelle Stringserweiterung
    private List<JSModul> mReferenceModuleInString;    
    /**
     * Module summary text built by setInfo and returned by getInfo; empty when there are no
     * modules.
     */
    String m_info = "";
    int m_modul_verbinden_lastindex=-1;
    /**
     * Kind of the next dimension: HORIZONTAL_DIMENSIONING keeps the second point's y at the first
     * point's, VERTICAL_DIMENSIONING keeps its x, and any other value leaves the second point
     * free.
     */
    private ISolarGeo3D.ModusGeneratorfeld m_bemassungstyp = ISolarGeo3D.ModusGeneratorfeld.NONE;
    /**
     * Kind of connection line: 1 keeps the preview line horizontal, 2 keeps it vertical.
     * mouseReleasedVerbinden snaps the end to a module's edge according to it.
     */
    private int m_linetyp = 0;
    /**
     * Dirty flag set by every edit of the plan and read through isModifyed; only setModifyed
     * clears it.
     */
    private boolean m_modify = false;
    /**
     * Cleared by paintComponent on every paint.
     */
    private boolean m_create_image = false;
    
    /**
     * Clip outline for the tile pattern, built by createZiegel in screen pixels; paintZiegel draws
     * nothing while it is null.
     */
    private GeneralPath m_cpZiegel = null;
    /**
     * Tile width and height in world units, the step of the grid that createZiegel lays over the
     * roof.
     */
    private float ZiegelBereite = 184.0f;
    private float ZiegelHoehe = 275.0f;  
	 //Variablen in denen die zu zeichnenden Objekte übergeben werden.
    private JSModul m_jsModul = null;
    /**
     * Set once an obstacle drag starts and passed on to the obstacle draw methods.
     */
    private boolean m_dragged = false;
    /**
     * Texture of the module being drawn. create_akt_modul_image reloads it only when the image
     * name differs from m_old_bilddatei_name, and paint_module resets that name at each paint.
     */
    private BufferedImage m_modul_image = null;
    private String m_old_bilddatei_name = "";
    /**
     * Image type used for the off-screen paint in paintIfNotDrawn and handed to the RTF export.
     */
    private int m_bild_format = BufferedImage.TYPE_INT_RGB; 
    private BufferedImage m_ziegel_image = null;  
    //für Dlinien
    private JSGraphics2D jsGraphics2D;
    
    /**
     * Tile positions filled by createZiegel and drawn by paintZiegel.
     */
    LinkedList<JSZiegel> m_pointsZiegel = new LinkedList<JSZiegel>();
    //die koordinaten des Grundriss
    private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>(); 
    /**
     * Obstacles in world units. getIndex selects the class behind each entry: 0 and 5 are HWindow,
     * 1 and 4 Schornstein, 2 Dachgaube, 3 Spitzgaube. Every dispatch in this class casts by that
     * rule.
     */
    private LinkedList<HindernaceData> m_hindernisse = new LinkedList<HindernaceData> ();
    /**
     * Scratch list: del_not_allowed_module collects the modules it keeps here and then copies them
     * back into m_module.
     */
    private LinkedList<JSModul> m_help = new LinkedList<JSModul>(); // es wird verwendet zur zwischen lagerung von selektierte Moulen
    /**
     * Placed modules in world units, each storing its top-left corner, so m_y is the top edge and
     * m_y - m_height the bottom edge. The order matters: getModul returns indices into this list,
     * setInfo groups it by name changes, and insertModule keeps modules of the same name next to
     * each other.
     */
    private LinkedList<JSModul> m_module = new LinkedList<JSModul>();
    /**
     * Rows of modules built by the fill routines and addManualModulesToGrid. setStraenge walks
     * them row by row to assign strings, and del_not_allowed_module and deleteModulesFromGrid keep
     * them in step with m_module.
     */
    private List<List<JSModul>> mModuleGrid = new ArrayList<List<JSModul>>(); // baut einen zweidimensionalen Array
																				// aus der LinkedList
    private List<JSModul> mModulNotInStringList = new ArrayList<JSModul>();
    /**
     * Dimensions in world units. modusBemassungEinfuegen stores each dimension as four entries
     * sharing one parent index: type 0 is the measured line, type 1 the offset line that carries
     * the length label, and type 2 the two connectors between them.
     */
    private LinkedList<JSBemassungen> m_bemassungen = new LinkedList<JSBemassungen> ();
    // ist true wenn grundrissbearbeitung möglich ist
    public boolean m_grundriss_bearbeiten = false;

    /**
     * Index cleared by remove when the module at that index is removed.
     */
    private int currentSquareIndex = -1;
    /**
     * Set while selected modules are Ctrl-dragged; reorgModule checks their new positions on
     * release and always clears it.
     */
    private boolean m_module_gedragged = false;

    
    /**
     * World units per pixel, as set by make_coordinate.
     */
    public double getFactor(){
    	return this.m_factor;    	
    }
    //koordinaten für rubberband
   private float m_last_x = 0.0f;
   /**
    * Last mouse position used for drag deltas. Presses and drags store raw pixels here, while
    * mouseClicked stores values relative to m_left and m_height.
    */
   private float m_last_y = 0.0f;
   /**
    * Position of the last press, used by GrundrissNeueKoordinate and addNewBarrier to place new
    * corners and obstacles.
    */
   private int m_popup_x=0;
   private int m_popup_y=0;
   /**
    * Scale factors handed to draw_area for the margin bands. make_coordinate sets both to a
    * quotient whose numerator and denominator are the same, so they are 1.
    */
   private float m_sx = 1.0f;
   private float m_sy = 1.0f;

	/** Umrechnungsfaktor von Bildschirm nach Weltkoordinaten in mm */
   private float m_factor = 1.0f;
	// Deklaration
   private float m_world_length = 1.0f;
   /**
    * Roof extent in world units, set by make_coordinate and by loading XML; the axes, fill
    * routines and tile grid read it.
    */
   private float m_world_height = 1.0f;
   /**
    * Pixel frame of the drawing: m_left and m_length are the left and right edges, m_top and
    * m_height the top and bottom edges. A world point maps to pixel (m_left + x / m_factor,
    * m_height - y / m_factor); with m_left 40, m_height 500 and m_factor 20, the world point
    * (2000, 3000) lands at (140, 350).
    */
   private int m_height = 1;
   private int m_length = 1;
   private int m_left = 1;
   private int m_top = 1;
   /**
    * Current mouse position in pixels, updated by moves, drags and clicks.
    */
   private float m_x_act  = 1.0f;
   private float m_y_act = 1.0f;
   /**
    * Spacing of axis ticks in world units. set_division_scale adapts it to the roof size, the axis
    * painters round it to a multiple of 1000, and make_coordinate resets it to 1000.
    */
   private float division_scale  = 1000.0f;
   /**
    * Coordinate readout text built by setCoordInfo.
    */
   private String m_tracer = "";
   /**
    * Owning designer. It supplies margins, module data, the roof angle and the roof type, and it
    * receives obstacles and activation calls.
    */
   private JSolarGeo3D m_jsolar3d;
   /**
    * Roof corner picked by the last press or click in outline mode, or -1. Drags move this corner
    * and deleteKoordinate removes it.
    */
   private int m_coordinate_index = -1;
   /**
    * Module name fetched by getEifuegeArt.
    */
   private String m_manuell_einfuegen_modul = "";
   boolean m_gruppieren = false;
   /**
    * True while dimensioning. Presses then only store their position, and releases and drags feed
    * the dimension capture.
    */
   private boolean m_modus_bemassen = false;
   /**
    * True while connection lines are drawn; clicks then do not select modules.
    */
   private boolean m_module_verbinden = false;
   /**
    * Dimension points in world units, with -1 in x meaning unset. m_mass_1 and m_mass_2 are the
    * measured ends, and the two move points are the ends of the offset line.
    */
   private JSPoint m_mass_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_2 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_move_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_move_2 = new JSPoint(-1.0f, -1.0f);
   /**
    * Start and end of the connection line being drawn, with -1 meaning unset.
    */
   private JSPoint m_verbinden_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_verbinden_2 = new JSPoint(-1.0f, -1.0f);
   /**
    * True after the second dimension click, while the offset line follows the mouse; the next
    * click stores the dimension.
    */
   private boolean m_mass_verschieben = false;
   /**
    * Obstacle chosen for editing or dragging, or -1. set_hinderance adds a new obstacle while it
    * is -1 and replaces the chosen one otherwise.
    */
   private int m_akt_hinderniss = -1;
    //wenn true wurde über  die Bemmassung ein messages geholt
   private boolean m_from_mouse_releasd = false;
	//Buffer-Image
   private BufferedImage m_roof_image = null;
   /**
    * Index of the module under the last press, or -1, read by clickedModul, handleManualStrings
    * and deleteSingleModules.
    */
   private int m_IndexOnXY = -1;
   /**
    * Tooltip summary built by setGenInfo and getGenInfo.
    */
   private String m_modul_info = "";
   /**
    * Template for the obstacle type that addNewBarrier creates.
    */
   private HindernaceData mCurrentHinderniceData = null;

    /**
     * Returns null for a missing key. The XML readers test only the count keys for null; every
     * per-item key is parsed directly and so has to be present.
     */
    private String getElementByName(String name, Properties el){
        String result = el.getProperty(name);
        return result;
    }

	/**
	 * Builds a window obstacle with the window image from the external application and registers
	 * it through the owner rather than appending it to m_hindernisse directly. All five sizes stay
	 * in the units they were given in.
	 */
	private void addWindow( Float x,
            								Float y,
            								Float height,
            								Float	length,
            								Float depth,
            								int type,
            								String name ) {
		
	    HWindow fenster = new HWindow(this.m_jsolar3d,
        x,
        y,
        height,
        length,
        depth,
        name,
        m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.FENSTER),
        type);

	    m_jsolar3d.addHinderniss(fenster);
	}

	/**
	 * Chimney counterpart of addWindow, using the chimney image.
	 */
	private void addSchornstein( Float x,
            								Float y,
            								Float height,
            								Float length,
            								Float depth,
            								int type,
            								String name ) {
	    Schornstein schornstein = new Schornstein(this.m_jsolar3d,
	        x,
	        y,
	        height,
	        length,
	        depth,
	        name,
	        m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.KAMIN),
	        type);

	    m_jsolar3d.addHinderniss(schornstein);
	}
	
	/**
	 * Dormer counterpart of addWindow; no type is passed to the Dachgaube constructor.
	 */
	private void addDachgaube( Float x,
									Float y,
									Float	height,
									Float	length,
									Float depth,
									int type, 
									String name ) {
		Dachgaube dachgaube = new Dachgaube(this.m_jsolar3d,
									x,
									y,
									height,
									length,
									depth,
									name,
									m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.DACHGAUBE));
		m_jsolar3d.addHinderniss(dachgaube);
	}

	/**
	 * Two-dimensional barrier, built as a window obstacle with the barrier image so that it is
	 * drawn and tested like a window, since indices 0 and 5 share that path.
	 */
	private void addSperre2D( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		HWindow sperre = new HWindow(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPERRE2D),type);

		m_jsolar3d.addHinderniss(sperre);
	}

	/**
	 * Three-dimensional barrier, built as a chimney obstacle so that it is drawn and tested like a
	 * chimney, since indices 1 and 4 share that path.
	 */
	private void addSperre3D( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		Schornstein schornstein = new Schornstein(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPERRE3D),type);

		m_jsolar3d.addHinderniss(schornstein);
	}     								

	/**
	 * Pointed dormer counterpart of addWindow.
	 */
	private void addSpitzgaube( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		Spitzgaube spitzgaube = new Spitzgaube(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPITZGAUBE));

		m_jsolar3d.addHinderniss(spitzgaube);
	}     								

	/**
	 * Rebuilds the obstacles from the flat property keys written by genHindernisse.
	 * AnzahlHindernisse gives the count, and each index i has HTyp, HName, XHindernis/YHindernis
	 * and Breite/Hoehe/TiefeHindernis keys. The local list is cleared first, and each obstacle is
	 * added through the owner.
	 */
	private void XML2Hindernisse(Properties xml_daten){
		m_hindernisse.clear();
		String gefunden = "";
		int anz_hindernisse = 0;

		// 1. Zuerst Anzahl Hindernisse ermitteln
		gefunden = getElementByName("AnzahlHindernisse", xml_daten);
		// Without a count key the list stays empty after the clear above.
		if (gefunden == null){
			return;
		}
		anz_hindernisse = new Integer(gefunden).intValue();
		for (int i = 0; i < anz_hindernisse; i++){
			
			// 1. Hindernis Typ
			Integer i_num = new Integer(i);
			int type = 0;
			Float x_pos, y_pos, height, length, depth;
			String gauben_name = "";

			String label = "HTyp" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			// Each per-item key must hold a number. A missing or malformed value throws a runtime
			// exception from the parse, which passes up through setDataFromXML.
			type = new Integer(gefunden).intValue();

			// 2. Hindernis Namen
			label = "HName" + i_num.toString();
			gauben_name = getElementByName(label, xml_daten);
			
			// 3. X und Y Position
			//------ x_position -------------
			label = "XHindernis" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			x_pos = new Float(gefunden).floatValue();

			//------ y_position -------------
			label = "YHindernis" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			y_pos = new Float(gefunden).floatValue();

			// 4. Größen L, H und Tiefe
			//------ Breite -------------
			label = "BreiteHindernis" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			length = new Float(gefunden).floatValue();
			
			label = "HoeheHindernis" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			height = new Float(gefunden).floatValue();

			label = "TiefeHindernis" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			depth = new Float(gefunden).floatValue();
			// Type numbers map as in the rest of the class: 0 and 5 are windows, 1 and 4 chimneys,
			// 2 dormers, 3 pointed dormers. Any other number is read but skipped.
			if (type == 0 || type == 5) {
				addWindow(x_pos, y_pos, height, length, depth, type, gauben_name);
			}
			else if (type == 1 || type == 4) {
				addSchornstein(x_pos, y_pos, height, length, depth, type, gauben_name);
			}
			else if (type == 2) {
				addDachgaube(x_pos, y_pos, height, length, depth, type, gauben_name);
			}
			else if (type == 3) {
				addSpitzgaube(x_pos, y_pos, height, length, depth, type, gauben_name);
			}
		}
	}

	/**
	 * Rebuilds the module list from the keys written by genModule. A missing AnzahlModule leaves
	 * the list empty, and an empty one reads as zero modules. Modules are appended in file order,
	 * and mModuleGrid is not touched.
	 */
	private void XML2Module(Properties xml_daten){
		m_module.clear();
		int anz_daten = 0;
		String counter = "";
		String label = "";
		String gefunden = "";
		
		 // 1. Zuerst Anzahl Daten ermitteln
	    counter = "AnzahlModule";
	    gefunden = getElementByName(counter, xml_daten);
    	if (gefunden == null){
    		return;
    	}
	    if (gefunden.length() > 0) {
	      anz_daten = new Integer(gefunden).intValue();
	    }
	    
	    for (int i=0; i<anz_daten; i++){
	    	Integer i_num = new Integer(i);
	    	float x=0,y=0,height=0,length=0,depth=0,eingang_x=0,eingang_y=0,ausgang_x=0,ausgang_y=0;
	    	String name, leerlauf_spannung, strang, strang_info;
	      boolean is_quer;
	    	
	      // Modul Name
	      label = "ModulName" + i_num.toString();	
	    	gefunden = getElementByName(label, xml_daten);
	    	name = gefunden;
	      
	      // X - Position
	    	label = "ModulX" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	x = new Float(gefunden).floatValue();
	      
	      // Y - Position
	    	label = "ModulY" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	y = new Float(gefunden).floatValue();

	      // Länge des Moduls
	      label = "ModulLaenge" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	length = new Float(gefunden).floatValue();
	      
	      // Höhe des Moduls
	      label = "ModulHoehe" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	height = new Float(gefunden).floatValue();

	      // Tiefe des Moduls
	      label = "ModulTiefe" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	depth = new Float(gefunden).floatValue();
	    	
	      // ist quer
	      label = "IsQuer" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	int iquer = new Integer(gefunden).intValue();
	    	// Only the value 1 marks a landscape module; any other number reads as portrait.
	    	is_quer = iquer==1 ? true : false;
	    	
	      // Eingang - X
	      label = "EingangX" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	    	eingang_x = new Float(gefunden).floatValue();
	      
	      // Eingang - Y
	      label = "EingangY" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	      eingang_y = new Float(gefunden).floatValue();

	      // Ausgang - X
	      label = "AusgangX" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	      ausgang_x = new Float(gefunden).floatValue();
	      
	      // Ausgang - Y
	      label = "AusgangY" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
	      ausgang_y = new Float(gefunden).floatValue();
	      

	      // Leerlaufspannung
	      label = "LeerSpanung" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
    		leerlauf_spannung = gefunden;
	      

	      // Strang
	      label = "Strang" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
    		strang = gefunden;
	    	// genModule writes "NONE" for an empty string name. It is mapped back to "" here, so
	    	// an unassigned module stays unassigned after a round trip.
	    	if (strang.compareTo("NONE") == 0){
	    		strang="";
	    	}
		      
	      label = "Strang_Info" + i_num.toString();
	    	gefunden = getElementByName(label, xml_daten);
    		strang_info = gefunden;
	    	if (strang_info.compareTo("NONE") == 0){
	    		strang_info="";
	    	}
	    	
	    	// Erzeuge Modulfeld hier
	    	
	    	JSModul modul = new JSModul(name,
	                 x,
	                 y,
	                 length,
	                 height,
	                 depth	,
	                 is_quer);

	    	// The image file name comes from the owner's current setting, not from the XML.
	    	modul.m_bilddatei = m_jsolar3d.getBildDateiname();
	    	modul.m_strang = strang;
	    	modul.m_strang_info = strang_info;
	    	modul.m_leerlauf_spannung = new Double(leerlauf_spannung);
	    	
	    	Float x_value = new Float(eingang_x);
	    	x_value = new Float(x_value.floatValue());
	    	
	    	Float y_value = new Float(eingang_y);
	    	y_value = new Float(y_value.floatValue());

	    	Point2D.Float p =  new Point2D.Float(x_value, y_value);
	    	modul.m_eingang = p;

	    	x_value = new Float(ausgang_x);
	    	x_value = new Float(x_value.floatValue());

	    	y_value = new Float(ausgang_y);
	    	y_value = new Float(y_value.floatValue());
	    	
	    	p =  new Point2D.Float(x_value, y_value);
	    	modul.m_ausgang = p;
	    	// addModul appends, so the saved order, which setInfo and getModul depend on, is kept.
	    	addModul(modul);
	    	
	    }
	}

	/**
	 * Reads the world size and the roof corners. RealeLaenge and RealeHoehe fall back to 15 and 10
	 * when missing or empty. They are applied before the corner count is checked, so a file
	 * without corners still sets the size.
	 */
	private void XML2DachKoorsinaten(Properties xml_daten){
		m_roof_coordinate.clear();
		
		String gefunden, label;
		int anz_daten = 0;
		Float x_real_length = new Float(15.0f);
		Float y_real_height = new Float(10.0f);
		
		// Zuerst ReaeLaenge  ermitteln
		label = "RealeLaenge";
		gefunden = getElementByName(label, xml_daten);
		if (gefunden != null && gefunden.length() > 0){
			x_real_length = new Float(gefunden);
		}
		setWorldlength(x_real_length.floatValue());
		
		// ReaeHoehe ermitteln
		label = "RealeHoehe";
		gefunden = getElementByName(label, xml_daten);
		if (gefunden != null && gefunden.length() > 0){
		y_real_height = new Float(gefunden);
		}
		setWorldheight(y_real_height.floatValue());
		
		
		// Anzahl Koordinaten 
		label = "AnzahlKoordinaten";
		gefunden = getElementByName(label, xml_daten);
		// Without a corner count the outline stays empty after the clear above; later code that
		// reads the first corner needs at least one.
		if (gefunden == null){
			return;
		}
		anz_daten = new Integer(gefunden).intValue();
		
		for (int i=0; i<anz_daten; i++){
			
			// Eingang Koordinaten
			Integer i_num = new Integer(i);
			label = "XKOOR" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			float x_value = new Float(gefunden).floatValue();
			label = "YKOOR" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			float y_value = new Float(gefunden).floatValue();
			
			// Bild Filename
			label = "TEXTUR" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			String image_file_name = gefunden;
			
			JSRoofCoordinate coord = new JSRoofCoordinate(x_value, y_value);
			coord.setImageFilename(image_file_name);
			addCoord(coord);
		}
	}
	
	/**
	 * Reads the dimension entries written by genBemassungen. Type and parent index are kept as
	 * stored, so the four entries of one dimension come back as one group for
	 * selectBemassungChilds.
	 */
	private void XML2Bemassungen(Properties xml_daten){
		m_bemassungen.clear();
		
		String gefunden, label;
		int anz_daten = 0;
		
		// Zuerst Anzahl Bemassungen ermitteln
		label = "AnzahlBemassungen";
		gefunden = getElementByName(label, xml_daten);
		if (gefunden == null){
			return;
		}
		anz_daten = new Integer(gefunden).intValue();
		
		
		for (int i=0; i<anz_daten; i++){
			
			Integer i_num = new Integer(i);
			
			label = "BEMASSTYP" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			int type = new Integer(gefunden).intValue();

			label = "BEMASSPARENT" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			int parent = new Integer(gefunden).intValue();
			
			label = "BEMASSXKOOR1" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			Float bemass_xkoor_1 = new Float(gefunden).floatValue();
			
			label = "BEMASSYKOOR1" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			Float bemass_ykoor_1 = new Float(gefunden).floatValue();

			label = "BEMASSXKOOR2" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			Float bemass_xkoor_2 = new Float(gefunden).floatValue();
			
			label = "BEMASSYKOOR2" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
			Float bemass_ykoor_2 = new Float(gefunden).floatValue();

			JSBemassungen jsb = new JSBemassungen(new JSPoint(bemass_xkoor_1.floatValue(), bemass_ykoor_1.floatValue()),
									      new JSPoint(bemass_xkoor_2.floatValue(), bemass_ykoor_2.floatValue()),
						                  type,
						                  parent);
			addBemassung(jsb);
		}
	}

	/**
	 * Replaces the row list by reference, so later edits through either holder affect the same
	 * lists.
	 */
	public void setModuleGrid(List<List<JSModul>> pModuleGrid){
		this.mModuleGrid = pModuleGrid;
	}

	public List<List<JSModul>> getModuleGrid(){
		return this.mModuleGrid;
	}

	/**
	 * Loads a plan from an XML string in the java.util.Properties format that toXML produces. The
	 * string goes through a temporary file, deleted when the JVM exits, because loadFromXML reads
	 * from a stream. Sections load in the order outline (which also sets the world size),
	 * dimensions, obstacles, modules. An IOException is printed, and the lists keep whatever state
	 * they had reached.
	 */
	public void setDataFromXML(String data){
		
		try{
			File file = File.createTempFile("XML", ".XML");
			// deletes file when the virtual machine terminate
			file.deleteOnExit();
			String filename = file.getAbsolutePath();   
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			bw.write(data);
			bw.close();
			Properties xml_data = new Properties();
			xml_data.loadFromXML(new FileInputStream(filename));
			XML2DachKoorsinaten(xml_data);
			XML2Bemassungen(xml_data);
			XML2Hindernisse(xml_data);
			XML2Module(xml_data);
		}
		catch (IOException e){
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Serializes the plan into a Properties XML string with the comment "Generatorfeld". The lists
	 * come from the owner (getRoofCoord, getHindernisse, getBemassungen, getModule) and the world
	 * size from this panel. A failure is printed and yields an empty buffer.
	 */
	public StringBuffer toXML() {
			
			Properties properties = new Properties();
			StringBuffer sb = new StringBuffer();
			properties = genDachKoordinaten(properties);
			properties = genHindernisse(properties);
			properties = genBemassungen(properties);
			properties = genModule(properties);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				properties.storeToXML(baos, "Generatorfeld");
				sb.append(baos.toString());
			} catch (Exception e){
				e.printStackTrace();
			}
			return sb;
	}
			
	/**
	 * Writes the obstacle keys that XML2Hindernisse reads back, one set per index. HTyp is the
	 * obstacle's getIndex value, which selects the class on reload.
	 */
	private Properties genHindernisse(Properties properties){
		
			// Marker key; none of the readers looks at it.
			properties.setProperty("Hindernisse", "Hindernisse");

			List hindernisse = m_jsolar3d.getHindernisse();
			
			properties.setProperty("AnzahlHindernisse", new Integer(hindernisse.size()).toString());
    	
			for (int i=0; i< hindernisse.size(); i++){
        Integer i_num = new Integer(i);
        HindernaceData hinderniceData = (HindernaceData)(hindernisse.get(i)); 

        // 1. Hindernis Typ
        int hinderniceIndex = hinderniceData.getIndex();
        String hindernis_type = new Integer(hinderniceIndex).toString();
        properties.setProperty("HTyp" + i_num.toString(), hindernis_type);
        
        // 2. Hinderniss Name
        String hinderniceName = hinderniceData.getName();
        properties.setProperty("HName" + i_num.toString(), hinderniceName);
        
        // 3. X und Y Positionen 
        Float x_hindernis = new Float(hinderniceData.m_x);
        Float y_hindernis = new Float(hinderniceData.m_y);
        properties.setProperty("XHindernis" + i_num.toString(), x_hindernis.toString());
        properties.setProperty("YHindernis" + i_num.toString(), y_hindernis.toString());

        // 4. Größen Länge, Höhe und Tife
        Float length = new Float(hinderniceData.m_length);
        Float height = new Float(hinderniceData.m_height);
        Float depth = new Float(hinderniceData.m_depth);
        properties.setProperty("BreiteHindernis" + i_num.toString(), length.toString());
        properties.setProperty("HoeheHindernis" + i_num.toString(), height.toString());
        properties.setProperty("TiefeHindernis" + i_num.toString(), depth.toString());
			}

      return properties;		
	}

	/**
	 * Writes the type, parent index and both end points of each dimension entry under BEMASS* keys
	 * numbered from 0.
	 */
	private Properties genBemassungen(Properties properties){
		properties.setProperty("Bemassungen", "Bemassungen");
		LinkedList bemassungen = m_jsolar3d.getBemassungen();
		properties.setProperty("AnzahlBemassungen", new Integer(bemassungen.size()).toString());

		for (int i=0; i< bemassungen.size(); i++){
			Integer i_num = new Integer(i);
			JSBemassungen bemassung = (JSBemassungen)(bemassungen.get(i)); 

			// Bemassungs Typ
			properties.setProperty("BEMASSTYP" + i_num.toString(), new Integer(bemassung.getType()).toString());

			// Bemassungs vaterNr
			properties.setProperty("BEMASSPARENT" + i_num.toString(), new Integer(bemassung.getParent()).toString());

			// x_koor_1 und y_koor_1
			Float bemass_x_koor_1 = new Float(bemassung.get1().get_x());
			Float bemass_y_koor_1 = new Float(bemassung.get1().get_y());
			properties.setProperty("BEMASSXKOOR1" + i_num.toString(), bemass_x_koor_1.toString());
			properties.setProperty("BEMASSYKOOR1" + i_num.toString(), bemass_y_koor_1.toString());

			// x_koor_2 und y_koor_2
			Float bemass_x_koor_2 = new Float(bemassung.get2().get_x());
			Float bemass_y_koor_2 = new Float(bemassung.get2().get_y());
			properties.setProperty("BEMASSXKOOR2" + i_num.toString(), bemass_x_koor_2.toString());
			properties.setProperty("BEMASSYKOOR2" + i_num.toString(), bemass_y_koor_2.toString());
			
		}
		return properties;
			
			
	}

	
	/**
	 * Writes the world size, the corner count and each corner's coordinates and texture. A null
	 * texture is written as "", so every TEXTUR key exists.
	 */
	private Properties genDachKoordinaten(Properties properties){
			
			properties.setProperty("DachKoordinaten", "DachKoordinaten");
			Float x_real_length = new Float(getWorldlength());
			Float y_real_height = new Float(getWorldheight());
			List roof_coord = m_jsolar3d.getRoofCoord();
			properties.setProperty("AnzahlKoordinaten", new Integer(roof_coord.size()).toString());
			properties.setProperty("RealeLaenge", x_real_length.toString());
			properties.setProperty("RealeHoehe", y_real_height.toString());
			for (int i=0; i< roof_coord.size(); i++){
			    JSRoofCoordinate koord = (JSRoofCoordinate)(roof_coord.get(i)); 
			    Float x = new Float(koord.m_x);
			    Float y = new Float(koord.m_y);
			    Integer i_num = new Integer(i);
			    properties.setProperty("XKOOR" + i_num.toString(), x.toString());
			    properties.setProperty("YKOOR" + i_num.toString(), y.toString());
			    if (koord.m_image_filename != null){
			    	properties.setProperty("TEXTUR" + i_num.toString(), koord.m_image_filename);
			    }
			    else{
			    	properties.setProperty("TEXTUR" + i_num.toString(), "");
			    }
			}
			return properties;
	}
	
	/**
	 * Writes nothing for an empty module list, not even AnzahlModule, and XML2Module reads that as
	 * no modules. ModulZ is always 0 and is not read back.
	 */
	private Properties genModule(Properties properties){
			if (m_jsolar3d.getModule().size() > 0){
				properties.setProperty("Module", "Module");
				List module = m_jsolar3d.getModule();
				properties.setProperty("AnzahlModule", new Integer(module.size()).toString());
	      for (int i=0; i< module.size(); i++){
	    	  Integer i_num = new Integer(i);
	    	  JSModul mdl = (JSModul)(module.get(i)); 
	        Float x = new Float( mdl.m_x);
	        Float y = new Float( mdl.m_y);
	        Float z = new Float(0.0f);
	        Float length =new Float(mdl.m_length);
	        Float height =new Float(mdl.m_height);
	        Float depth =new Float(mdl.m_depth);
	        properties.setProperty("ModulName" + i_num.toString(), mdl.m_name);
	        properties.setProperty("ModulX" + i_num.toString(), x.toString());
	        properties.setProperty("ModulY" + i_num.toString(), y.toString());
	        properties.setProperty("ModulZ" + i_num.toString(), z.toString());
	        properties.setProperty("ModulLaenge" + i_num.toString(), length.toString());
	        properties.setProperty("ModulHoehe" + i_num.toString(), height.toString());
	        properties.setProperty("ModulTiefe" + i_num.toString(), depth.toString());
	        properties.setProperty("IsQuer" + i_num.toString(), new Integer(mdl.m_is_quer ? 1: 0).toString());

    	String eingang_x_string   ="0.0";
    	String eingang_y_string   ="0.0";
    	String ausgang_x_string   ="0.0";
    	String ausgang_y_string   ="0.0";
	        
	        
		// Both connection points must be present for their values to be written; otherwise all
		// four coordinates are saved as 0.0.
		if ((mdl.m_eingang != null) && (mdl.m_ausgang != null)){
			Float eingang_x = new Float((float)mdl.m_eingang.getX());
			Float eingang_y = new Float((float)mdl.m_eingang.getY());
			Float ausgang_x = new Float((float)mdl.m_ausgang.getX());
			Float ausgang_y = new Float((float)mdl.m_ausgang.getY());
	        eingang_x_string = eingang_x.toString();
	        eingang_y_string = eingang_y.toString();
	        ausgang_x_string =ausgang_x.toString();
	        ausgang_y_string =ausgang_y.toString();
		}
	        
    	String strang = mdl.m_strang;
	    // Empty or null string names and infos are written as "NONE", which XML2Module turns back
	    // into "".
	    if (strang == null || strang.length() == 0){
	    	strang = "NONE";
	    }		        
	        
	    String strang_info = mdl.m_strang_info;
	    if (strang_info == null || strang_info.length() == 0){
	    	strang_info = "NONE";
	    }
	        
	    // Leerlauf Spannung
	    //---------------------------------
	    String leerlauf_spannung = new Double(mdl.m_leerlauf_spannung).toString();
	    properties.setProperty("LeerSpanung" + i_num.toString(), leerlauf_spannung);
	        
	        properties.setProperty("EingangX" + i_num.toString(), eingang_x_string);
	        properties.setProperty("EingangY" + i_num.toString(), eingang_y_string);
	        properties.setProperty("AusgangX" + i_num.toString(), ausgang_x_string);
	        properties.setProperty("AusgangY" + i_num.toString(), ausgang_y_string);
	        properties.setProperty("Strang" + i_num.toString(), strang);
	        properties.setProperty("Strang_Info" + i_num.toString(), strang_info);
	      }
			}
			return properties;
	}

	public int getRichtung() {
		return this.m_richtung;
	}

	/**
	 * Selects the obstacle that the next set_hinderance replaces and that aktData copies.
	 */
	public void setHindernisIndex(int pIndex) {
		this.m_akt_hinderniss = pIndex;
	}

	/**
	 * Text built by the last setInfo call.
	 */
	public String getInfo(){
		return this.m_info;
	}
  //Wahr; wenn Workspace mit modul veraendert wurde (Hindernisse oder Modul)
  
  
  
  public boolean isNew_feeatureaktive()
  {
    return !m_new_feature_not_aktive;
  }

  public void setHindernissStatus(boolean lInversesModultransfer)
  {
      // TODO  Dummy noch anpassen
  }
  
  
    /**
     * Image type for later off-screen paints and RTF exports.
     */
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
 
    
    /**
     * Deletes every selected dimension entry. Each pass removes the first selected entry it meets
     * and starts over with a new iterator, because removing through the list while an iterator is
     * open would break that iterator. The loop ends after a pass that finds nothing. m_modify is
     * set whenever the list was not empty, even if nothing was selected.
     */
    public void BemassungLoeschen()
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
          if(v_buff.getSelected())
          {
           m_bemassungen.remove(v_buff);
           l_geloescht=true;
           break;
          }
        }
      }
      while(l_geloescht);
    
      repaint();
    }
    
    
    /**
     * Turns on the mode in which single clicks go to the external application's deleteModule.
     */
    public void setDeleteSingleModules(boolean entf)
    {
      m_modus_entfernen_module=entf;
    }
    
    
    public void setDeleteAllBarriers(boolean bool)
    {
      // TODO Dummy noch implementieren
    }
 
    
    /**
     * Empties the dimension list one entry per pass, with the same restart pattern as
     * BemassungLoeschen; every pass finds an entry until the list is empty.
     */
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
          m_bemassungen.remove(v_buff);
          l_geloescht=true;
          break;
        }
      }
      while(l_geloescht);
    
      repaint();
    }
    
    
    
    /**
     * Stores an edited obstacle. All five sizes are multiplied by 1000 in the caller's object
     * itself, so the values arrive 1000 times smaller than they are stored; for example, 1.2
     * becomes 1200. The obstacle is appended when none is chosen and replaces the chosen one
     * otherwise. The choice is then cleared and the view reset through gfRestore.
     */
    public void set_hinderance(HindernaceData buff)
    {
      buff.m_x*=1000;
      buff.m_y*=1000;
      buff.m_length*=1000;
      buff.m_depth*=1000;
      buff.m_height*=1000;

      if(m_akt_hinderniss<0) m_hindernisse.add(buff);
      else                   m_hindernisse.set(m_akt_hinderniss,buff);
      m_modify=true;
      m_akt_hinderniss=-1;
      gfRestore();
    }

    /**
     * Empties the outline, obstacles, modules and dimensions; the rows and the not-in-string list
     * keep their content.
     */
    public void initProjekt()
    {
      if(m_roof_coordinate==null) return;
      m_roof_coordinate.clear();
      m_hindernisse.clear();
      m_module.clear();
      m_bemassungen.clear();
    }
    
    /**
     * Returns the live corner list, so changes through it change the plan.
     */
    public LinkedList<JSRoofCoordinate> getRoofCoord()
    {
      return m_roof_coordinate;
    }
    
    /**
     * Empties the outline together with the dimensions.
     */
    public void initRoofCoordinate()
    {
      m_roof_coordinate.clear();
      m_bemassungen.clear();
    }


   /**
    * Returns the live dimension list.
    */
   public LinkedList<JSBemassungen> getBemassungen()
   {
    return m_bemassungen;
   }
   
    /**
     * Replaces the outline by a rectangle of l by b in world units, with corners in the order
     * (0,0), (0,b), (l,b), (l,0). For l 10000 and b 6000 the frame runs from the origin to (10000,
     * 6000), and can_transform_coord accepts moves on it because corners remain on both axes.
     */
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
    
    /**
     * Returns a new obstacle built from the chosen one's fields, so editing the result leaves the
     * stored obstacle unchanged until set_hinderance stores it. Returns null when none is chosen.
     * The sizes are the stored values, not divided by 1000.
     */
    public HindernaceData aktData()
    {
      if(m_akt_hinderniss<0) return null;
      HindernaceData hdata;
      hdata = m_hindernisse.get(m_akt_hinderniss);
      return (new HindernaceData(hdata.m_x,hdata.m_y,hdata.m_height,hdata.m_length,hdata.m_depth,hdata.getName(),hdata.getIndex(),hdata.m_image));
    }
    
    /**
     * With lZoom set, zooms about the panel centre in the direction given by lInOut; otherwise the
     * view moves by lDeltaX and lDeltaY.
     */
    public void handleGeneratorFieldZoom(boolean lZoom,boolean lInOut,float lDeltaX,float lDeltaY)
    {
      if(lZoom)
      {
        // Zooming is centred on the middle of the drawing on screen, as the mouse wheel zooms
        // about the point under the mouse, so the plan stays in view.
        jsGraphics2D.bi_zoom(new Point((m_left + m_length) / 2, (m_top + m_height) / 2),lInOut);
      }
      else //move
      {
        jsGraphics2D.translate(lDeltaX,lDeltaY);
      }
    }

  /**
   * Stores the owner, takes keyboard focus and registers the key, wheel, mouse and motion
   * listeners. jsGraphics2D is not created here but in make_coordinate, so that has to run before
   * the first paint, wheel turn or mouse event.
   */
  public JSGeneratorArea(JSolarGeo3D jsolar3d,float world_length,float world_height)
  {
    m_jsolar3d=jsolar3d;
    setFocusable(true);
    addKeyListener(this);
    addMouseWheelListener(new MouseWheelListener()
    {
      public void mouseWheelMoved(MouseWheelEvent e)
      {
        // A positive rotation, with the wheel turned towards the user, passes true.
        boolean l_in = (e.getWheelRotation()>0);
        Point p_mouse = e.getPoint();
        jsGraphics2D.bi_zoom(p_mouse,l_in);
      }
    });
    
    try
    {
      // The owner is deactivated before the world size is stored. An exception in this block is
      // printed, and the listeners registered after it are then left out.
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
  
  
  /**
   * Public entry to create_modul_image.
   */
  public void createModulImage()
  {
    create_modul_image();
  }

  /**
   * Escape in any of the three key events drops both dimension points, which abandons a half-drawn
   * dimension; the next click starts a new first point.
   */
  public void keyTyped(KeyEvent e)
  {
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
    
  /**
   * Returns false when the module's rectangle overlaps or lies inside a window obstacle (index 0
   * or 5). Any other obstacle type returns true, so the four del_modul_in_* checks can be chained.
   * The window supplies its outline as a screen path from the panel centre, jsGraphics2D, frame
   * and factor. The module rectangle is put into the same pixels from the drawing rectangle's
   * bottom-left corner: with that corner at (40, 500), factor 10 and a module at m_x 2000, m_y
   * 3000 sized 1000 by 1700, it starts at (240, 200) and measures 100 by 170.
   */
  public boolean del_modul_in_window(HindernaceData h_data,JSModul a_modul)
  {
    if(h_data.getIndex()==0 || h_data.getIndex()==5)   //Window
    {
      //erzeugen des Hindernis als Area aus GeneralPath
      HWindow window = (HWindow)h_data;
      // Panel centre in pixels. The sum is halved in integer arithmetic before the float
      // conversion, so (960 + 41) / 2 gives 500.
      float start_x = (m_length+m_left)/2;
      float start_y = (m_height+m_top)/2;
      GeneralPath hindernis = window.getGeneralPath(m_jsolar3d,start_x,start_y,jsGraphics2D,m_left,m_height,m_factor);
      Area a1 = new Area(hindernis);
      float x,y;
      // Falls back to the frame's left and bottom edges when no drawing rectangle exists yet.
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
   * Abfrage, ob das uebergebene Modul im Hindernis liegt.
   * Liefert derzeit immer true.
   */
  public boolean  modul_in_hinderance(Polygon hinderance,JSModul modul)
  {
    return true;
  }
  
  
  /**
   * Drawing helper shared with the obstacle classes; null before make_coordinate runs.
   */
  public JSGraphics2D getJSGraphics2D()
  {
    return(jsGraphics2D);
  }
  
  
  /**
   * Chimney counterpart of del_modul_in_window for indices 1 and 4.
   */
  public boolean del_modul_in_schornstein(HindernaceData h_data,JSModul a_modul)
  {
    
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

  /**
   * Pointed dormer counterpart of del_modul_in_window for index 3.
   */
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

  /**
   * Dormer counterpart of del_modul_in_window for index 2.
   */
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
    // Keeps only the modules that lie wholly inside the roof outline and touch no obstacle. The
    // outline is built in screen pixels, each corner rotated with rotate_point2d about the panel
    // centre by the negated roof angle. paintCoordinate makes the same call, so the test area
    // matches what is drawn. At least one roof corner is needed. Refused modules also leave their
    // grid row; m_module is refilled from m_help, m_modify is set and the summary is rebuilt.
    m_help.clear();
    float winkel = m_jsolar3d.getDachDrehwinkel();
   //vordrehen
    GeneralPath hindernis = new GeneralPath();
    //sicheres Anhaengen
    
    JSRoofCoordinate coord = m_roof_coordinate.get(0);
    float start_x = (m_length+m_left)/2;
    float start_y = (m_height+m_top)/2;
    hindernis.moveTo(m_left+coord.m_x/m_factor,m_height-coord.m_y/m_factor);
    for(int j=1;j<m_roof_coordinate.size();j++)
    {
      JSRoofCoordinate coord1 = m_roof_coordinate.get(j);
      hindernis.lineTo(m_left + coord1.m_x/m_factor, m_height - coord1.m_y/m_factor);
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
    // Before rotation, the world point (x, y) sits at pixel (m_left + x / m_factor, m_height - y /
    // m_factor); with no roof angle that is its unrotated frame position.
    Point2D punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
    hindernis2.moveTo((float)punkt.getX(),(float)punkt.getY());
    for(int j=1;j<m_roof_coordinate.size();j++)
    {
      coord = m_roof_coordinate.get(j);
      punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
      hindernis2.lineTo((float)punkt.getX(),(float)punkt.getY());
    }
    // Repeating the first corner closes the outline.
    coord = m_roof_coordinate.get(0);
    punkt = jsGraphics2D.rotate_point2d(x+coord.m_x/m_factor,y-coord.m_y/m_factor,start_x,start_y,-winkel);
    hindernis2.lineTo((float)punkt.getX(),(float)punkt.getY());
    
    //erzeugen des Hindernis als Area aus GeneralPath
    Area a1 = new Area(hindernis2); //gedrehter Rahmen
    //Neues Feature; Module muessen komplett im Field liegen.
    //in_schleife: true, wenn das Modul in keinem Hindernis liegt
    boolean in_schleife=true;
    HindernaceData hdata = null;
    for(JSModul modul : m_module)
    {
      if(isModulInCorrdinate(modul,a1)) //Modul innerhalb der Koordinaten.
      {
        in_schleife=true;
        // in_schleife stays true only while every obstacle accepts the module; the chain stops at
        // the first check that refuses it.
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
        // A refused module is removed from the first grid row that holds it, so setStraenge does
        // not hand it a string.
        for(List<JSModul> modulGrid: mModuleGrid)
        {
          if(modul!=null && !in_schleife && modulGrid.remove(modul))
          {
            break;
          }
        }
        // Kept when no obstacles exist or none refused it.
        if(m_hindernisse.size()==0  || in_schleife==true)
        {
          m_help.add(modul);
        }
      }
      else  //ausserhalb des Daches
      {
        // Outside the outline: the module leaves its grid row, and since it is not collected in
        // m_help it also leaves the list.
        deleteModulesFromGrid(modul);
      }
    }
    // The list is refilled in place rather than replaced, so callers holding the reference from
    // getModule see the result.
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
      // Returns false as soon as any obstacle refuses the module, and true when all accept it,
      // including when there are none. Runs the same chain as del_not_allowed_module, without the
      // outline test.
      boolean in_schleife=true;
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
    // Resets the layout direction to 0 before clearing.
    m_richtung=0;
    clear_module();
  }

  
  /**
   * Clears modules, rows and the not-in-string list and resets mIsAlreadyInversed, so the next
   * setStraenge reverses the rows of the next layout anew. Nothing happens when the list is
   * already empty; rows and the not-in-string list then keep their content.
   */
  public void clear_module()
  {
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
    // Selects every module; the caller repaints.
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
    // Deselects every module; the caller repaints.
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
    // Uses the same pixel rectangle as del_modul_in_window. Area.contains needs the whole
    // rectangle inside, so a module reaching one pixel past the outline counts as outside.
    float x,y;
    x = m_left;                             //obere ecke
    y = m_height;
    if(jsGraphics2D!=null && jsGraphics2D.getRect2D()!=null)
    {
      x=(float)jsGraphics2D.getRect2D().getMinX(); //obere ecke
      y=(float)jsGraphics2D.getRect2D().getMaxY(); 
    }
    Rectangle2D.Float modul_rect = new Rectangle2D.Float(x+modul.m_x/m_factor,y-modul.m_y/m_factor,modul.m_length/m_factor,modul.m_height/m_factor);
             
    if(a_contour.contains(modul_rect)) return(true);
    else                               return(false);
  }
  

  /**
   * Gibt an, ob der uebergebene Punkt sich innerhalb der Coordinaten befindet
   */
  public boolean pointInCorrdinate(float x,float y)
  {
    // Tests against the unrotated pixel frame from (m_left, m_top) to (m_length, m_height), not
    // against the roof outline.
    GeneralPath l_hindernis1;
    l_hindernis1 = new GeneralPath();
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
    // Builds the tooltip summary. Each run of equal module names gets one line with the count, the
    // name, and the count times the module's value divided by 1000 as kWp, followed by a total. A
    // run's value comes from its modules' m_leerlauf_spannung. For names A, A, B, each valued 250,
    // it gives " 2 x A = 0.5 kWp", "1 x B = 0.25 kWp" and " --> 0.75 kWp" in an English locale. An
    // empty list leaves only a line break.
    double spannung=0;
    double spannung_t=0;
    JSModul modul_i;
    
    m_modul_info="";
    int modulanzahl=0;
    float sum_com_kwp=0;
    String old_mname="";
    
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
        // A name change closes the previous run, counted with the value kept from its last module.
        if(l_index>1 && modul_i.m_name.compareTo(old_mname)!=0) //neue zeile
        {
          String feld1 = " "+NumberFormat.getInstance().format(modulanzahl)+" x "+old_mname+" = "+NumberFormat.getInstance().format(spannung_t*modulanzahl/1000);
          feld1+=" kWp ";
          m_modul_info+=feld1+"\n";
          sum_com_kwp+=spannung_t*modulanzahl/1000;
          modulanzahl=0;
        }
        spannung_t = spannung;
        old_mname=modul_i.m_name;
        modulanzahl++;
      }
      // The last run is written after the loop, as no later name change closes it.
      if(old_mname.compareTo("")!=0)
      {
        if(modulanzahl==0) modulanzahl=1;
        String feld1 = NumberFormat.getInstance().format(modulanzahl)+" x "+old_mname+" = "+NumberFormat.getInstance().format(spannung*modulanzahl/1000);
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
    // Selects exactly the modules whose string name equals lStringName and deselects all others.
    // The selected modules are kept as reference for handleManualStrings, which reads a default
    // string number from them.
    mReferenceModuleInString=new ArrayList<JSModul>();
    Iterator<JSModul> modl_iter = m_module.iterator();
    while(modl_iter.hasNext())
    {
      JSModul modul_i = modl_iter.next();
      modul_i.m_selected= modul_i.m_strang.equals(lStringName)?true:false;
      if(modul_i.m_selected==true)
      {
        mReferenceModuleInString.add(modul_i);
      } 
    }
  }

	/**
	 * fügt übergebene Stränge in die Generatorfläche ein
	 *
	 * @param strangeListe als Liste
	 */
    @SuppressWarnings("null")
    public void setStraenge(List<JSStrang> strangeListe) {
        // get the list of Modules in the Generatorarea

        m_module = getModulList();
        // getModulList has just replaced m_module with a scan-ordered list. Strings are then
        // handed out slot by slot, each string holding getAnzahlGruppen groups of getAnzahlModule
        // modules. When mModuleGrid has rows, the walk starts at the last row, moves to lower
        // indices and zig-zags by row parity. Without rows, modules are taken from m_module in
        // order until it runs out. The view is reset at the end.
        JSStrang strang;
        JSModul modul = null;

        // use this counter to set to the right modul index in Modullist
        int moduleCounter = 0;

        // needed if we fill from right
        int rowCounter = 0;

        // start from the upper Row
        rowCounter = mModuleGrid.size() - 1;

        // for change the fill order in the same row
        boolean bleft = false;

        // The top-start fills store their top row first. Reversing the rows once lines them up
        // with the bottom-start fills, so the walk from the last index always begins at the top
        // row. The centre directions drop the rows and take the list path.
        ISolarGeo3D.ModusGeneratorfeld insertDirection = m_jsolar3d.getInsertDirection();

        if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS) {
            // The flag keeps a second call from reversing the rows back; clear_module resets it
            // for the next layout.
            if (!mIsAlreadyInversed) {
                Collections.reverse(mModuleGrid);
                mIsAlreadyInversed = true;
            }
        } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
            mModuleGrid.clear();
        }

        // get the right Modul (if possible)
        List<JSModul> tempRow;
        Iterator<JSModul> myIterator = null;
        ListIterator<JSModul> rowListIterator = null;
        ListIterator<JSModul> myListIterator = null;

        // only if Generatorarea is not an empty space
        if (mModuleGrid.size() > 0) {
            // Two iterators run over the same row: myIterator reads it left to right, and
            // myListIterator reads it right to left from the end, so either direction can serve
            // the row.
            tempRow = mModuleGrid.get(rowCounter);
            if (tempRow != null) {
                myIterator = tempRow.iterator();
                rowListIterator = tempRow.listIterator(tempRow.size());
                myListIterator = rowListIterator;
            }
        }

        //für jeden Strang
        for (int i = 0; i < strangeListe.size(); i++) {
            // Aktuellen Strang holen
            strang = strangeListe.get(i);

            //für jede Gruppe
            for (int r = 0; r < strang.getAnzahlGruppen(); r++) {
                // geht in je der Zeile jedes Modul durch
                if (mModuleGrid.size() > 0) {
                    for (int j = 0; j < strang.getAnzahlModule(); j++) {

                        // check first if zig zag needed
                        if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                || mHasManualModules) {
                            // Parity sets the direction of each row. For the right-hand,
                            // centre-bottom and manual cases, rows with an even index (rowCounter
                            // 0, 2, ...) run left to right and odd rows right to left; the
                            // left-hand and centre-top cases do the opposite. For example,
                            // rowCounter 3 with UNTEN_RECHTS gives (3 + 1) % 2 = 0, so bleft is
                            // false.
                            bleft = ((rowCounter + 1) % 2 != 0);
                        } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                            bleft = !((rowCounter + 1) % 2 != 0);
                        }

                        // fill zig zag to the left if needed
                        if (bleft) {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myIterator.hasNext() && rowCounter >= 1) {
                                // An exhausted row moves the walk to the next lower index,
                                // skipping empty rows; the walk stops at row 0.
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;

                                if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                        || mHasManualModules) {
                                    bleft = ((rowCounter + 1) % 2 != 0);
                                } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                                    bleft = !((rowCounter + 1) % 2 != 0);
                                }
                            }

                            // The direction is taken again for the new row before a module is read
                            // from it.
                            if (bleft) {
                                if (myIterator.hasNext()) {
                                    modul = myIterator.next();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            } else {
                                if (myListIterator.hasPrevious()) {
                                    modul = myListIterator.previous();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            }
                        }

                        // start from the right
                        else {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myListIterator.hasPrevious() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;

                                if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                        || mHasManualModules) {
                                    bleft = ((rowCounter + 1) % 2 != 0);
                                } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                                    bleft = !((rowCounter + 1) % 2 != 0);
                                }
                            }

                            if (bleft) {
                                if (myIterator.hasNext()) {
                                    modul = myIterator.next();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            } else {
                                if (myListIterator.hasPrevious()) {
                                    modul = myListIterator.previous();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            }
                        }

                        // Modul wurde schon vergeben - ich suche ein neues für das nächste Mal
                        if (bleft) {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myIterator.hasNext() && rowCounter >= 1) {
                                // After each slot, the next row is fetched at once when the
                                // current one is exhausted, so the following slot starts on a
                                // fresh row.
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;
                            }
                        } else {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myListIterator.hasPrevious() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;
                            }
                        }
                    }
                } else {
                    // easy mode - simply pick the modules from the Modulelist
                    for (int j = 0; j < strang.getAnzahlModule(); j++) {
                        // The list path stops handing out slots silently once every module has a
                        // string.
                        if (moduleCounter < m_module.size()) {
                            modul = m_module.get(moduleCounter++);
                            modul = setModuleInString(j, modul, strang);
                        }
                    }
                }
            }
        }
        // Resets the drawing view.
        jsGraphics2D.bi_restore();
	}

	/**
	 * Writes the string's name and info into the module and returns the same module.
	 */
	private JSModul setModuleInString(int i, JSModul modul, JSStrang strang) {
		// am Modul werden Strangname und Stranginfo gesetzt
		modul.m_strang = strang.getName();
		modul.m_strang_info = strang.getStrangInfo();

		return modul;
	}

	/**
	 * holt eine Liste mit den horizontal aufgereihten Modulen aus der Modulliste
	 */
	public LinkedList<JSModul> getModulList() {
		// Orders the modules as they appear on screen, row by row from the top-left pixel of the
		// frame. The scan probes points with getModul. After a hit it jumps by the module's length
		// in pixels; after a miss it jumps by 20 / m_factor * 15 pixels, which is 30 pixels for
		// m_factor 10. Rows advance by that same miss step. A module hit twice, compared by exact
		// x and y, is listed once.
		LinkedList<JSModul> tList = new LinkedList<JSModul>();

		float y = m_top;
		int j;

		// gehe in y-Richtung jeweils 20/m_factor*15 weiter
		while (y < m_height) {
			float x = m_left;
			// gehe in x-Richtung m_Modul[j].m_length
			j = 0;
			while (x < m_length) {
				j = getModul(x, y);
				if (j >= 0) {
					JSModul modul = m_module.get(j);
					ListIterator<JSModul> moduleIterator = tList.listIterator();

					boolean bSet = true;
					JSModul tModul = null;

					// get all Modules in the Generatorarea and go through all of them
					while (moduleIterator.hasNext()) {
						tModul = moduleIterator.next();
						if ((tModul.m_x == modul.m_x) && (tModul.m_y == modul.m_y)) {
							bSet = false;
							break;
						}
					}
					if (bSet) {
						tList.add(modul);
					}
					x += modul.m_length / m_factor;
				} else {
					x += 20 / m_factor * 15;
				}
			}
			y += 20 / m_factor * 15;
		}
		return tList;
	}

	/**
	 * zum überprüfen ob noch Module in der Liste sind
	 */
	public int getModulListSize() {
		return m_module.size();
	}

	/**
	 * ermittelt welches Modul an der angeklickten Stelle ist
	 */
	public int getModul(float m_x, float m_y) {

		//Zentrale Punkt-Transformation
		Point2D.Double pt = jsGraphics2D.transformPoint(m_x, m_y);

		//X-Offset bzw. Abstand vom erwünschten Bezugspunkt
		float xOffset = m_left;
		//Boden
		float bottom = m_height;

		//und die Abstandberechnung
		if ((jsGraphics2D != null) && (jsGraphics2D.getRect2D() != null)) {
			xOffset = (float) (jsGraphics2D.getRect2D().getMinX());
			bottom = (float) (jsGraphics2D.getRect2D().getMaxY());
		}

		// The pixel is converted to world units relative to the drawing rectangle's bottom-left
		// corner. With that corner at (40, 500), factor 20 and the transformed point (140, 350),
		// the world point is (2000, 3000).
		double x = (pt.x - xOffset) * m_factor;
		double y = (bottom - pt.y) * m_factor;

		int mi = 0;

		//Liste mit Allen Modulen, rumwandern mit dem Iterator
		Iterator<JSModul> moduleIterator = m_module.iterator();
		JSModul modul;

		while (moduleIterator.hasNext()) {
			modul = moduleIterator.next();

			// Get an GeneralPath representing that module
			GeneralPath gp = new GeneralPath();

			// The module covers m_y - m_height to m_y in world y, since m_y is its top edge.
			gp.moveTo(modul.m_x, modul.m_y);
			gp.lineTo(modul.m_x + modul.m_length, modul.m_y);
			gp.lineTo(modul.m_x + modul.m_length, modul.m_y - modul.m_height);
			gp.lineTo(modul.m_x, modul.m_y - modul.m_height);

			// Create the new Area of the Poly
			Area area = new Area(gp);

			// Check if the selected point is inside the Area
			if (area.contains(x, y) == true) {

				// The hit module's current position is saved as its origin, so move_modul and
				// reorgModule can put it back if its new place is refused.
				modul.m_org_x = modul.m_x;
				modul.m_org_y = modul.m_y;

				// Returns the first match in list order, so where modules overlap the earlier one
				// wins.
				return mi;
			}
			mi++;
		}
		return -1;
	}

	/**
	 * ermittelt die angeklickte Koordinate
	 */
	public int getCoord(float m_x, float m_y) {
		// Returns the index of the first roof corner lying within 10 pixels (10 * m_factor world
		// units) of the given point on each axis, or -1. Unlike getModul, the point is used as
		// given, relative to m_left and m_height, so callers transform it first. With factor 20
		// the box is ±200 units around each corner.
		int i;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 0) {
			return -1;
		}

		// Calculate the real coordinates
		float x = (m_x - m_left) * m_factor;
		float y = (m_height - m_y) * m_factor;

		// Cycle through the coordinates, to find out which coordinate has been chosen
		JSRoofCoordinate coord;

		for (i = 0; i < m_roof_coordinate.size(); i++) {
			// Get an Roof Coordinate
			coord = m_roof_coordinate.get(i);
			float scale = 10 * m_factor;

			// Get an GeneralPath representing that coordinate
			GeneralPath gp = new GeneralPath();

			gp.moveTo(coord.m_x - scale, coord.m_y - scale);
			gp.lineTo(coord.m_x + scale, coord.m_y - scale);
			gp.lineTo(coord.m_x + scale, coord.m_y + scale);
			gp.lineTo(coord.m_x - scale, coord.m_y + scale);

			// Create the new Area of the Poly
			Area area = new Area(gp);

			// Check if the selected point is inside the Area
			if (area.contains(x, y) == true) {
				return i;
			}

		}
		// Error or unkown index
		return -1;
	}

	/**
	 * ermittelt wie weit entfernt die Maus von einem Liniensegment ist
	 */
	public static double onLine(Point2D start, Point2D end, Point2D point, Point2D rv) {
		// Finds the point of segment start-end nearest to point, writes it into rv and returns the
		// squared distance. U is the projection parameter clamped to 0..1, and a zero-length
		// segment yields start. For start (0,0), end (10,0) and point (4,3), U is 0.4, rv becomes
		// (4,0) and the result is 9.
		double U = (end.getX() - start.getX()) * (end.getX() - start.getX());
		U += (end.getY() - start.getY()) * (end.getY() - start.getY());
		if (U == 0.0) {
			rv.setLocation(start);
		} else {
			U = (((point.getX() - start.getX()) * (end.getX() - start.getX()))
					+ ((point.getY() - start.getY()) * (end.getY() - start.getY()))) / U;

			if (U <= 0.0) {
				rv.setLocation(start);
			} else if (U >= 1.0) {
				rv.setLocation(end);
			} else {
				rv.setLocation(start.getX() + (U * (end.getX() - start.getX())),
						start.getY() + (U * (end.getY() - start.getY())));
			}
		}
		return rv.distanceSq(point);
	}

	/**
	 * Returns the corner whose x is nearest to the click's world x. The y argument is ignored, and
	 * ties go to the later corner because the comparison uses <=. For corners at x 0, 5000, 5000
	 * and a click at x 4000 the result is 2. Fewer than two corners give -1.
	 */
	public int getCoordRelativ(float m_x, float m_y) {
		int i, k;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 1) {
			return -1;
		}

		// Calculate the real coordinates
		float x = (m_x - m_left) * m_factor;

		float distance = 0.0f;
		k = 0;
		if (m_roof_coordinate.size() > 0) {
			distance = Math.abs(x - m_roof_coordinate.get(0).m_x);

			for (i = 1; i < m_roof_coordinate.size(); i++) {
				float tDistance = Math.abs(x - m_roof_coordinate.get(i).m_x);
				if (tDistance <= distance) {
					distance = tDistance;
					k = i;
				}
			}
		}
		return k;
	}

	/**
	 * Returns i for the first outline edge, from corner i-1 to corner i, that a cross of ±10
	 * pixels around the point touches, or -1. The closing edge from the last corner back to corner
	 * 0 yields the corner count. The result is the insertion index GrundrissNeueKoordinate needs:
	 * for a square with corners 0 to 3, a click on the closing edge gives 4, and the new corner is
	 * appended between corner 3 and corner 0.
	 */
	public int getCoordRelativNew(float m_x, float m_y) {
		int i;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 1) {
			return -1;
		}

		//Die Punktkoordinaten die geschlossen werden sollen...
		LinkedList<JSRoofCoordinate> tList = new LinkedList<JSRoofCoordinate>();

		for (i = 0; i < m_roof_coordinate.size(); i++) {
			tList.add(m_roof_coordinate.get(i));
		}

		//das erste Element an das Ende hängen
		tList.add(m_roof_coordinate.get(0));

		//ab dem zweiten Element prüfen, ob das Kreuz um den Punkt die Kante schneidet

		//Zentrale Punkt-Transformation
		Point2D pt = jsGraphics2D.transformPoint(m_x, m_y);

		// Calculate the real coordinates
		double x = (pt.getX() - m_left) * m_factor;
		double y = (m_height - pt.getY()) * m_factor;

		// Points below the frame are clamped to the bottom edge before the test.
		if (y < 0.0) {
			// y darf nicht negativ sein
			y = 0.0;
		}

		double wert = 10 * m_factor;

		Line2D verL = new Line2D.Double(new Point2D.Double(x - wert, y), new Point2D.Double(x + wert, y));
		Line2D horL = new Line2D.Double(new Point2D.Double(x, y - wert), new Point2D.Double(x, y + wert));

		JSRoofCoordinate coord1, coord2;
		for (i = 1; i < tList.size(); i++) {
			coord1 = tList.get(i - 1);
			coord2 = tList.get(i);

			float fx1 = coord1.m_x;
			float fy1 = coord1.m_y;
			float fx2 = coord2.m_x;
			float fy2 = coord2.m_y;

			Line2D l = new Line2D.Double(new Point2D.Double(fx1, fy1), new Point2D.Double(fx2, fy2));
			if (verL.intersectsLine(l) == true) {
				return i;
			}
			if (horL.intersectsLine(l) == true) {
				return i;
			}
		}

		// Error or unkown index
		return -1;
	}

	/**
	 * zählt wie viele Module selektiert sind
	 */
	public int modul_selected() {
		// gibt die Anzahl der Selektierten Module zurück
		JSModul tModul;
		// Counts the selected modules; moduleSelected gives the same count.
		int nr = 0;
		Iterator<JSModul> moduleIterator = m_module.iterator();
		while (moduleIterator.hasNext()) {
			tModul = moduleIterator.next();
			if (tModul.m_selected == true) {
				nr++;
			}
		}
		return nr;
	}

	/**
	 * führt einen Schnelltest auf Kollision des angegebenen Moduls (Index) durch
	 */
	public boolean istModulInModul(int m_i) {
		//Testet über GeneralPath ob ein Modul ein anderes berührt
		//damit soll verhindert werden das ein Modul auf ein schon Gesetztes kommt
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// bestimme Modulkoordinaten 
		JSModul modul1 = m_module.get(m_i);
		// Checks the module at index m_i against every other unselected module and returns true on
		// the first overlap. Here both rectangles span m_y to m_y + m_height in world y. The wait
		// cursor is shown during the test, and the crosshair is restored on both exits.
		GeneralPath gp2 = new GeneralPath();
		gp2.moveTo(modul1.m_x, modul1.m_y);
		gp2.lineTo(modul1.m_x + modul1.m_length, modul1.m_y);
		gp2.lineTo(modul1.m_x + modul1.m_length, modul1.m_y + modul1.m_height);
		gp2.lineTo(modul1.m_x, modul1.m_y + modul1.m_height);

		int i = 0;
		Iterator<JSModul> moduleIterator = m_module.iterator();
		JSModul modul2;

		while (moduleIterator.hasNext()) {
			modul2 = moduleIterator.next();
			if (m_i != i++) {

				if (modul2.m_selected == false) {
					GeneralPath gp = new GeneralPath();

					gp.moveTo(modul2.m_x, modul2.m_y);
					gp.lineTo(modul2.m_x + modul2.m_length, modul2.m_y);
					gp.lineTo(modul2.m_x + modul2.m_length, modul2.m_y + modul2.m_height);
					gp.lineTo(modul2.m_x, modul2.m_y + modul2.m_height);

					Area a = new Area(gp);
					//Schneiden zwei Rechtecke, testen ob Gleiches mit der Fläche
					if (a.intersects(modul1.m_x, modul1.m_y, modul1.m_length, modul1.m_height) == true) {
						setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
						return true;
					}
				}
			}
		}
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		return false;
	}

	/**
	 * führt einen Schnelltest auf Kollision des angegebenen Moduls durch
	 */
	//Überladene Methode zur Überprüfung zum überschneiden zweier Module
	public boolean istModulInModul(JSModul modul) {
		//Testet über GeneralPath ob ein Modul ein anderes berührt
		//damit soll verhindert werden das ein Modul auf ein schon Gesetztes kommt
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// bestimme Modulkoordinaten 
		GeneralPath gp2 = new GeneralPath();
		// Returns true when the given module's rectangle, spanning m_y - m_height to m_y, meets
		// the bounding box of an unselected module, or the reverse. Selected modules are skipped,
		// so a module that is selected while moved or placed is compared neither with itself nor
		// with the modules moved with it.
		gp2.moveTo(modul.m_x, modul.m_y);
		gp2.lineTo(modul.m_x + modul.m_length, modul.m_y);
		gp2.lineTo(modul.m_x + modul.m_length, modul.m_y - modul.m_height);
		gp2.lineTo(modul.m_x, modul.m_y - modul.m_height);

		//Create an Area
		Area a2 = new Area(gp2);

		JSModul modul1;

		Iterator<JSModul> moduleIterator = m_module.iterator();
		while (moduleIterator.hasNext()) {
			modul1 = moduleIterator.next();

			if (modul1.m_selected == false) {
				GeneralPath gp = new GeneralPath();

				gp.moveTo(modul1.m_x, modul1.m_y);
				gp.lineTo(modul1.m_x + modul1.m_length, modul1.m_y);
				gp.lineTo(modul1.m_x + modul1.m_length, modul1.m_y - modul1.m_height);
				gp.lineTo(modul1.m_x, modul1.m_y - modul1.m_height);

				Area a = new Area(gp);
				// Both directions are tested, the other module's area against this module's bounds
				// and this module's area against the other's bounds.
				if (a.intersects(gp2.getBounds2D()) == true) {
					setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
					return true;
				}

				Rectangle2D rect = gp.getBounds2D();
				if (a2.intersects(rect) == true) {
					setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
					return true;
				}
			}
		}

		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		return false;
	}

	/**
	 * Ermittelt die angeklickte Koordinate
	 */
	public int getCoordinate(int m_x, int m_y) {
		// Compares the stored corner values directly with the arguments, within ±4 on each axis
		// and without pixel conversion, so the arguments have to be world values. For a corner at
		// (0, 6000), the point (3, 5998) matches.
		int i;
		JSRoofCoordinate coord;
		for (i = 0; i < m_roof_coordinate.size(); i++) {
			coord = m_roof_coordinate.get(i);
			if (coord.m_x >= m_x - 4) {
				if (coord.m_x <= m_x + 4) {
					if (coord.m_y >= m_y - 4) {
						if (coord.m_y <= m_y + 4) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * ermittelt das angeklickte Hindernis
	 */
	//Berechnung eines angeklickten Hindernis (Schornstein, Gaube und Fenster)
	//zurückgegeben wird der Index, falls kein Hindernis gefunden wurde -1
	public int getHinderniss(float m_x, float m_y) {
		// Returns the index of the first obstacle whose screen outline contains the transformed
		// point, or -1. Each obstacle class supplies its outline from the panel centre and frame.
		// An entry whose index lies outside 0 to 5 ends the search with -1.
		GeneralPath gp;
		float centerX = (m_length + m_left) / 2;
		float centerY = (m_height + m_top) / 2;

		//Zentrale Punkt-Transformation
		Point2D pt = jsGraphics2D.transformPoint(m_x, m_y);

		HindernaceData hinderData = null;
		Area a;

		for (int i = 0; i < m_hindernisse.size(); i++) {
			hinderData = m_hindernisse.get(i);
			gp = null;

			if ((hinderData.getIndex() == 0) || (hinderData.getIndex() == 5)) {
				//Fenster
				gp = ((HWindow) hinderData).getGeneralPath(m_jsolar3d, centerX, centerY,
						jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if ((hinderData.getIndex() == 1) || (hinderData.getIndex() == 4)) {
				gp = ((Schornstein) hinderData).getGeneralPath(m_jsolar3d, centerX, centerY,
						jsGraphics2D, m_left, m_height, m_factor);
				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if (hinderData.getIndex() == 2) {
				//Welche Gaube
				gp = ((Dachgaube) hinderData).getGeneralPath(m_jsolar3d,
						centerX, centerY, jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if (hinderData.getIndex() == 3) {
				//Welche Gaube
				gp = ((Spitzgaube) hinderData).getGeneralPath(m_jsolar3d,
						centerX, centerY, jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else {
				return -1;
			}

		}
		return -1;
	}

	/**
	 * entfernt das Modul vom uebergebenen Index aus der Liste
	 */
	@Override
	public void remove(int i) {
		// Overrides Container.remove(int), so the index is taken as a module index. Out-of-range
		// indices are ignored. Otherwise the module is removed, the plan is marked changed and the
		// summary rebuilt; mModuleGrid is not updated here.
		if ((i < 0) || (i >= m_module.size())) {
			return; //Destroyed already or wrong index
		}

		m_modify = true;
		m_module.remove(i);

		if (currentSquareIndex == i) {
			currentSquareIndex = -1;
		}

		repaint();
		setInfo();
	}

	/**
	 * Called by the constructor; only queries the roof angle.
	 */
	private void jbInit() throws Exception {
		m_jsolar3d.getDachDrehwinkel();
	}

	/**
	 * Setzt neue Faktoren, hier Breite wird angepasst
	 */
	public void gen_coord_1(float pWidth, float pLength, int top, int pGenFX, int pGenFY) {
		// Width-driven frame. m_factor is set so that pWidth spans m_left to m_length, the height
		// follows from it, and the frame is centred vertically in the owner height less pGenFX.
		// make_coordinate passes its bottom inset as pGenFX and its right inset as pGenFY. If the
		// frame is still too tall, the loop restarts from left 54 and moves the right edge in by
		// one more pixel each pass. For example, pWidth 20000 over pixels 40..1000 gives a factor
		// of 20000 / 960, about 20.8.
		m_factor = pWidth / (m_length - m_left);
		m_height = (int) (pLength / m_factor) + m_top;
		// Both edges move by the same d = (owner height - m_height - pGenFX) / 2, since m_height
		// only changes on the next line. Owner height 800, pGenFX 120 and m_height 300 give d =
		// 190, so m_top grows by 190 and m_height becomes 490.
		m_top += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
		m_height += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;

		int korrX = 0;
		// Each pass narrows the frame by one pixel, which raises m_factor and so shortens the
		// frame until it fits above the bottom inset.
		while (m_height > (m_jsolar3d.getHeight() - pGenFX)) {
			korrX++;
			m_left = 54;
			m_top = top;
			m_length = m_jsolar3d.getSize().width - pGenFY - korrX;
			m_factor = pWidth / (m_length - m_left);
			m_height = m_top + (int) (pLength / m_factor);
			m_top += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
			m_height += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
		}
	}

	/**
	 * Wichtig für Konverierung 2D-3D dann wird hier die Y-Richtung angepasst
	 */
	public void gen_coord_2(float pWidth, float pLength, int top, int pGenFX, int pGenFY) {
		// Height-driven counterpart of gen_coord_1. m_factor makes pLength span m_top to m_height,
		// the width follows, and the frame is centred horizontally in the owner width less pGenFY.
		// While the frame is too wide, the loop restarts from left 54 and the given top and raises
		// the bottom edge by two more pixels each pass.
		m_factor = pLength / (m_height - m_top);
		m_length = (int) (pWidth / m_factor + m_left);
		m_left += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
		m_length += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;

		int korrY = 0;
		while (m_length > (m_jsolar3d.getSize().width - pGenFY)) {
			korrY += 2;
			m_left = 54;
			m_top = top;
			m_height = m_jsolar3d.getHeight() - pGenFX - korrY;
			m_factor = pLength / (m_height - m_top);
			m_length = m_left + (int) (pWidth / m_factor);
			m_left += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
			m_length += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
		}
	}

    /**
     * Chooses a tick spacing that gives between 2 and 8 ticks. Too many ticks raise it in steps of
     * 50, and too few halve it. A roof taller than wide restarts from 1000 and uses its height
     * instead. For a length of 30000 starting from 1000, the steps stop at 3350, as 30000 / 3350
     * is just under 9; for 1500, one halving gives 500 and 3 ticks. The extent must be positive
     * for the halving loop to end.
     */
    public void set_division_scale() {
        int size= 8;
        int divide = (int)(m_world_length / division_scale);

        if(divide > size) {
            while(divide > size) {
                division_scale = division_scale + 50.0f;                 
                divide = (int)(m_world_length / division_scale);
            }
        } else if(divide < 2) {
            while(divide < 2) {
                division_scale = division_scale - (division_scale/2.0f);                
                divide = (int)(m_world_length / division_scale);
            }
        }
        
        if(m_world_length < m_world_height) {
            division_scale = 1000.0f;
            divide = (int)(m_world_height / division_scale);

            if (divide > size) {
                while (divide > size) {
                    division_scale = division_scale + 50.0f;    
                    divide = (int)(m_world_height / division_scale);
                }
            } else if (divide < 2) {
                while (divide < 2) {
                    division_scale = division_scale - (division_scale/2.0f);    
                    divide = (int)(m_world_height / division_scale);                    
                }
            }            
        }
    }

    /**
     * Drops obstacles and modules but keeps the outline and dimensions.
     */
    public void clearmh () {
        m_hindernisse.clear();
        m_module.clear();
    }

    public void initWinkel(){
        m_jsolar3d.getDachDrehwinkel();
    }

    /**
     * Rebuilds the pixel frame from the owner's size: left 40 and top 60, with a right inset of 60
     * and a bottom inset of 120 plus 40. Roofs at least 1.8 times as long as high are fitted by
     * width in gen_coord_1, others by height in gen_coord_2; 15000 by 10000 gives 1.5 and so the
     * height-driven fit. A new JSGraphics2D is created for the frame. With modif set, the outline
     * is reset to the full rectangle.
     */
    public void make_coordinate(float world_length, float world_height, boolean modif) {        
        division_scale = 1000.0f;
        m_world_length = world_length;
        m_world_height = world_height;
        m_left = 40;
        m_top = 60;
        final int INSET_R = 60;
        final int INSET_B = 120;
        m_height = m_jsolar3d.getSize().height - INSET_B - 40;
        m_length = m_jsolar3d.getSize().width - INSET_R;
        if((world_length / world_height) >= 1.8) {
            gen_coord_1(world_length, world_height, m_top, INSET_B, INSET_R);
        } else {
            gen_coord_2(world_length, world_height, m_top, INSET_B, INSET_R);
        }
        jsGraphics2D = new JSGraphics2D( this, m_jsolar3d.getSize().width, m_jsolar3d.getSize().height, Math.round(m_left + m_length), Math.round(m_height + m_top), m_factor);

        if(modif)
            initRoofCoordinate(world_length, world_height);

        float sx = (float)(m_jsolar3d.getSize().width - INSET_R) / (m_jsolar3d.getSize().width - INSET_R);
        float sy = (float)(m_jsolar3d.getSize().height - INSET_B - 40) / (float)(m_jsolar3d.getSize().height - INSET_B - 40);
        m_sx = sx;
        m_sy = sy;
        jsGraphics2D.clearSaveTransform();     
    }

    public void initAusrichtungswinkel(float gedreht) { 
    }

    /**
     * Finds a neighbour for a new module and returns where the new module's top-left corner must
     * go, or null. Starting from the pixel (x, y), it probes one pixel at a time in the direction
     * set by m_last_aktion (1 leftwards, 2 rightwards, 3 upwards, 4 downwards) until getModul hits
     * a module. The new module goes on that module's side facing the start point. Horizontal
     * neighbours are spaced by the module gap, vertical ones by the row-group gap. spiegeln is the
     * new module's landscape flag.
     */
    public Point2D autoPoint(float x, float y, boolean spiegeln) {
        Point2D ret = null;
        
        float pos_x = x;
        float pos_y = y;
        float rand_abstand = 0.0f;
        
        switch(m_last_aktion) {
            case 1: {
                while(pos_x > m_left) { 
                    pos_x = pos_x - 1.0f;
                    int index = getModul(pos_x, pos_y);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                        float neu_y = modul.m_y;
                        // A landscape module next to a portrait one is bottom-aligned: the found
                        // module's bottom, m_y - m_height, plus its length becomes the new top.
                        // For m_y 3000, height 1700 and length 1000 that is 2300.
                        if(spiegeln && (modul.m_is_quer == false)) {
                            neu_y = modul.m_y - modul.m_height + modul.m_length;
                        }
                        // Right of the found module: for m_x 2000, length 1000 and gap 20 the new
                        // x is 3020.
                        return new Point2D.Float(modul.m_x + modul.m_length + rand_abstand, neu_y);
                    }
                }
            }break;
            case 2: {
                pos_x = x;
                pos_y = y;

                while(pos_x < m_length) { 
                    pos_x = pos_x + 1.0f;
                    int index = getModul(pos_x, pos_y);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                        float breite = modul.m_length;
                        float neu_y = modul.m_y;

                        if(modul.m_is_quer == true) {
                            breite = modul.m_height;
                        }

                        if(spiegeln) {
                            if(modul.m_is_quer == false) {
                                neu_y = modul.m_y - modul.m_height + modul.m_length;
                                breite = modul.m_height;
                            } else {
                                breite = modul.m_length;
                            }
                        }

                        // Left of the found module by breite plus the gap. breite is the found
                        // module's length, or its height when exactly one of the found module and
                        // spiegeln is landscape.
                        return new Point2D.Float(modul.m_x - breite - rand_abstand, neu_y);
                    }
                }
            }break;
            case 3: {
                pos_x = x;
                pos_y = y;

                while(pos_y > m_top) {
                    pos_y = pos_y - 1.0f;
                    int index = getModul(pos_x, pos_y);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                        float hoehe = modul.m_height;

                        if(spiegeln) {
                            if(modul.m_is_quer == true) {
                                hoehe = modul.m_height;
                            }
                        }

                        // Below the found module: the new top is its top minus the gap and the
                        // found module's height.
                        return new Point2D.Float(modul.m_x, modul.m_y - rand_abstand - hoehe);
                    }
                }
            }break;
            case 4: {
                pos_x = x;
                pos_y = y;

                while(pos_y < m_height) {
                    pos_y = pos_y + 1.0f;
                    int index = getModul(pos_x, pos_y);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                        float hoehe = modul.m_height;                        

                        if(spiegeln) {
                            hoehe = modul.m_length;
                        }

                        if(modul.m_is_quer == true) {
                            if(spiegeln == false) {
                                hoehe = modul.m_length;
                            } else {
                                hoehe = modul.m_height;
                            }
                        }

                        // Above the found module: the new top is its top plus the gap and a
                        // height. That height is the found module's length when exactly one of the
                        // two is landscape, and its height otherwise.
                        return new Point2D.Float(modul.m_x, modul.m_y + rand_abstand + hoehe);
                    }
                }
            }break;
        }
        
        // Reached when the probe leaves the frame without a hit or m_last_aktion is not 1 to 4;
        // insertModule then keeps the mouse position.
        return ret;
    }

    /**
     * Same placement rules as autoPoint, but relative to the given module and without probing.
     * insertModule uses it to chain further modules after the first.
     */
    public Point2D nextmodulPoint(float x, float y, JSModul modul, boolean spiegeln) {
        Point2D.Float ret = null;

        float rand_abstand = 0.0f;

        switch(m_last_aktion) {
            case 1: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                float neu_y = modul.m_y;
                if(spiegeln && (modul.m_is_quer == false)) {
                    neu_y = modul.m_y - modul.m_height + modul.m_length;
                }
                return new Point2D.Float(modul.m_x + modul.m_length + rand_abstand, neu_y);
            }
            case 2: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                float breite = modul.m_length;
                float neu_y = modul.m_y;

                if(modul.m_is_quer == true) {
                    breite = modul.m_height;
                }

                if(spiegeln) {
                    if(modul.m_is_quer == false) {
                        neu_y = modul.m_y - modul.m_height + modul.m_length;
                        breite = modul.m_height;
                    } else {
                        breite = modul.m_length;
                    }
                }

                return new Point2D.Float(modul.m_x - breite - rand_abstand, neu_y);
            }
            case 3: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                float hoehe = modul.m_height;

                if(spiegeln) {
                    if(modul.m_is_quer == true) {
                        hoehe = modul.m_height;
                    }
                }

                return new Point2D.Float(modul.m_x, modul.m_y - rand_abstand - hoehe);
            }
            case 4: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                float hoehe = modul.m_height;

                if(spiegeln) {
                    hoehe = modul.m_length;
                }

                if(modul.m_is_quer == true) {
                    if(spiegeln == false) {
                        hoehe = modul.m_length;
                    } else {
                        hoehe = modul.m_height;
                    }
                }

                return new Point2D.Float(modul.m_x, modul.m_y + rand_abstand + hoehe);
            }
        }
        return ret;
    }
    
    public boolean can_transform_coord() {
        boolean x = false;
        boolean y = false;
        
        for(int i=0;i<m_roof_coordinate.size();i++){
            JSRoofCoordinate coord = m_roof_coordinate.get(i);
            if(m_coordinate_index != i && (coord.m_x == 0)) {
                x = true;
            }

            if(m_coordinate_index != i && (coord.m_y == 0)) {
                y = true;
            }
            
            if(x && y) {
                return true;
            }
        }
        return false;
    }

    public boolean cantransformCoord() {
        boolean x = false;
        boolean y = false;
        
        for(int i=0;i<m_roof_coordinate.size();i++){
            JSRoofCoordinate coord = m_roof_coordinate.get(i);
            if(m_coordinate_index != i && (coord.m_x == 0)) {
                x = true;
            }

            if(m_coordinate_index != i && (coord.m_y == 0)) {
                y = true;
            }
            
            if(x && y) {
                return true;
            }
        }
        return false;
    }      

    private boolean draggGrundris(MouseEvent e) {
        if(e.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK) {
            int x = e.getX();
            int y = e.getY();

            if(m_grundriss_bearbeiten && !m_modus_bemassen) {
                if(x >= m_left && x <= m_length && y >= m_top && y <= m_height) {
                    if(m_coordinate_index >= 0) {
                        Point2D.Double p = jsGraphics2D.transformPoint( e.getX(), e.getY());
                        JSRoofCoordinate coord = m_roof_coordinate.get(m_coordinate_index);
                        
                        if(!can_transform_coord()){
                            repaint();
                            return true;
                        }
                        
                        coord.m_x = (float)((p.getX()-m_left) * m_factor);
                        coord.m_y = (float)((m_height-p.getY()) * m_factor);
                        m_modify = true;
                        repaint();
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean draggModule(MouseEvent e) {
        if(e.getModifiersEx() == (InputEvent.BUTTON1_DOWN_MASK |InputEvent.CTRL_DOWN_MASK)) {
            boolean mouse_over_modul = true;
            if(mouse_over_modul) {
                if(m_module.size() > 0) {
                    Point2D.Double p = jsGraphics2D.transformPoint( e.getX(), e.getY());
                    Point2D.Double last = jsGraphics2D.transformPoint( m_last_x, m_last_y);
                    float fx = 0.0f;
                    float fy = 0.0f;
                    Iterator<JSModul> i =  m_module.iterator();

                    while ( i.hasNext() ) {
                        JSModul modul = i.next();

                        if(mouse_over_modul && modul.m_selected) {
                            fx = (float)(p.x - last.x);
                            fy = (float)(p.y - last.y);
                            modul.m_x = modul.m_x + (fx * m_factor);
                            modul.m_y = modul.m_y - (fy * m_factor);
                            m_modify = true;
                            m_module_gedragged = true;
                        }
                    }
                    repaint();

                    m_x_act = e.getX();
                    m_y_act = e.getY();
                    m_last_x = m_x_act;
                    m_last_y = m_y_act;
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean draggHindernis(MouseEvent e) {
        if(m_akt_hinderniss < 0) {
            m_akt_hinderniss = getHinderniss(e.getX(), e.getY());
        }
        
        if((m_module.size() <= 0) && (m_akt_hinderniss >= 0)) {
            m_dragged = true;
            HindernaceData hinderniss = m_hindernisse.get(m_akt_hinderniss);
            Point2D.Double p = jsGraphics2D.transformPoint( e.getX(), e.getY());
            m_x_act = e.getX();
            m_y_act = e.getY();
            Point2D.Double last = jsGraphics2D.transformPoint( m_last_x, m_last_y);
            hinderniss.m_x = hinderniss.m_x - (float)(last.x - p.x)* m_factor;
            hinderniss.m_y = hinderniss.m_y + (float)(last.y - p.y) * m_factor;
            repaint();
            m_last_x = m_x_act;
            m_last_y = m_y_act;
            m_modify = true;
        }
        return false;
    }

    public void mouseDragged(MouseEvent e) {
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        if(draggGrundris(e)) {
            return;
        }

        if(draggModule(e)) {
            return;
        }

        if(draggHindernis(e)) {
            return;
        }

        if(m_modus_bemassen) {
            mouseReleased(e);
            return;
        }
        
        if(!m_dragged)
            m_dragged = true;
        
        if(m_jsolar3d.getDachDrehwinkel() != 0.0f)
            return;
    }

    private void setCoordInfo(Point2D.Double p) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        m_tracer = nf.format(((p.x-m_left) * m_factor) / 1000.0 ) + "/" +
                              nf.format(((m_height-p.y) * m_factor) / 1000.0);

        if(jsGraphics2D != null) {
            if(jsGraphics2D.getRect2D() != null) {
                m_tracer = nf.format(((p.x - jsGraphics2D.getRect2D().getMinX()) * m_factor) / 1000.0 ) + "/" +
                                      nf.format(((jsGraphics2D.getRect2D().getMaxY()-p.y) * m_factor) / 1000.0);
            }
        }

        m_jsolar3d.set_coord_info("      " + m_tracer);
        setInfo();
    }

    private boolean bemassungVerschieben(Point2D.Double p) {
        if(m_modus_entfernen_bemassung == false) {
            if((m_modus_bemassen) && (m_mass_1.get_x() != -1))  {
                double x = (p.x - m_left) * m_factor;
                double y = (m_height -p.y) * m_factor;
                
                if(m_mass_verschieben == false) {
                    if(m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.HORIZONTAL_DIMENSIONING) {
                        y = m_mass_1.get_y();
                    } else if(m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.VERTICAL_DIMENSIONING) {
                        x = m_mass_1.get_x();
                    }
    
                    m_mass_2 = new JSPoint((float)x,(float)y);
                    repaint();
                } else {
                    double d_y = (m_mass_2.get_y() - m_mass_1.get_y());
                    double d_x = (m_mass_2.get_x() - m_mass_1.get_x());

                    if(m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.VERTICAL_DIMENSIONING) {
                        m_mass_move_1 = new JSPoint((float)x, m_mass_1.get_y());
                        m_mass_move_2 = new JSPoint((float)(x + (d_x)), m_mass_2.get_y());
                    } else if(m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.HORIZONTAL_DIMENSIONING) {
                        m_mass_move_1 = new JSPoint(m_mass_1.get_x(), (float)y);
                        m_mass_move_2 = new JSPoint(m_mass_2.get_x(),(float)(y + (d_y)));
                    } else {
                        m_mass_move_1 = new JSPoint((float)x, (float)y);
                        m_mass_move_2 = new JSPoint((float)(x + (d_x)),(float)(y + (d_y)));
                    }                    
                    repaint();
                }

                return true;
            }
        }
        return false;
    }

    private boolean moduleVerbinden(Point2D.Double p) {
        if((m_module_verbinden) && (m_verbinden_1.get_x() != -1))  {
            double x = (p.x - m_left) * m_factor;
            double y = (m_height -p.y) * m_factor;
            
            if(m_linetyp == 1)
            {
                y = m_verbinden_1.get_y();
                if(m_verbinden_1.get_x() < x)
                {
                    
                }
            }
            else if(m_linetyp == 2)
            {
                if(m_verbinden_1.get_y() < y)
                {
                    
                }
                x = m_verbinden_1.get_x();
            }
            m_verbinden_2 = new JSPoint((float)x,(float)y);
            repaint();
            return true;
        }
        return false;        
    }

    public void mouseMoved(MouseEvent e) {
        m_tracer = "";
        m_x_act = e.getX();
        m_y_act = e.getY();
        handleBarrierCursor();

        if(m_grundriss_bearbeiten) {
            if(getCoordRelativNew(e.getX(), e.getY()) >= 0)
                setCursor(new Cursor(Cursor.HAND_CURSOR));
            else
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        Point2D.Double p = jsGraphics2D.transformPoint( m_x_act, m_y_act);

        setCoordInfo(p);
        int index = getModul(e.getX(), e.getY());

        if(index >= 0) {
            JSModul modul = m_module.get(index);

            if(modul.m_strang_info.length() > 0)
                setToolTipText(modul.m_strang_info + " (" + modul.m_name + ")");
            else
                setToolTipText(modul.m_name);            
        } else {
            if(m_module.size() > 0) {
                setGenInfo();
                setToolTipText(m_modul_info);                
            }
        }

        if(m_jsolar3d.getDachDrehwinkel() != 0.0f) {
            return;
        }

        if(bemassungVerschieben(p)) {
            return;
        }

        if(moduleVerbinden(p)) {
            return;
        }

        if(m_jsModul != null) {
            m_jsModul.m_x = (float)(p.x-m_left) * m_factor;
            m_jsModul.m_y = (float)(m_height-p.y) * m_factor;
            m_last_x = m_x_act;
            m_last_y = m_y_act;
            repaint();
        }
        saveVisualizationState();
    }

    public LinkedList<HindernaceData> getHindernisse(){
        return m_hindernisse;
    }
    
    public void setModuleList(List<JSModul> list) {
        m_module = (LinkedList<JSModul>) list;
    }

    public LinkedList<JSModul> getModule() {
        return m_module;
    }
    
   /**
    * Methode gibt die Anzahl der Module zurück
    */
    public int getMAnzahl(){
        return m_module.size();
    }
    
    /**
    * Methode zur Hinzufügen einer neuen Koordinate
    */
    public void addCoord(JSRoofCoordinate coord){
        m_roof_coordinate.add(coord);
    }

    /**
    * Methode zur Hinzufügen einer neuen Bemassung
    */
    public void addBemassung(JSBemassungen massung){
        m_bemassungen.add(massung);
    }
    
    public void addModul(JSModul modul){
        m_module.add(modul);
    }

    public void addHinderniss(HindernaceData hds){
        m_hindernisse.add(hds);
    }
    
    public void modusManualStrings(boolean manual) {
        m_modus_entfernen_bemassung = false;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_koordinate = false;
        m_modus_neue_koordinate = false;
        mModusManualStrings = manual;
    }

    /**
    * @param m_modus_hindernis_hinzufuegen
    *                  The m_modus_hindernis_hinzufuegen to set.
    */
    public void modusInsertHindernis(boolean m_modus_hindernis_hinzufuegen) {
        this.m_modus_hindernis_hinzufuegen = m_modus_hindernis_hinzufuegen;
    }    
    
    public void modusInsertHindernis(boolean m_modus_hindernis_hinzufuegen, HindernaceData currentHindernis) {
        modusInsertHindernis(m_modus_hindernis_hinzufuegen);
        this.mCurrentHinderniceData = currentHindernis;
    }
    public void modusModuleMarkierenDemarkieren(boolean modus) {
        m_module_markieren_demarkieren = modus;
    }

    public void modus_hindernis_entfernen(boolean m_modus_hindernis_entfernen) {
        this.m_modus_hindernis_entfernen = m_modus_hindernis_entfernen;
        m_modus_neue_koordinate = false;
        m_modus_entfernen_koordinate = false;
        m_modus_entfernen_bemassung = false;
    }

    public void setModusDeleteAllBarriers(boolean active) {
        m_modus_entfernen_bemassung = false;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_koordinate = false;
        m_modus_neue_koordinate = false;
    }

    public void modus_hindernis_bearbeiten(boolean b){
        m_modus_hindernis_entfernen = false;
        m_modus_neue_koordinate = false;
        m_modus_entfernen_koordinate = false;
        m_modus_entfernen_bemassung = false;
    }

    /**
     * Setzt den Modus für das Hinzufügen einer neuen Koordinate in eine
     * Grundrissfläche.
     */
    public void modus_neue_grundris_koordinate(boolean value) {
        m_modus_neue_koordinate = value;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_koordinate = false;
        m_modus_entfernen_bemassung = false;
    }

    public void modus_edit_grundris_koordinate() {
        m_modus_neue_koordinate = false;
        m_modus_entfernen_koordinate = false;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_koordinate = false;
        m_modus_entfernen_bemassung = false;
    }

    // Setzt den Modus für das entfernen einer  Koordinate aus einer Grundrissfläche.
    public void modus_entfernen_grundris_koordinate(boolean value) {
        m_modus_entfernen_koordinate = value;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_bemassung = false;
        m_modus_neue_koordinate = false;

    }

    // Setzt den Modus für das entfernen einer Bemassung.
    public void modus_entfernen_bemassung(boolean value) {
        m_modus_entfernen_bemassung = value;
        m_modus_hindernis_entfernen = false;
        m_modus_entfernen_koordinate = false;
        m_modus_neue_koordinate = false;
    }

    private boolean clickedBemassung(float loc_x, float loc_y) {
        if (m_modus_entfernen_bemassung) {
            JSBemassungen mass = selectBemassung(loc_x, loc_y);
            if (mass != null) {
                if (!mass.getSelected())
                    selectBemassungChilds(mass.getParent(), true);
                else {
                    selectBemassungChilds(mass.getParent(), false);
                }
            }
            BemassungLoeschen();

            if (m_bemassungen.size() == 0)
                m_modus_entfernen_bemassung = false;
            return true;
        }
        return false;
    }

    private boolean clickedModul(MouseEvent e) {
        if (       (m_IndexOnXY >= 0)
                    && !m_module_verbinden
                    && ((e.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK) || m_module_markieren_demarkieren) ) {
            int index = m_IndexOnXY;
            float z_parallel = 0;
            float y_azi = 0;
            JSModul modul =  m_module.get(index);
            if (!modul.m_selected
                    ) {
                z_parallel = modul.m_x / 1000;
                y_azi = (modul.m_y - modul.m_height) / 1000;
                modul.m_selected = true;
            }
            else{
                modul.m_selected = false;
            }
            m_modul_selected = true;

            if (modul_selected() == 1)        {
                m_jsolar3d.activate(1, modul.m_aplfa, z_parallel, y_azi,"");

            } else  {
                m_jsolar3d.deactivate("");

            }
            repaint();
            return true;
        }

        return false;
    }


     @Override
    public void mouseClicked(MouseEvent event) {
         float z_parallel = 0;
         float y_azi = 0;


        m_modul_selected = false;
        int clickCount = event.getClickCount();
        if (clickCount == 2){
            event.consume();
            m_akt_hinderniss = getHinderniss(event.getX(), event.getY());
            if (m_akt_hinderniss >= 0) {
                hindernis_bearbeiten();
                return;
            }
        }

        if ((m_modus_neue_koordinate) && (clickCount == 1)) {
            GrundrissNeueKoordinate();
            return;
        }
        else if ((m_modus_entfernen_koordinate) && (clickCount == 1)) {
            deleteKoordinate();
        }

        if ((m_modus_hindernis_entfernen) && (clickCount == 1)) {
            hindernis_entfernen();
         }
        if ((m_modus_hindernis_hinzufuegen) && (clickCount == 1) ) {
            addNewBarrier();
        }

        if (mModusManualStrings && (clickCount == 1) ) {
            m_jsolar3d.getExternApplication().handleManualStrings(event);
        }

        if (m_modus_entfernen_module && (clickCount == 1) ) {
            m_jsolar3d.getExternApplication().deleteModule(event);
        }

        Point2D.Double loc = jsGraphics2D.transformPoint(event.getX(), event.getY());
        m_x_act = event.getX();
        m_y_act = event.getY();

        if (clickedBemassung((float) ((loc.getX() - m_left) * m_factor),
                (float) (m_height - loc.getY()) * m_factor))
            return;

        if (m_jsolar3d.getDachDrehwinkel() != 0)
            return;

        if (clickedModul(event))
            return;

        m_last_x = event.getX() - m_left;
        m_last_y = m_height - event.getY();

        if (event.getButton() == MouseEvent.BUTTON2) {
            jsGraphics2D.bi_restore();
            return;
        }

        m_coordinate_index = -1;
        m_akt_hinderniss = -1;
        if (m_grundriss_bearbeiten) {
            int index = getCoord((float) loc.getX(), (float) loc.getY());
            m_coordinate_index = index;
            if (index >= 0){
                JSRoofCoordinate coord = m_roof_coordinate.get(index);
                z_parallel = coord.m_x / 1000;
                y_azi = coord.m_y / 1000;
                m_jsolar3d.activate(0, 0, z_parallel, y_azi,"");
            }
            return;
        }

        // Wenn Modus Messages geprückt werden die negative MouseLisener geholt
        if (m_from_mouse_releasd) {
            m_from_mouse_releasd = false;
            return;
        }
        if ((event.getButton() == MouseEvent.BUTTON2) || (event.getModifiersEx() == InputEvent.ALT_DOWN_MASK)) {
            jsGraphics2D.bi_restore();
            return;
        }
        if ((m_modus_bemassen) || (m_module_verbinden))
            return;
        int x = event.getX();
        int y = event.getY();
        if (m_IndexOnXY < 0) {
            m_akt_hinderniss = getHinderniss(x, y);
            return;
        }
        saveVisualizationState();
    }

    public void handleRemainingModulesNotInString() {
        if (mModulNotInStringList.size() == 0) {
            return;
        }

        IExternApplication externApplication = m_jsolar3d.getExternApplication();
        Map<Integer, JSStrang> stringMap = externApplication.getSolarGeo3DStringMap();
        Iterator<JSModul> it  = mModulNotInStringList.iterator();
        JSModul modul =  null;

        for (JSStrang strang : stringMap.values()) {
            while (!strang.isFull()) {
                if (it.hasNext()) {
                    modul = it.next();
                    it.remove();
                    modul.m_strang = strang.getName();
                    modul.m_selected = true;
                    strang.incrementAnzahlModule();
                    externApplication.updateString(Integer.parseInt(strang.getName()), strang.getAnzahlModule());
                } else {
                        break;
                }
            }
        }

        mModulNotInStringList.clear();
        repaint();
    }

    public void handleManualStrings() {
        int moduleIndex = m_IndexOnXY; // idnex muss gelöscht oder angehängt werden

        if (moduleIndex < 0) {
            return;
        }
        IExternApplication externApplication = m_jsolar3d.getExternApplication();
        int modulStringNo = -1;
        JSModul onPosModul =  m_module.get(moduleIndex);
        int anzahl_module = -1;

        boolean inString = !onPosModul.m_strang.isEmpty();

        if (inString) {
            modulStringNo = Integer.parseInt(onPosModul.m_strang);
        } else {
            // sp holt man sich die devfaulte strangnummer aus der ReferenceList
            int iReferenz = 0;
            while (modulStringNo < 0) {
                if (!mReferenceModuleInString.get(iReferenz).m_strang.isEmpty()) {
                    modulStringNo = Integer.parseInt(mReferenceModuleInString.get(iReferenz).m_strang);
                }
                iReferenz++;
            }
        }
        Map<Integer, JSStrang> stringMap = externApplication.getSolarGeo3DStringMap();
        JSStrang activeString = stringMap.get(modulStringNo);
        if (activeString != null) {
            anzahl_module = activeString.getAnzahlModule();
            if (!inString) {
                onPosModul.m_strang = activeString.getName();
                onPosModul.m_selected = true;
                anzahl_module = anzahl_module + 1;
            } else {
                onPosModul.m_strang = "";
                onPosModul.m_selected = false;
                mModulNotInStringList.add(onPosModul);
                anzahl_module = anzahl_module - 1;
            }
            activeString.setAnzahlModule(anzahl_module);
            externApplication.updateString(modulStringNo, anzahl_module);
        }
        repaint();
    }


    //nicht implementiert
    @Override
   public void mouseEntered(MouseEvent event) {
        
    }

    @Override
   public void mouseExited(MouseEvent event) {
        saveVisualizationState();
    }

    private void handleBarrierCursor() {
        if (getHinderniss(m_x_act, m_y_act) >= 0)
            setCursor(Cursor
                    .getPredefinedCursor(Cursor.HAND_CURSOR));
        else
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The module index and the last position are taken from the press before any early return,
     * because clickedModul and handleManualStrings read m_IndexOnXY later, and a Ctrl-drag of the
     * selected modules moves them from m_last_x/m_last_y. In dimensioning mode, or right after a
     * module selection, nothing else is updated.
     */
    @Override
   public void mousePressed(MouseEvent event) {

        m_popup_x = event.getX();
        m_popup_y = event.getY();
        m_IndexOnXY = getModul(m_popup_x, m_popup_y);
        m_last_x = event.getX();
        m_last_y = event.getY();
        if (m_modus_bemassen || m_modul_selected) {
            return;
        }
        if (m_grundriss_bearbeiten) {
            Point2D.Double loc = jsGraphics2D.transformPoint(event.getX(), event.getY());
            m_coordinate_index = getCoord((float) loc.getX(),
                    (float) loc.getY());
            if (getCoordRelativNew(event.getX(),
                    event.getY()) >= 0)
                setCursor(new Cursor(Cursor.HAND_CURSOR));
            else
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        }

        m_akt_hinderniss = -1;
        m_popup_x = event.getX();
        m_popup_y = event.getY();

        saveVisualizationState();
    }

    public boolean modulSelected() {
        for (JSModul modul:m_module) {
            if (modul.m_selected)
                return true;
        }
        return false;
    }

    public int moduleSelected() {
        int count=0;
           for (JSModul modul:m_module) {
            if (modul.m_selected)
                count++;
        }
        return count;
    }

    public void move_modul(float x, float y) {
        JSRoofCoordinate coord;
        if ((m_coordinate_index >= 0) && (m_grundriss_bearbeiten)) {
            coord = m_roof_coordinate.get(m_coordinate_index);
            if (!can_transform_coord())
                repaint();
            else {
                coord.m_x = x * 1000;
                coord.m_y = y * 1000;
                repaint();
            }
            return;
        }
        float winkel = m_jsolar3d.getDachDrehwinkel();
        GeneralPath clipPath = new GeneralPath();
        coord = m_roof_coordinate.get(0);
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;

        clipPath.moveTo(m_left + (coord.m_x / m_factor), m_height
                - (coord.m_y / m_factor)); // either setWindingRule or
        // multiple staring points
        for (int ii = 1; ii < m_roof_coordinate.size(); ii++) {

            coord = m_roof_coordinate.get(ii);

            clipPath.lineTo((m_left + (coord.m_x / m_factor)), m_height
                    - (coord.m_y / m_factor));

        }
        double toRadians = Math.toRadians(winkel);
        AffineTransform rotation = new AffineTransform();
        rotation.rotate(toRadians);
        clipPath.transform(rotation);

        float c_x = m_left;
        float c_y = m_height  ;
        clipPath = new GeneralPath();
        coord = m_roof_coordinate.get(0);
        Point2D point2D = jsGraphics2D.rotate_point2d(c_x + (coord.m_x / m_factor), c_y - (coord.m_y / m_factor), cx, cy,
        		-winkel);
        clipPath.moveTo((float) point2D.getX(), (float) point2D.getY()); // either setWindingRule or
        // multiple staring points
        for (int ii = 1; ii < m_roof_coordinate.size(); ii++) {

            coord =  m_roof_coordinate.get(ii);
            point2D = jsGraphics2D.rotate_point2d(c_x + (coord.m_x / m_factor), c_y - (coord.m_y / m_factor), cx, cy,
            		-winkel);
            clipPath.lineTo((float) point2D.getX(), (float) point2D.getY());

        }
        coord =  m_roof_coordinate.get(0);
        point2D = jsGraphics2D.rotate_point2d(c_x + (coord.m_x / m_factor), c_y - (coord.m_y / m_factor), cx, cy,
        		-winkel);
        clipPath.lineTo((float) point2D.getX(), (float) point2D.getY());

        Area test_area_1 = new Area(clipPath);
        x = x * 1000;
        y = y * 1000;
        Iterator<JSModul> it = m_module.iterator();
        JSModul modul;
        boolean b_modul_can_xhange = true;
        while (it.hasNext()) {
            modul =  it.next();
            if (modul.m_selected) {
                modul.m_x = x;
                modul.m_y = y + modul.m_height;
                if (isModulInCorrdinate(modul, test_area_1)) {
                    if (!istModulInModul(modul)) {
                        for (int mm = 0; (mm < m_hindernisse.size() && b_modul_can_xhange); mm++) {
                            HindernaceData data = m_hindernisse.get(mm);
                            b_modul_can_xhange = del_modul_in_window(data, modul);
                            if (b_modul_can_xhange)
                                b_modul_can_xhange = del_modul_in_schornstein(data, modul);
                            if (b_modul_can_xhange)
                                b_modul_can_xhange = del_modul_in_Dachgaube(data, modul);
                            if (b_modul_can_xhange)
                                b_modul_can_xhange = del_modul_in_Spitzgaube(data, modul);
                            if (!b_modul_can_xhange) {
                                modul.m_x = modul.m_org_x;
                                modul.m_y = modul.m_org_y;
                                return;
                            }
                        }
                        if ((m_hindernisse.size() == 0) || (b_modul_can_xhange))
                            m_help.add(modul);
                    } else {
                        modul.m_x = modul.m_org_x;
                        modul.m_y = modul.m_org_y;
                        b_modul_can_xhange = false;
                        break;
                    }
                } else {
                    modul.m_x = modul.m_org_x;
                    modul.m_y = modul.m_org_y; 
                    b_modul_can_xhange = false;
                    break;
                }

            }
        }

        if ((b_modul_can_xhange) && (m_module.size() > 0)) {
            it = m_module.iterator();
            while (it.hasNext()) {
                modul =  it.next();
                if (modul.m_selected) {
                    modul.m_org_x = modul.m_x;
                    modul.m_org_y = modul.m_y;
                    modul.m_aplfa = 0;
                }
            }
            repaint();
            m_jsolar3d.paintGenArea();
         }
    }


    public int getEifuegeArt(int anzahl) {
        m_manuell_einfuegen_modul = m_jsolar3d.getModulName();
        if (m_manuell_einfuegen_modul == null)
            return -1;
        int anzahl2 = m_jsolar3d.modul_manuel_anzahl();
        return anzahl2;

    }

    public boolean can_be_create(JSModul modul) {
        boolean b_can_be_created = true;
        
        if (istModulInModul(modul))
            return false;
        if (!modul_in_hindernace(modul))
            return false;
        return b_can_be_created;

    }

    /**
     * BemassungReset
     */
    public void BemassungReset() {
        m_mass_1 = new JSPoint(-1, -1);
        m_mass_2 = new JSPoint(-1, -1);
        m_mass_move_1 = new JSPoint(-1, -1);
        m_mass_move_2 = new JSPoint(-1, -1);
        repaint();
    }

    public void setLinesTyp(int type) {
        m_linetyp = type;
    }

    /**
     * setBemassungTyp
     */
    public void setBemassungTyp(ISolarGeo3D.ModusGeneratorfeld typ) {
        m_bemassungstyp = typ;
    }

    private boolean modusBemassung(MouseEvent event) {
        if (event.getButton() == MouseEvent.BUTTON1) {
            if (m_modus_bemassen) {
                Point2D.Double loc = jsGraphics2D.transformPoint(event.getX(), event.getY());
                float lx = (float) (loc.x - m_left) * m_factor;
                float ly = (float) (m_height - loc.y) * m_factor;
                if (m_mass_1.get_x() != -1) // zweie Point
                {
                    if (m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.HORIZONTAL_DIMENSIONING)
                        ly = m_mass_1.get_y();
                    else if (m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.VERTICAL_DIMENSIONING)
                        lx = m_mass_1.get_x();

                    m_mass_2 = new JSPoint(lx, ly);
                    m_mass_move_1 = new JSPoint(m_mass_1.get_x(),
                            m_mass_1.get_y());
                    m_mass_move_2 = new JSPoint(m_mass_2.get_x(),
                            m_mass_2.get_y());
                    m_mass_verschieben = true; // muss durch Klick verschoben
                    // werden
                    repaint();
                } else {
                    m_mass_1 = new JSPoint(lx, ly);
                    m_mass_2 = new JSPoint(-1, -1);
                }
                m_modify = true;
                return true;

            }
        }
        return false;
    }

    private boolean modusBemassungEinfuegen(MouseEvent event) {
        if (!m_modus_entfernen_bemassung
                && (m_jsolar3d.getDachDrehwinkel() == 0)) {
            if (m_mass_verschieben && (event.getButton() == MouseEvent.BUTTON1) && m_modus_bemassen) {
                if (m_mass_1.get_x() != -1) {

                    //muss um winkel gedreht sein
                    float winkel = m_jsolar3d.getDachDrehwinkel();
                    float dx = (m_length + m_left) / 2;
                    float dy = (m_height + m_top) / 2;
                    Point2D p = jsGraphics2D.rotate_point2d(m_mass_1.get_x(),
                            m_mass_1.get_y(), dx, dy, -1 * winkel);
                    float dp1_x = (float) p.getX();
                    float dp1_y = (float) p.getY();
                    Point2D p2 = jsGraphics2D.rotate_point2d(m_mass_2.get_x(),
                            m_mass_2.get_y(), dx, dy, -1 * winkel);
                    float dp2_x = (float) p2.getX();
                    float dp2_y = (float) p2.getY();
                    int index = m_bemassungen.size();
                    if (dp1_x < dp2_x) {
                        m_bemassungen.add(new JSBemassungen(new JSPoint(dp2_x,
                                dp2_y), new JSPoint(dp1_x, dp1_y), 0, index));
                    } else {
                        m_bemassungen.add(new JSBemassungen(new JSPoint(dp1_x,
                                dp1_y), new JSPoint(dp2_x, dp2_y), 0, index));
                    }

                    p = jsGraphics2D.rotate_point2d(m_mass_move_1.get_x(), m_mass_move_1
                            .get_y(), dx, dy, -1 * winkel);
                    float dp3_x = (float) p.getX();
                    float dp3_y = (float) p.getY();
                    p2 = jsGraphics2D.rotate_point2d(m_mass_move_2.get_x(), m_mass_move_2
                            .get_y(), dx, dy, -1 * winkel);
                    float dp4_x = (float) p2.getX();
                    float dp4_y = (float) p2.getY();
                    if (dp1_x < dp2_x) {
                        m_bemassungen.add(new JSBemassungen(new JSPoint(dp4_x,
                                dp4_y), new JSPoint(dp3_x, dp3_y), 1, index));
                    } else {
                        m_bemassungen.add(new JSBemassungen(new JSPoint(dp3_x,
                                dp3_y), new JSPoint(dp4_x, dp4_y), 1, index));
                    }
                    m_bemassungen.add(new JSBemassungen(new JSPoint(dp1_x,
                            dp1_y), new JSPoint(dp3_x, dp3_y), 2, index));
                    m_bemassungen.add(new JSBemassungen(new JSPoint(dp2_x,
                            dp2_y), new JSPoint(dp4_x, dp4_y), 2, index));

                    m_mass_1 = new JSPoint(-1, -1);
                    m_mass_2 = new JSPoint(-1, -1);
                    m_mass_move_1 = new JSPoint(-1, -1);
                    m_mass_move_2 = new JSPoint(-1, -1);
                    m_mass_verschieben = false;
                    m_modify = true;
                    repaint();
                    return true;
                }
            }
        }
        return false;
    }

	private boolean modusBemassungEntfernen(MouseEvent event) {
		if ((this.m_modus_entfernen_bemassung)
				&& (event.getButton() == MouseEvent.BUTTON1) && (this.m_modus_bemassen)) {
			Point2D.Double point = this.jsGraphics2D.transformPoint(
					event.getX(), event.getY());
			float x = (float) (point.x - this.m_left) * this.m_factor;
			float y = (float) (this.m_height - point.y) * this.m_factor;
			if (this.m_mass_1.get_x() != -1.0F) {
				if (this.m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.HORIZONTAL_DIMENSIONING) {
					y = this.m_mass_1.get_y();
				} else if (this.m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.VERTICAL_DIMENSIONING) {
					x = this.m_mass_1.get_x();
				}
				this.m_mass_2 = new JSPoint(x, y);

				this.m_mass_move_1 = new JSPoint(this.m_mass_1.get_x(),
						this.m_mass_1.get_y());
				this.m_mass_move_2 = new JSPoint(this.m_mass_2.get_x(),
						this.m_mass_2.get_y());
				this.m_mass_verschieben = true;

				repaint();
			} else {
				this.m_mass_1 = new JSPoint(x, y);
				this.m_mass_2 = new JSPoint(-1.0F, -1.0F);
			}
			this.m_modify = true;
			return true;
		}

		return false;
	}

	public void resetMarkedManualModule() {
		if (this.m_jsModul == null) {
			return;
		}

		this.m_jsModul.m_selected = false;
		this.m_jsModul = null;
		repaint();
	}

	public void insertModule(MouseEvent event) {
		if (this.m_jsModul != null) {
			int count = this.m_jsolar3d.modul_manuel_anzahl();
			if (count < 0) {
				resetMarkedManualModule();
				return;
			}
			this.mHasManualModules = true;

			this.m_last_aktion = this.m_jsolar3d.getEinfuegeArt();

			this.m_jsModul.m_selected = false;
			Point2D.Double point = this.jsGraphics2D.transformPoint(
					this.m_x_act, this.m_y_act);
			float x = (float) ((point.x - this.m_left) * this.m_factor);
			float y = (float) ((this.m_height - point.y) * this.m_factor);

			if ((this.jsGraphics2D != null)
					&& (this.jsGraphics2D.getRect2D() != null)) {
				x = (float) ((point.x - this.jsGraphics2D.getRect2D()
						.getMinX()) * this.m_factor);
				y = (float) ((this.jsGraphics2D.getRect2D().getMaxY() - point.y) * this.m_factor);
			}

			Point2D autoPos = autoPoint(this.m_x_act, this.m_y_act,
					this.m_jsModul.m_is_quer);
			if (autoPos != null) {
				x = (float) autoPos.getX();
				y = (float) autoPos.getY();
			}
			this.m_jsModul.m_x = x;
			this.m_jsModul.m_y = y;
			if (!istModulInModul(this.m_jsModul)) {
				this.m_jsModul.m_x = x;
				this.m_jsModul.m_y = y;
				this.m_jsModul.m_org_x = this.m_jsModul.m_x;
				this.m_jsModul.m_org_y = this.m_jsModul.m_y;

				int index = modulBereitsEingefuegt(this.m_jsModul.m_name);
				JSModul newModul = new JSModul(this.m_jsModul);
				newModul.m_bilddatei = this.m_jsModul.m_bilddatei;
				newModul.m_leerlauf_spannung = this.m_jsModul.m_leerlauf_spannung;
				if (index >= 0)
					this.m_module.add(index, newModul);
				else {
					this.m_module.add(newModul);
				}
				addManualModulesToGrid(newModul);

				point = this.jsGraphics2D.transformPoint(this.m_x_act,
						this.m_y_act);
				x = (float) ((point.x - this.m_left) * this.m_factor);
				y = (float) ((this.m_height - point.y) * this.m_factor);

				if ((this.jsGraphics2D != null)
						&& (this.jsGraphics2D.getRect2D() != null)) {
					x = (float) ((point.x - this.jsGraphics2D.getRect2D()
							.getMinX()) * this.m_factor);
					y = (float) ((this.jsGraphics2D.getRect2D().getMaxY() - point.y) * this.m_factor);
				}

				float moduleGap = this.m_jsolar3d
						.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
				if (count > 1) {
					// place the further modules next to the previously inserted one
					for (int n = 1; n < count; n++) {
						JSModul nextModul = new JSModul(this.m_jsModul);
						float refX = this.m_jsModul.m_x - 1.0F;
						float refY = this.m_jsModul.m_y - 1.0F;

						nextModul.m_x = (this.m_jsModul.m_x
								+ this.m_jsModul.m_length + moduleGap);
						nextModul.m_y = this.m_jsModul.m_y;

						Point2D nextPos = nextmodulPoint(refX, refY, this.m_jsModul,
								nextModul.m_is_quer);
						if (nextPos != null) {
							float nextX = (float) nextPos.getX();
							float nextY = (float) nextPos.getY();
							nextModul.m_x = nextX;
							nextModul.m_y = nextY;
						}
						if (!istModulInModul(nextModul)) {
							this.m_jsModul = new JSModul(nextModul);
							JSModul copy = new JSModul(nextModul);
							copy.m_bilddatei = nextModul.m_bilddatei;
							copy.m_leerlauf_spannung = nextModul.m_leerlauf_spannung;
							int nextIndex = modulBereitsEingefuegt(this.m_jsModul.m_name);
							if (nextIndex >= 0)
								this.m_module.add(nextIndex, copy);
							else {
								this.m_module.add(copy);
							}
							addManualModulesToGrid(copy);
						}
					}
				}
				del_not_allowed_module();
			}
			this.m_jsModul = null;
			this.m_modify = true;
			repaint();
		}
	}

	private void deleteModulesFromGrid(JSModul modul) {
		for (List<JSModul> row : this.mModuleGrid) {
			if (row.remove(modul)) {
				break;
			}
		}
	}

	private void addManualModulesToGrid(JSModul modul) {
		List<JSModul> newRow = new LinkedList<JSModul>();
		boolean inserted = false;
		// find the row whose height range contains the module and insert it ordered by x
		for (List<JSModul> row : this.mModuleGrid) {
			int index = 0;
			for (JSModul other : row) {
				if ((modul.m_y >= other.m_y
						- other.m_height)
						&& (modul.m_y <= other.m_y)
						&& (modul.m_x >= row
								.get(row.size() - 1).m_x)) {
					inserted = row.add(modul);
					break;
				}
				if ((modul.m_y >= other.m_y
						- other.m_height)
						&& (modul.m_y <= other.m_y)
						&& (modul.m_x < other.m_x)) {
					row.add(index, modul);
					inserted = true;
					break;
				}
				index++;
			}

			if (inserted) {
				break;
			}
		}
		if (!inserted) {
			newRow.add(modul);
			this.mModuleGrid.add(newRow);
		}
	}

	private void reorgModule(MouseEvent event) {
		int selectedCount = moduleSelected();

		if ((this.m_module_gedragged) && (selectedCount > 0)) {
			mouseClicked(event);
			int allowed = 1;
			float centerX = (this.m_length + this.m_left) / 2;
			float centerY = (this.m_height + this.m_top) / 2;
			float roofAngle = this.m_jsolar3d.getDachDrehwinkel();

			// outline of the roof, rotated back to the unrotated view
			GeneralPath path = new GeneralPath();

			JSRoofCoordinate coordinate = this.m_roof_coordinate
					.get(0);

			Point2D point = this.jsGraphics2D.rotate_point2d(
					this.m_left + coordinate.m_x / this.m_factor,
					this.m_height - coordinate.m_y / this.m_factor, centerX,
					centerY, -roofAngle);
			path.moveTo((float) point.getX(),
					(float) point.getY());

			for (int n = 1; n < this.m_roof_coordinate.size(); n++) {
				coordinate = this.m_roof_coordinate
						.get(n);

				point = this.jsGraphics2D.rotate_point2d(this.m_left
						+ coordinate.m_x / this.m_factor, this.m_height
						- coordinate.m_y / this.m_factor, centerX, centerY, -roofAngle);
				path.lineTo((float) point.getX(),
						(float) point.getY());
			}

			coordinate = this.m_roof_coordinate
					.get(0);
			point = this.jsGraphics2D.rotate_point2d(this.m_left
					+ coordinate.m_x / this.m_factor, this.m_height
					- coordinate.m_y / this.m_factor, centerX, centerY, -roofAngle);
			path.lineTo((float) point.getX(),
					(float) point.getY());

			Area area = new Area(path);

			for (JSModul modul : this.m_module) {
				if (modul.m_selected) {
					if (!isModulInCorrdinate(modul, area)) {
						allowed = 0;
						break;
					}
					if ((this.m_module.size() > selectedCount) && (istModulInModul(modul)))
					{
						allowed = 0;
						break;
					}
					if (!modul_in_hindernace(modul)) {
						allowed = 0;
						break;
					}
				}
				if ((allowed == 0) || (this.m_jsModul == null)
						|| (isModulInCorrdinate(this.m_jsModul, area)))
					continue;
				this.m_jsModul.m_selected = false;
				this.m_jsModul = null;
				repaint();
			}

			if (allowed != 0) {
				for (int n = 0; n < this.m_module.size(); n++) {
					JSModul modul = this.m_module.get(n);
					modul.m_org_x = modul.m_x;
					modul.m_org_y = modul.m_y;
				}
			} else {
				for (int n = 0; n < this.m_module.size(); n++) {
					JSModul modul = this.m_module.get(n);
					if (modul.m_selected) {
						modul.m_x = modul.m_org_x;
						modul.m_y = modul.m_org_y;
					}
				}
			}

			this.m_modify = true;
			repaint();
		}

		this.m_module_gedragged = false;
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// 64: shift key held down
		if (event.getModifiersEx() == 64) {
			return;
		}
		this.m_from_mouse_releasd = true;

		if (event.getButton() == MouseEvent.BUTTON2) {
			return;
		}

		reorgModule(event);

		if (modusBemassungEinfuegen(event)) {
			return;
		}

		if (this.m_jsolar3d.getDachDrehwinkel() == 0.0F) {
			mouseReleasedVerbinden(event);
		}

		if ((this.m_module_verbinden) && (event.getButton() == MouseEvent.BUTTON1)
				&& (this.m_module_verbinden) && (this.m_verbinden_1.get_x() != -1.0F)) {
		}
		if (((event.getModifiersEx() != 64)
				&& (event.getModifiersEx() != 128) && (event
				.isPopupTrigger()))) {
			return;
		}
		if ((!this.m_modus_bemassen) && (this.m_grundriss_bearbeiten)
				&& (getCoord(event.getX(), event.getY()) >= 0))
			return;
		if (this.m_jsolar3d.getDachDrehwinkel() != 0.0F) {
			return;
		}

		if (modusBemassungEntfernen(event)) {
			return;
		}
		if (modusBemassung(event)) {
			return;
		}

		if ((event.getButton() == MouseEvent.BUTTON1) && (this.m_module_verbinden)) {
			return;
		}

		this.m_jsolar3d.getExternApplication().insertModule(event);

		this.m_from_mouse_releasd = false;
	}

	public void mouseReleasedVerbinden(MouseEvent event) {
		int modulIndex = getModul(event.getX(), event.getY());

		float roofAngle = this.m_jsolar3d.getDachDrehwinkel();

		float centerX = (this.m_length + this.m_left) / 2;
		float centerY = (this.m_height + this.m_top) / 2;

		Point2D point = this.jsGraphics2D.rotate_point2d(
				this.m_verbinden_1.get_x(), this.m_verbinden_1.get_y(), centerX, centerY,
				-1.0F * roofAngle);

		float startX = (float) point.getX();
		float startY = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(
				this.m_verbinden_2.get_x(), this.m_verbinden_2.get_y(), centerX, centerY,
				-1.0F * roofAngle);

		float endX = (float) point.getX();
		float endY = (float) point.getY();

		if (modulIndex >= 0) {
			JSModul modul = this.m_module.get(modulIndex);
			if (this.m_linetyp == 1) {
				if (startX > endX) {
					endX = modul.m_x + modul.m_length;
				} else {
					endX = modul.m_x;
				}
			} else if (this.m_linetyp == 2) {
				if (startY < endY) {
					endY = modul.m_y - modul.m_height;
				} else {
					endY = modul.m_y;
				}
			}
		}
		if (modulIndex >= 0) {
			JSModul modul = this.m_module.get(modulIndex);
			if (this.m_linetyp == 1)
				endX = modul.m_x + modul.m_length;
			else if (this.m_linetyp == 2) {
				endY = modul.m_y - modul.m_height;
			}
		}
		this.m_verbinden_1 = new JSPoint(endX, endY);
		this.m_verbinden_2 = new JSPoint(-1.0F, -1.0F);

		this.m_modify = true;
		repaint();
	}

	public void inscribe_xaxis(Graphics graphics) {
		float angle = 0.0F;
		float originX = this.m_left;
		int tickCount = (int) (this.m_world_length / this.division_scale);
		if ((int) (this.m_world_length % this.division_scale) > this.division_scale / 2.0F) {
			tickCount++;
		}
		float tickBottom = this.m_height + 5;
		float tickTop = this.m_height - 5;

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			originX = (float) this.jsGraphics2D.getRect2D().getMinX();
			tickBottom = (float) this.jsGraphics2D.getRect2D().getMaxY() + 5.0F;
			tickTop = (float) this.jsGraphics2D.getRect2D().getMaxY() - 5.0F;

			tickCount = (int) (this.m_factor
					* this.jsGraphics2D.getRect2D().getWidth() / this.division_scale);
		}

		// scale step in metres
		float step = Math.round(this.division_scale / 1000.0D);
		if (step > 0.0F) {
			this.division_scale = (float) (step * 1000.0D);
		}

		tickCount = (int) (this.m_world_length / this.division_scale);
		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			tickCount = (int) (this.m_factor
					* (this.jsGraphics2D.getRect2D().getMaxX() - this.jsGraphics2D
							.getRect2D().getMinX()) / this.division_scale);

			float width = (float) (this.jsGraphics2D.getRect2D().getMaxX() - (float) this.jsGraphics2D
					.getRect2D().getMinX());

			float remainder = (float) (this.m_factor * width / 1000.0D - tickCount * step);

			if (remainder > 0.5D * step) {
				tickCount++;
			}
		}

		NumberFormat format = new DecimalFormat("0.00");

		Font font = new Font("Helvetica", Font.PLAIN, 16);
		if (this.m_jsolar3d.getDachDrehwinkel() > 0.0F) {
			font = new Font("Helvetica", Font.BOLD, 16);
		}

		float tickSpacing = Math.round(this.division_scale / this.m_factor);

		for (int n = 0; n < tickCount; n++) {
			String label = format.format(n * step);

			if (n < tickCount) {
				float centerX = (this.m_length + this.m_left) / 2;

				float centerY = (this.m_height + this.m_top) / 2;

				float tickStartY = tickTop;
				float tickEndY = tickBottom;

				Point2D point = this.jsGraphics2D.rotate_point2d(originX + n * tickSpacing,
						tickStartY, centerX, centerY, angle);
				float lineX1 = (float) point.getX();
				float lineY1 = (float) point.getY();

				point = this.jsGraphics2D.rotate_point2d(originX + n * tickSpacing,
						tickEndY, centerX, centerY, angle);
				float lineX2 = (float) point.getX();
				float lineY2 = (float) point.getY();

				this.jsGraphics2D.draw_line(Color.black, lineX1, lineY1, lineX2, lineY2, 0, null);

				float textX = originX + n * tickSpacing - 10.0F;
				float textY = this.m_height + 30;

				if ((this.jsGraphics2D != null)
						&& (this.jsGraphics2D.getRect2D() != null)) {
					textY = (float) this.jsGraphics2D.getRect2D().getMaxY() + 30.0F;
				}

				point = this.jsGraphics2D.rotate_point2d(textX, textY, centerX, centerY, angle);
				float textPosX = (float) point.getX();
				float textPosY = (float) point.getY();

				this.jsGraphics2D.draw_text2(Color.black, textPosX, textPosY, label, angle,
						font);
			}
		}

		String label = format.format(this.m_world_length / 1000.0D);

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			float width = (float) (this.jsGraphics2D.getRect2D().getMaxX() - (float) this.jsGraphics2D
					.getRect2D().getMinX());
			label = format.format(this.m_factor * width / 1000.0D);
		}

		float centerX = (this.m_length + this.m_left) / 2;
		float centerY = (this.m_height + this.m_top) / 2;

		float tickStartY = tickTop;
		float tickEndY = tickBottom;

		Point2D point = this.jsGraphics2D.rotate_point2d(originX + tickCount * tickSpacing, tickStartY, centerX,
				centerY, angle);
		float lineX1 = (float) point.getX();
		float lineY1 = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(originX + tickCount * tickSpacing, tickEndY, centerX, centerY,
				angle);
		float lineX2 = (float) point.getX();
		float lineY2 = (float) point.getY();

		this.jsGraphics2D.draw_line(Color.black, lineX1, lineY1, lineX2, lineY2, 0, null);

		float markTop = this.m_height - 10;
		float markBottom = this.m_height + 10;
		float markX1 = this.m_length;
		float markX2 = this.m_length;

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			markTop = (float) this.jsGraphics2D.getRect2D().getMaxY() - 10.0F;
			markBottom = (float) this.jsGraphics2D.getRect2D().getMaxY() + 10.0F;
			markX1 = (float) this.jsGraphics2D.getRect2D().getMaxX();
			markX2 = (float) this.jsGraphics2D.getRect2D().getMaxX();
		}

		point = this.jsGraphics2D.rotate_point2d(markX1, markTop, centerX, centerY, angle);
		float markLineX1 = (float) point.getX();
		float markLineY1 = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(markX2, markBottom, centerX, centerY, angle);
		float markLineX2 = (float) point.getX();
		float markLineY2 = (float) point.getY();

		this.jsGraphics2D.draw_line(Color.black, markLineX1, markLineY1, markLineX2, markLineY2, 0, null);

		float textX = this.m_length - 10.0F;

		float textY = this.m_height + 30;
		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			textY = (float) this.jsGraphics2D.getRect2D().getMaxY() + 30.0F;
			textX = (float) (this.jsGraphics2D.getRect2D().getMaxX() - 10.0D);
		}

		point = this.jsGraphics2D.rotate_point2d(textX, textY, centerX, centerY, angle);

		float textPosX = (float) point.getX();
		float textPosY = (float) point.getY();

		this.jsGraphics2D.draw_text2(Color.black, textPosX, textPosY, label, angle, font);
	}

	public void inscribe_yaxis(Graphics pG) {
		float m_dreh_winkel = 0.0f; // nur für Teilansicht!
		float y = m_height;

		int anz_striche = (int) (m_world_height / division_scale);
		/*
		 * Überlegung. Wenn float modulo int gross genug ist, der Inhalt von anz_streiche muss
		 * um eins erhöht werden, weil der Array oder die Schleife immer von 0 bis n
		 * durchlaufen wird
		 */
		float modulo = (int) (m_world_height % division_scale);
		if (modulo > (division_scale / 2))
			anz_striche++;
		float lbx_m = 10f + m_left;
		float lay_m = y;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lbx_m = 10f + (float) jsGraphics2D.getRect2D().getMinX();
			lay_m = (float) jsGraphics2D.getRect2D().getMaxY();
		}
		pG.setColor(Color.GRAY);

		// Kontrolle, ob die Skalenschritte ganzen Metern entsprechen
		float mod = Math.round(division_scale / 1000.0);
		if (mod > 0f)
			division_scale = (float) (mod * 1000.0);
		float rest = division_scale / m_factor;
		rest = Math.round(rest);

		anz_striche = (int) (m_world_height / division_scale);

		/* skalenlänge des sich drehenden koordinatensystems */
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			anz_striche = (int) (m_factor * jsGraphics2D.getRect2D().getHeight() / division_scale);
			anz_striche = (int) (m_factor
					* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
					/ division_scale);

			modulo = (float) (jsGraphics2D.getRect2D().getMaxY() - (float) jsGraphics2D.getRect2D().getMinY());
			modulo = (float) (m_factor * modulo / 1000.0 - anz_striche * mod);
			if (modulo > (0.5 * mod))
				anz_striche++;
		}

		Font font = new Font("Helvetica", Font.PLAIN, 16);
		if (m_jsolar3d.getDachDrehwinkel() > 0f) {
			font = new Font("Helvetica", Font.BOLD, 16);
		}
		NumberFormat f = new DecimalFormat("0.00");
		for (int i = 0; i < anz_striche; i++) {
			String msg = f.format(i * mod);

			if (i <= anz_striche) {
				float origin_x = (m_length + m_left) / 2;
				float origin_y = (m_height + m_top) / 2;
				float lb1_x = m_left - 10;
				float lb1_y = m_height - rest * i;
				/* Ergänzung bei der Drehung der Teilansicht */
				if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
					lb1_x = (float) jsGraphics2D.getRect2D().getMinX() - 10;
					lb1_y = (float) jsGraphics2D.getRect2D().getMaxY() - rest * i;
				}

				float lb2_x = lbx_m;
				float lb2_y = lay_m - rest * i;

				Point2D pP1 = jsGraphics2D.rotate_point2d(lb1_x, lb1_y, origin_x, origin_y, m_dreh_winkel);
				/*
				 * Punkt um den Winkel m_dreh_winkel in Gradmaß um die Koordinaten innerhalb der
				 * Klasse bestimmen
				 */
				lb1_x = (float) pP1.getX();
				lb1_y = (float) pP1.getY();

				Point2D pP2 = jsGraphics2D.rotate_point2d(lb2_x, lb2_y, origin_x, origin_y, m_dreh_winkel);
				/*
				 * Punkt um den Winkel m_dreh_winkel in Gradmaß um die Koordinaten innerhalb der
				 * Klasse bestimmen
				 */
				lb2_x = (float) pP2.getX();
				lb2_y = (float) pP2.getY();

				jsGraphics2D.draw_line(Color.black, lb1_x, lb1_y, lb2_x, lb2_y, 0, null);

				lb1_x = m_left - 45f;
				lb1_y = m_height - rest * i;
				if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
					lb1_x = (float) jsGraphics2D.getRect2D().getMinX() - 45f;
					lb1_y = (float) jsGraphics2D.getRect2D().getMaxY() - rest * i;
				}

				pP1 = jsGraphics2D.rotate_point2d(lb1_x, lb1_y, origin_x, origin_y, m_dreh_winkel);
				lb1_x = (float) pP1.getX();
				lb1_y = (float) pP1.getY();

				jsGraphics2D.draw_text2(Color.black, lb1_x, lb1_y, msg, m_dreh_winkel, font);
			}
		}
		// Y-Koordinate an Skala ausgeben
		// hier sind die Koordinten des Gesamtdaches zu nehmen
		String msg2 = f.format(m_world_height / 1000.0);
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			modulo = (float) (jsGraphics2D.getRect2D().getMaxY() - (float) jsGraphics2D.getRect2D().getMinY());
			msg2 = f.format(m_factor * modulo / 1000.0);
		}
		// Koordinaten-Nullpunkt
		float origin_x = (m_length + m_left) / 2;
		float origin_y = (m_height + m_top) / 2;
		float lb3_x = m_left - 10;
		float lb3_y = m_top;
		float lb4_x = m_left + 10;
		float lb4_y = m_top;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lb3_x = (float) jsGraphics2D.getRect2D().getMinX() - 10;
			lb3_y = (float) jsGraphics2D.getRect2D().getMinY();
			lb4_x = (float) jsGraphics2D.getRect2D().getMinX() + 10;
			lb4_y = (float) jsGraphics2D.getRect2D().getMinY();
		}
		Point2D pP1 = jsGraphics2D.rotate_point2d(lb3_x, lb3_y, origin_x, origin_y, m_dreh_winkel);
		lb3_x = (float) pP1.getX();
		lb3_y = (float) pP1.getY();

		Point2D pP2 = jsGraphics2D.rotate_point2d(lb4_x, lb4_y, origin_x, origin_y, m_dreh_winkel);
		lb4_x = (float) pP2.getX();
		lb4_y = (float) pP2.getY();

		jsGraphics2D.draw_line(Color.black, lb3_x, lb3_y, lb4_x, lb4_y, 0, null);
		float lbm_x = m_left - 45f;
		float lbm_y = m_top;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lbm_x = (float) jsGraphics2D.getRect2D().getMinX() - 45f;
			lbm_y = (float) jsGraphics2D.getRect2D().getMinY();
		}
		pP1 = jsGraphics2D.rotate_point2d(lbm_x, lbm_y, origin_x, origin_y, m_dreh_winkel);
		lbm_x = (float) pP1.getX();
		lbm_y = (float) pP1.getY();
		jsGraphics2D.draw_text2(Color.black, lbm_x, lbm_y, msg2, m_dreh_winkel, font);
	}

	public void create_module_links_oben(DACHTYPE pDachTyp) throws OutOfMemoryError {
		clear_module();
		make_coordinate(m_world_length, m_world_height, false);
		float min_abstand = 0.0f;
		if (m_jsolar3d.moduleSchraegAufstaendern())
			min_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		try {
			// Werte holen:
			float m_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float left_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float right_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float top_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float bottom_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String m_modul_name = m_jsolar3d.getModulName();
			float m_modul_width = m_jsolar3d.getModulOrgWidth();
			float m_modul_height = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer()) {
				float modul_height = m_modul_width;
				m_modul_width = m_modul_height;
				m_modul_height = modul_height;
			}

			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (pDachTyp == DACHTYPE.FLACH || m_richtung == 0) {
					// !Die hohe richtet sich nach der Breite des Daches
					m_modul_height = (float) (m_modul_height
							* Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (gruppen_abstand < min_abstand)
						gruppen_abstand = min_abstand;
				} else {
					// !Die Breite richtet sich nach der Länge des Daches

					m_modul_width = (float) (m_modul_width *
							Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (m_abstand < min_abstand)
						m_abstand = min_abstand;
				}
			}
			float pos_x = left_abstand;
			float pos_y = m_world_height - top_abstand - m_modul_height;

			float schnittpunkt = pos_y;
			List<JSModul> row = new LinkedList<JSModul>();
			int count = 1;
			float l_world_length = m_world_length;
			float l_world_height = m_world_height;

			/* wenn sich das koordinatensystem bewegt */
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null && m_jsolar3d.getDachDrehwinkel() > 0f) {
				l_world_length = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
				l_world_height = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
				bottom_abstand = 0;
				left_abstand = 0;
				top_abstand = 0;
				pos_x = left_abstand;
				pos_y = l_world_height - top_abstand - m_modul_height;
			}

			schnittpunkt = pos_y;

			if (m_jsolar3d.getNumberOfModulesToBePlaced() <= 0) {
				while (true) {
					// Zeilensprung:
					if (pos_x + m_modul_width + right_abstand <= l_world_length) {
						if (pos_y - bottom_abstand >= 0.0) {
							// Ist die rechte Seite des Moduls noch innerhalb der Koordinaten?
							if (pos_x + m_modul_width + right_abstand <= l_world_length) {
								if (pos_y < 0)
									pos_y = l_world_height - top_abstand - m_modul_height;

								JSModul JSModul = new JSModul(m_modul_name, pos_x, pos_y + m_modul_height, m_modul_width,
										m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								JSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								JSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(JSModul) == false)
									return;
								// Test, ob Modul in der durchlaufenen Reihe liegt
								if (Math.abs(pos_y - schnittpunkt) <= EPSILON)
									row.add(JSModul);
								else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(JSModul);
								}
								schnittpunkt = pos_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					pos_x += (m_abstand + m_modul_width);

					/* Zellensprung */
					if (pos_x + m_modul_width + right_abstand >= l_world_length) {
						pos_x = left_abstand;
						pos_y -= (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			} else {
				while (true) {
					// Zeilensprung:
					if (pos_x + m_modul_width + right_abstand <= l_world_length) {
						if (pos_y - bottom_abstand >= 0.0 && count++ <= m_jsolar3d.getNumberOfModulesToBePlaced()) {
							// Ist die rechte Seite des Moduls noch innerhalb der Koordinaten?
							if (pos_x + m_modul_width + right_abstand <= l_world_length) {
								if (pos_y < 0)
									pos_y = l_world_height - top_abstand - m_modul_height;

								JSModul JSModul = new JSModul(m_modul_name, pos_x, pos_y + m_modul_height, m_modul_width,
										m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								JSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								JSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(JSModul) == false)
									return;
								// Test, ob Modul in der durchlaufenen Reihe liegt
								if (Math.abs(pos_y - schnittpunkt) <= EPSILON)
									row.add(JSModul);
								else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(JSModul);
								}
								schnittpunkt = pos_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					pos_x += (m_abstand + m_modul_width);

					/* Zellensprung */
					if (pos_x + m_modul_width + right_abstand >= l_world_length) {
						pos_x = left_abstand;
						pos_y -= (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			}
			del_not_allowed_module();
		} catch (Exception e) {
			clear_module();
		} catch (OutOfMemoryError err) {
			clear_module();
		}
		m_modify = true;
	}

	public void create_module_links_unten(DACHTYPE pDachTyp) throws OutOfMemoryError {
		clear_module();
		make_coordinate(m_world_length, m_world_height, false);
		float min_abstand = 0.0f;
		if (m_jsolar3d.moduleSchraegAufstaendern())
			min_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		try {
			// Werte holen:
			float m_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float left_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float right_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float top_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float bottom_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String m_modul_name = m_jsolar3d.getModulName();
			float m_modul_width = m_jsolar3d.getModulOrgWidth();
			float m_modul_height = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer()) {
				float modul_height = m_modul_width;
				m_modul_width = m_modul_height;
				m_modul_height = modul_height;
			}

			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (pDachTyp == DACHTYPE.FLACH) {
					// !Die hohe richtet sich nach der Breite des Daches
					m_modul_height = (float) (m_modul_height
							* Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (gruppen_abstand < min_abstand)
						gruppen_abstand = min_abstand;
				} else {
					// !Die Breite richtet sich nach der Länge des Daches

					m_modul_width = (float) (m_modul_width *
							Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (m_abstand < min_abstand)
						m_abstand = min_abstand;
				}
			}
			float ankre_x = left_abstand;
			float ankre_y = bottom_abstand;

			float schnittpunkt = ankre_y;
			List<JSModul> row = new LinkedList<JSModul>();
			int count = 1;
			float l_world_length = m_world_length;
			float l_world_height = m_world_height;

			/* wenn sich das koordinatensystem bewegt */
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null && m_jsolar3d.getDachDrehwinkel() > 0f) {
				l_world_length = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
				l_world_height = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
				left_abstand = 0;
				top_abstand = 0;
				// In the rotated case, the first module starts at the left edge of the rectangle, 0
				// in world units, as later rows restart at left_abstand, which has been set to 0.
				ankre_x = left_abstand;
				ankre_y = 0;
			}

			schnittpunkt = ankre_y;
			if (m_jsolar3d.getNumberOfModulesToBePlaced() <= 0) {
				while (true) {
					if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
						if (ankre_y + m_modul_height + top_abstand <= l_world_height) {
							if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
								if (ankre_y > l_world_height)
									ankre_y = l_world_height;

								JSModul pJSModul = new JSModul(m_modul_name, ankre_x, ankre_y + m_modul_height,
										m_modul_width, m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								pJSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								pJSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(pJSModul) == false)
									return;
								if (Math.abs(ankre_y - schnittpunkt) <= EPSILON) {
									row.add(pJSModul);
								} else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(pJSModul);
								}

							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;

					schnittpunkt = ankre_y;
					ankre_x += (m_abstand + m_modul_width);

					/*
					 * Wenn eine neue Zeile getestet werden sollte, wird als nächstes y-Coordinate
					 * die Höhe plus Abstand verwendet
					 */
					if (ankre_x + m_modul_width + right_abstand >= l_world_length) {
						ankre_x = left_abstand;
						ankre_y += (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			} else {
				while (true) {
					if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
						if (ankre_y + m_modul_height + top_abstand <= l_world_height
								&& count++ <= m_jsolar3d.getNumberOfModulesToBePlaced()) {
							if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
								if (ankre_y > l_world_height)
									ankre_y = l_world_height;

								JSModul pJSModul = new JSModul(m_modul_name, ankre_x, ankre_y + m_modul_height,
										m_modul_width, m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								pJSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								pJSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(pJSModul) == false)
									return;
								if (Math.abs(ankre_y - schnittpunkt) <= EPSILON) {
									row.add(pJSModul);
								} else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(pJSModul);
								}

								schnittpunkt = ankre_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					ankre_x += (m_abstand + m_modul_width);

					/*
					 * Wenn eine neue Zeile getestet werden sollte, wird als nächstes y-Coordinate
					 * die Höhe plus Abstand verwendet
					 */
					if (ankre_x + m_modul_width + right_abstand >= l_world_length) {
						ankre_x = left_abstand;
						ankre_y += (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			}
			del_not_allowed_module();
		} catch (Exception e) {
			clear_module();
		} catch (OutOfMemoryError err) {
			clear_module();
		}
		m_modify = true;
	}

	public void create_module_rechts_unten(DACHTYPE dachtyp) throws OutOfMemoryError {
		// Löschen von bestehende Module
		this.clear_module();
		this.make_coordinate(this.m_world_length, this.m_world_height, false);
		float z_abstand = 0f;
		if (m_jsolar3d.moduleSchraegAufstaendern()) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		}
		try {
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float x0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float xn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float y0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float yn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (m_jsolar3d.getIsQuer() == true) {
				// vertauschen von b und h
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (dachtyp == DACHTYPE.FLACH) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// rechter Rand der nächsten Modulposition
			float xc = this.m_world_length - xn;
			float yc = yn;
			//
			List gruppenList = new LinkedList();
			//
			// für X-Richtung
			float weltlaenge = m_world_length;
			// für Y-Richtung
			float weltbreite = m_world_height;
			//
			// Wenn das Drehwinkel zwischen Dachneigung und Modulneigung besteht
			// werden die Module in Recheck platziert, die koleniar zu der
			// Dachneigung sind.
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
				if ((m_jsolar3d.getDachDrehwinkel()) > 0) {
					weltlaenge = (float) ((jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX())
							* m_factor);
					weltbreite = (float) ((jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
							* m_factor);
					x0 = y0 = 0f;
					xc = weltlaenge - xn;
					yc = 0f;
				}
			}

			float yalt = yc;
			boolean result = false;
			int modulen_anzahl = 0;
			int p_nb = 1;
			if ((m_jsolar3d.getNumberOfModulesToBePlaced()) > 0) {
				result = true;
				modulen_anzahl = m_jsolar3d.getNumberOfModulesToBePlaced();
			}
			boolean todo = true;
			// Abbruch der Schleife wenn die Anzahl der zu platzierenden Module erreicht ist
			while (xc - module_b >= 0 && yc + module_h + y0 <= weltbreite && todo) {
				if (result) { // Anzahl der zu platzierenden Module vorgegeben
					p_nb++;
					if (p_nb > modulen_anzahl) {
						todo = false;
					}
				}
				if (xc - module_b >= 0) {
					if (yc > weltbreite) {
						yc = weltbreite;
					}
					JSModul jsmodul = new JSModul(modul_name, xc - module_b, yc + module_h, module_b, module_h, 0,
							m_jsolar3d.getIsQuer());
					jsmodul.m_bilddatei = m_jsolar3d.getBildDateiname();
					jsmodul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
					if (!m_module.add(jsmodul)) {
						return;
					}
					if (Math.abs(yc - yalt) <= EPSILON) { // Modul hinter sich gleicher Reihe
						gruppenList.add(jsmodul);
					} else {
						// Neue Reihe
						mModuleGrid.add(gruppenList);
						gruppenList= new LinkedList<>();
						gruppenList.add(jsmodul);
					}
					yalt = yc;
				}
				xc = xc - (x_abstand + module_b);
				if ((xc - module_b - x0) <= 0) {
					xc = weltlaenge - xn;
					yc = yc + (module_h + gruppen_abstand);
				}
			}
			// Hinzufuegen weil ausserhalb der while Scheife letzte Reihe
			mModuleGrid.add(gruppenList);
			this.del_not_allowed_module();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	public void create_module_rechts_oben(DACHTYPE dachtyp) throws OutOfMemoryError {
		// Löschen von bestehende Module
		this.clear_module();
		this.make_coordinate(this.m_world_length, this.m_world_height, false);
		float z_abstand = 0f;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float x0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float xn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float y0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float yn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);
			float ylh = this.m_world_height - y0;
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (m_jsolar3d.getIsQuer() == true) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// rechter Rand der nächsten Modulposition
			float xc = this.m_world_length - xn;
			float yc = ylh - module_h;
			//
			List gruppenList = new LinkedList();
			//
			// für X-Richtung
			float weltlaenge = m_world_length; // for normal panel
			// für Y-Richtung
			float weltbreite = m_world_height; // for normal panel
			//
			// Wenn das Drehwinkel zwischen Dachneigung und Modulneigung besteht
			// werden die Module in Recheck platziert, die koleniar zu der
			// Dachneigung sind.
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
				if ((m_jsolar3d.getDachDrehwinkel()) > 0) {
					weltlaenge = (float) ((jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX())
							* m_factor);
					weltbreite = (float) ((jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
							* m_factor);
					yn = x0 = 0f;
					xc = weltlaenge - xn;
					yc = weltbreite - module_h;
				}
			}
			float yalt = yc;
			boolean result = false;
			int modulen_anzahl = 0;
			int beleg_nb = 1;
			if ((m_jsolar3d.getNumberOfModulesToBePlaced()) > 0) {
				result = true;
				modulen_anzahl = m_jsolar3d.getNumberOfModulesToBePlaced();
			}
			boolean todo = true;
			// Abbruch der Schleife wenn die Anzahl der zu platzierenden Module erreicht ist
			while (xc - module_b >= 0 && yc - yn >= 0 && todo) {
				if (result) {
					beleg_nb++;
					if (beleg_nb > modulen_anzahl) {
						todo = false;
					}
				}
				if (xc - module_b >= 0) {
					if (yc < 0) {
						yc = weltbreite - yn - module_h;
					}
					JSModul jsmodul = new JSModul(modul_name, xc - module_b, yc + module_h, module_b, module_h, 0,
							m_jsolar3d.getIsQuer());
					jsmodul.m_bilddatei = m_jsolar3d.getBildDateiname();
					jsmodul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
					if (!m_module.add(jsmodul)) {
						return;
					}
					// die Kettung der Module im gleiche Reihe
					if (Math.abs(yc - yalt) <= EPSILON) { // Modul hinter sich gleicher Reihe
						gruppenList.add(jsmodul);
					} else {
						// Neue Reihe
						mModuleGrid.add(gruppenList);
						gruppenList= new LinkedList<>();
						gruppenList.add(jsmodul);
					}
					yalt = yc;
				}
				xc = xc - (x_abstand + module_b);
				if ((xc - module_b - x0) <= 0) {
					xc = weltlaenge - xn;
					yc = yc - (module_h + gruppen_abstand);
				}
			}
			// Hinzufuegen weil ausserhalb der while Scheife letzte Reihe
			mModuleGrid.add(gruppenList);
			this.del_not_allowed_module();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	public JSModul getModul(int idx) {
		return m_module.get(idx);
	}


	// Platzierung eines Moduls beliebig auf der Dach

	public void create_module_links_unten_manuel(
			float x0, float y0, DACHTYPE dachtyp, int richtung) throws OutOfMemoryError {
		boolean isQuer = false;
		if (richtung == 1) {
			isQuer = true;
		}
		float z_abstand = 0;
		this.make_coordinate(m_world_length, m_world_height, false);
		if (m_jsolar3d.moduleSchraegAufstaendern()) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			String modul_name = m_jsolar3d.getModulName();
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (isQuer == true) {
				float tausch = module_h;
				module_h = module_b;
				module_b = tausch;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (dachtyp == DACHTYPE.FLACH) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// x0,y0 ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			y0 = (y0 + module_h / 2);
			m_jsModul = new JSModul(modul_name, x0, y0, module_b, module_h, 0, isQuer);
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	public void create_module_links_oben_manuel(
			float x0, float yn, DACHTYPE dachtyp,
			int richtung) throws OutOfMemoryError {
		this.make_coordinate(m_world_length, m_world_height, false);
		float z_abstand = 0;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			String modul_name = m_jsolar3d.getModulName();
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (richtung == 1) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// x0,yn ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			yn = (yn + module_h / 2);

			m_jsModul = new JSModul(modul_name, x0, yn, module_b, module_h, 0, (richtung == 1 ? true : false));
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}


	public void create_module_manuell(float x0, float y0, DACHTYPE dachtyp, int richtung) throws OutOfMemoryError {
        this.make_coordinate(m_world_length, m_world_height, false);
		this.m_modify = true;
		float z_abstand = 0;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (richtung == 1) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
				}
			}
			// x0,y0 ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			y0 = (y0 + module_h / 2);
			m_jsModul = new JSModul(modul_name, x0, y0, module_b, module_h, 0, (richtung == 1 ? true : false));
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	public void create_module_mitte(DACHTYPE _dachtyp)  throws OutOfMemoryError
	{
		String modul_name = m_jsolar3d.getModulName();

		float x, y, prev_y = 0.0F;
		if (modul_name == null) return;

		clear_module();


		make_coordinate(m_world_length, m_world_height, false);


		float modulreihenab = 0.0F;

		if (m_jsolar3d.moduleSchraegAufstaendern())
		{
			modulreihenab = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}

		try{
			float ab_modul = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float ab_modulgruppen = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float r_links = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float r_rechts = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float r_oben = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float r_unten = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			float modul_b = m_jsolar3d.getModulOrgWidth();
			float modul_h = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer())
			{
				float tausch = modul_h;
				modul_h = modul_b;
				modul_b = tausch;
			}


			// projiziere das Modulmass mit dem Cosinus der Modulneigung
			if (_dachtyp != DACHTYPE.FLACH)
			{
				modul_b = (float)(modul_b * Math.cos(m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360));
				if (ab_modul < modulreihenab) ab_modul = modulreihenab;
			}
			else
			{
				modul_h = (float)(modul_h * Math.cos(m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360));
				if (ab_modulgruppen < modulreihenab) ab_modulgruppen = modulreihenab;
			}


			x = -(0.5F * ab_modul) - modul_b + m_world_length / 2.0F;
			y = r_unten;

			List<JSModul> pos = new LinkedList<JSModul>();	// merkt die Module je Zeile

			float local_m_world_length = m_world_length;
			float local_m_world_height = m_world_height;

			if (jsGraphics2D							 != null
			&&  jsGraphics2D.getRect2D() != null
			&&	m_jsolar3d.getDachDrehwinkel() > 0.0F)
			{
				local_m_world_length = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxX()  - jsGraphics2D.getRect2D().getMinX()));
				local_m_world_height = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxY()	 - jsGraphics2D.getRect2D().getMinY()));

				r_unten = 0.0F;
				r_links = 0.0F;
				r_oben =	0.0F;
				x = -(0.5F * ab_modul) + local_m_world_length / 2.0F;
				y = r_unten;
			}

			// Module mittig auf Zeile
			// Start: Mittelpunkt - 0.5 * ab_modul - Modulbreite
			x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
			y = r_unten;
			prev_y = y;

			float abstand = (r_links - ab_modul);


			// platziere entsprechend der Vorgabe
			if (m_jsolar3d.getNumberOfModulesToBePlaced() > 0)
			{
				int modul_counter = 1;
				while (x >= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;

						if (Math.abs(y-prev_y)<= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						break;
					}
				}

				// The row still open is stored before the right-hand pass, which starts a new set
				// of rows from the bottom in a new row list.
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = r_unten;
				prev_y = y;
				pos = new LinkedList<JSModul>();

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x <= (abstand - modul_b))
					{
						JSModul new_modul = new JSModul(modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						break;
					}
				}

				mModuleGrid.add(pos);
			}
			else
			{
				// platziere entsprechend des zur verfuegung stehenden Platzes auf dem Dach
				while (x >= abstand)
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;

						if (Math.abs(y-prev_y)<= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
						{
					// 		ueber Dachoberkante !!!
							break;
						}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = r_unten;
				prev_y = y;
				pos = new LinkedList<JSModul>();

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand)
				{
					if (x <= (abstand- modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y += modul_h + ab_modulgruppen;
					}
					if (y + modul_h + r_oben >= local_m_world_height)
					{
						// ueber Dachoberkante !!!
						break;
					}
				}

				mModuleGrid.add(pos);
			}

			del_not_allowed_module();
		}
		catch (Exception ex)
		{
			clear_module();
		}
		catch (OutOfMemoryError oome)
		{
			clear_module();
			m_modify = true;
		}

		m_modify = true;
	}

	public void create_module_mitte_oben(DACHTYPE _dachtyp) throws OutOfMemoryError
	{
		float x, y, prev_y = 0.0F;
		clear_module();

		make_coordinate(m_world_length, m_world_height, false);

		float modulreihenab = 0.0F;
		float ab_modulgruppen;
		float r_links, r_rechts, r_oben, r_unten;

		if (m_jsolar3d.moduleSchraegAufstaendern())
		{
			modulreihenab = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}

		try
		{
			float ab_modul = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			ab_modulgruppen = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			r_links = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			r_rechts = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			r_oben = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			r_unten = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String modul_name = m_jsolar3d.getModulName();
			float modul_b = m_jsolar3d.getModulOrgWidth();
			float modul_h = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer())
			{
				float tausch = modul_h;
				modul_h = modul_b;
				modul_b = tausch;
			}


			if (_dachtyp != DACHTYPE.FLACH)
			{
				modul_b = (float)(modul_b * Math.cos((m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360)));
				if (ab_modul < modulreihenab) ab_modul = modulreihenab;
			}
			else
			{
				modul_h = (float)(modul_h * Math.cos((m_jsolar3d.getModulNeigung() * 2.0F * Math.PI / 360)));
				if (ab_modulgruppen < modulreihenab) ab_modulgruppen = modulreihenab;
			}

			x = -(0.5F * ab_modul) - modul_b + this.m_world_length / 2.0F;
			y = m_world_height - r_oben - modul_h;
			List<JSModul> pos = new LinkedList<JSModul>();	// merkt die Module je Zeile

			float local_m_world_length = m_world_length;
			float local_m_world_height = m_world_height;

			if (jsGraphics2D							 != null
			&&  jsGraphics2D.getRect2D() != null
			&&	m_jsolar3d.getDachDrehwinkel() > 0.0F)
			{
				local_m_world_length = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxX()  - jsGraphics2D.getRect2D().getMinX()));
				local_m_world_height = (float)(m_factor * (jsGraphics2D.getRect2D().getMaxY()	 - jsGraphics2D.getRect2D().getMinY()));

				r_unten = 0.0F;
				r_links = 0.0F;
				r_oben =	0.0F;
				x = -(0.5F * ab_modul) - modul_b + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
			}


			// Module mittig auf Zeile
			// Start: Mittelpunkt - 0.5 * ab_modul - Modulbreite
			x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
			y = local_m_world_height - r_oben - modul_h;

			float abstand = (r_links - ab_modul);

			prev_y = y;


			// platziere entsprechend der Vorgabe
			if (m_jsolar3d.getNumberOfModulesToBePlaced() > 0)
			{
				int modul_counter = 1;
				while (x >= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x >= (abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
				// prev_y is reset with a new row list, so the first right-hand module starts a
				// new row.
				prev_y	= y;
				pos = new LinkedList<JSModul>();

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand && modul_counter++ <= m_jsolar3d.getNumberOfModulesToBePlaced())
				{
					if (x <=	(abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);
			}
			else
			{
				// platziere entsprechend des zur verfuegung stehenden Platzes auf dem Dach
				while (x >= abstand)
				{
					if (x >= (abstand - modul_b) )
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b , modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();

						if (!m_module.add(new_modul)) return;
						if (Math.abs(y-prev_y)<= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x -= ab_modul + modul_b;

					if (x < abstand)
					{
						x = -modul_b - (0.5F * ab_modul) + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);

				x = 0.5F * ab_modul + local_m_world_length / 2.0F;
				y = local_m_world_height - r_oben - modul_h;
				prev_y	= y;
				pos = new LinkedList<JSModul>();

				abstand = (local_m_world_length - r_rechts);

				while (x <= abstand)
				{
					if (x <=	(abstand - modul_b))
					{
						JSModul new_modul = new JSModul( modul_name, x, y + modul_h, modul_b, modul_h, 0.0F, m_jsolar3d.getIsQuer());

						new_modul.m_bilddatei			 = m_jsolar3d.getBildDateiname();
						new_modul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();


						if (!m_module.add(new_modul)) return;
						if (Math.abs(y - prev_y) <= EPSILON)
						{
							pos.add(new_modul);
						}
						else
						{
							mModuleGrid.add(pos);
							pos = new LinkedList<JSModul>();
							pos.add(new_modul);
						}
					}
					prev_y = y;
					x += ab_modul + modul_b;

					if (x > abstand)
					{
						x = 0.5F * ab_modul + local_m_world_length / 2.0F;
						y -= modul_h + ab_modulgruppen;
					}
					if (y - r_unten < 0.0F)
					{
						// unter Dachunterkante !!!
						break;
					}
				}

				// letzte Reihe einbauen
				mModuleGrid.add(pos);
			}

			del_not_allowed_module();
		}
		catch (Exception ex)
		{
			clear_module();
		}
		catch (OutOfMemoryError oome)
		{
			clear_module();
			m_modify = true;
		}

		m_modify = true;
	}

	@Override
	public void paintComponent(Graphics gra)
	{
		super.paintComponent(gra);

		set_division_scale();

		if (m_world_length / (m_length - m_left) > 16.0F)
		{
		}


		if (!m_grundriss_bearbeiten)
		{
			jsGraphics2D.prepare_paint(Color.white);
		}
		else
		{
			jsGraphics2D.prepare_paint(Color.LIGHT_GRAY);
		}

		m_create_image = false;

		inscribe_xaxis(gra);
		inscribe_yaxis(gra);
		paintCoordinate(gra);
		paintRaender(gra);
		paint_module(gra);
		paintHinderance(gra);

		if (m_jsolar3d.displayBemassung())
			paintBemassung(gra);


		jsGraphics2D.paint(gra, Color.black, 0.5, (m_left + m_length) / 2, (m_top + m_height) / 2);

		if (m_create_image)
		{
			m_create_image = false;
		}
	}

	public String get_marked_image()
	{
		return m_jsolar3d.getActPath() + "/images/SELECTED.JPG";
	}

	public void create_modul_image()
	{

		m_modul_image = null;
		m_ziegel_image = null;

		try
		{
			URL url = this.getClass().getClassLoader().getResource(m_jsolar3d.getSelectedModul());
			if (url != null)
			{
				Image bild = getToolkit().getImage(url);
				m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}

			url = this.getClass().getClassLoader().getResource(m_jsolar3d.getActPath() + "/images/dachziegel_rot.JPG");
			if (url != null)
			{
				Image bild = getToolkit().getImage(url);
				m_ziegel_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void create_akt_modul_image(JSModul aktModul)
	{
		int dx =	-aktModul.m_bilddatei.compareTo(m_old_bilddatei_name);
		if (dx == 0) return;

		m_old_bilddatei_name = m_jsolar3d.getActPath() + "/images/" + aktModul.m_bilddatei;


		m_modul_image=null;

		try
		{
			Image bild = null;
			bild = getToolkit().getImage(m_old_bilddatei_name);
			m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void create_akt_modul_imageTexturErsatz(String ersatzTexturName)
	{
		m_modul_image=null;

		try
		{
			URL url = this.getClass().getClassLoader().getResource(ersatzTexturName);
			if (url != null)
			{
				Image bild	= null;
				bild = getToolkit().getImage(url);
				m_modul_image = m_jsolar3d.get_tools().makeBufferedImage(bild);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


    /**
     * Zeichne die horizontale und die vertikale Achse mit Pfeilspitzen
     */
    public void draw_arrows() {
        LinkedList<JSPoint> points = new LinkedList<JSPoint>();
        Color clr = Color.black;

        jsGraphics2D.draw_line(clr, m_left - 40, (m_top + m_height) / 2, m_length + 40, (m_top + m_height) / 2, 1, null);
        points.clear();
        points.add(new JSPoint(m_left - 40, (m_top + m_height) / 2));
        points.add(new JSPoint(m_left - 30, (m_top + m_height) / 2 - 5));
        points.add(new JSPoint(m_left - 30, (m_top + m_height) / 2 + 5));
        points.add(new JSPoint(m_left - 40, (m_top + m_height) / 2));

        jsGraphics2D.draw_polygon(clr, points, 1, null, false, false);
        points.clear();
        points.add(new JSPoint(m_length + 40, (m_top + m_height) / 2));
        points.add(new JSPoint(m_length + 30, (m_top + m_height) / 2 - 5));
        points.add(new JSPoint(m_length + 30, (m_top + m_height) / 2 + 5));
        points.add(new JSPoint(m_length + 40, (m_top + m_height) / 2));
        jsGraphics2D.draw_polygon(clr, points, 1, null, false, false);
        //y down
        jsGraphics2D.draw_line(clr, (m_left + m_length) / 2, m_height + 30, (m_left + m_length) / 2, m_top - 30, 1, null);
        points.clear();
        points.add(new JSPoint((m_left + m_length) / 2, m_height + 30));
        points.add(new JSPoint((m_left + m_length) / 2 - 5, m_height + 20));
        points.add(new JSPoint((m_left + m_length) / 2 + 5, m_height + 20));
        points.add(new JSPoint((m_left + m_length) / 2, m_height + 30));
        jsGraphics2D.draw_polygon(clr, points, 1, null, false, false);
        points.clear();
        points.add(new JSPoint((m_left + m_length) / 2, m_top - 30));
        points.add(new JSPoint((m_left + m_length) / 2 - 5, m_top - 20));
        points.add(new JSPoint((m_left + m_length) / 2 + 5, m_top - 20));
        points.add(new JSPoint((m_left + m_length) / 2, m_top - 30));
        jsGraphics2D.draw_polygon(clr, points, 2, null, false, false);


    }

    /**
     * Übermale die ganze Fläche weiss, gedreht um den Dachdrehwinkel
     *
     * @param gr
     */
    public void clear_image(Graphics gr) {
        LinkedList<JSPoint> points = new LinkedList<JSPoint>();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;

            points.add(new JSPoint(0f, 0f));
            points.add(new JSPoint(getWidth(), 0f));
            points.add(new JSPoint(getWidth(), getHeight()));
            points.add(new JSPoint(0f, getHeight()));
            if (!m_grundriss_bearbeiten)
                jsGraphics2D.draw_polygon_transparent(m_jsolar3d.getDachDrehwinkel(), new Color(0xffffffff), new Color(0xffffffff),
                            points, 1, cx, cy, m_left, m_top);
        
    }



    /**
     * Erzeuge den Umriss des Daches aus den Dach-Koordinaten im Faktor und Offset
     *
     * @return
     */
    public GeneralPath getGeneralPath() {

        GeneralPath rooftiles = new GeneralPath();

        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        rooftiles.moveTo(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
        for (int i = 1; i < m_roof_coordinate.size(); i++) {
            roof_coor = m_roof_coordinate.get(i);
            rooftiles.lineTo(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
        }
        return rooftiles;
    }

    /**
     * Zeichne die Ziegel im Faktor und Offset
     *
     * @param gr
     */
    public void paintZiegel(Graphics gr) {

        if (m_grundriss_bearbeiten || m_cpZiegel == null)
            return;

        jsGraphics2D.getJSGraphics2D().setClip(m_cpZiegel);
        for (JSZiegel ziegel : m_pointsZiegel) {
            jsGraphics2D.draw_rectangle(0f, Color.black, m_left + ziegel.m_x / m_factor, m_height - ziegel.m_y / m_factor,
                        ziegel.m_length / m_factor, ziegel.m_height / m_factor,
                        m_ziegel_image, null);

        }
        jsGraphics2D.getJSGraphics2D().setClip(null);
    }

    /**
     * Erzeuge die Ziegel im Faktor und Offset
     */
    public void createZiegel() {
        if (m_roof_coordinate == null || m_roof_coordinate.size() == 0)
            return;

        m_cpZiegel = new GeneralPath();
        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        m_cpZiegel.moveTo(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
        for (int i = 1; i < m_roof_coordinate.size(); i++) {
            roof_coor = m_roof_coordinate.get(i);
            m_cpZiegel.lineTo(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
        }
        m_pointsZiegel.clear();
        float col = 0f;
        float rol = 0f;
        do {
            if (col > m_world_length || rol > m_world_height)
                break;
            else
                m_pointsZiegel.add(new JSZiegel(col, rol + ZiegelHoehe, ZiegelBereite, ZiegelHoehe));
            col += ZiegelBereite;
            if (col >= m_world_length) {
                col = 0f;
                rol += ZiegelHoehe;
            }
        } while (true);
    }

    /**
     * Zeichne die Ränder, nur wenn das Dach nicht gedreht ist
     *
     * @param gr
     */
    public void paintRaender(Graphics gr) {
        if (m_grundriss_bearbeiten)
            return;
        if (m_jsolar3d.getDachDrehwinkel() == 0f) {
            Color clr = Color.black;

            if (!m_grundriss_bearbeiten) {
                float abstand_left = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links) / m_factor;
                float abstand_right = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts) / m_factor;
                float abstand_top = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben) / m_factor;
                float abstand_bottom = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten) / m_factor;

                float cx = (m_length + m_left) / 2;
                float cy = (m_height + m_top) / 2;
                float x1 = m_left;
                float y1 = m_top;
                float x2 = m_left + abstand_left;
                float y2 = m_height;
                if (jsGraphics2D == null || jsGraphics2D.getRect2D() == null) {
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = m_length - abstand_right;
                    y1 = m_top;
                    x2 = m_length;
                    y2 = m_height;
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = m_left;
                    y1 = m_height - abstand_bottom;
                    x2 = m_length;
                    y2 = m_height;
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = m_left;
                    y1 = m_top;
                    x2 = m_length;
                    y2 = m_top + abstand_top;
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                } else {
                    x1 = (float) jsGraphics2D.getRect2D().getMinX();
                    y1 = (float) jsGraphics2D.getRect2D().getMinY();
                    x2 = (float) jsGraphics2D.getRect2D().getMinX() + abstand_left;
                    y2 = (float) jsGraphics2D.getRect2D().getMaxY();
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = (float) jsGraphics2D.getRect2D().getMaxX() - abstand_right;
                    y1 = (float) jsGraphics2D.getRect2D().getMinY();
                    x2 = (float) jsGraphics2D.getRect2D().getMaxX();
                    y2 = (float) jsGraphics2D.getRect2D().getMaxY();
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = (float) jsGraphics2D.getRect2D().getMinX();
                    y1 = (float) jsGraphics2D.getRect2D().getMinY();
                    x2 = (float) jsGraphics2D.getRect2D().getMaxX();
                    y2 = (float) jsGraphics2D.getRect2D().getMinY() + abstand_top;
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);
                    x1 = (float) jsGraphics2D.getRect2D().getMinX();
                    y1 = (float) jsGraphics2D.getRect2D().getMaxY() - abstand_bottom;
                    x2 = (float) jsGraphics2D.getRect2D().getMaxX();
                    y2 = (float) jsGraphics2D.getRect2D().getMaxY();
                    jsGraphics2D.draw_area(0f, clr, x1, y1, x2, y2, 0, m_sx, m_sy, cx, cy);

                }
                
                

            }
        }
    }

    /**
     * Erzeuge einen 2D Rect aus den gedrehten Dach-Koordinaten
     *
     * @return
     */
    public Rectangle2D rect2d() {
        if (m_roof_coordinate.size() == 0)
            return null;
        LinkedList<JSPoint> pointsClip = new LinkedList<JSPoint>();
        Point2D p2d;


        float Phi = m_jsolar3d.getDachDrehwinkel();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;

        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor = m_roof_coordinate.get(j);
            Point2D pt = new Point2D.Float(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_grundriss_bearbeiten) {
            }
        }
        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        Point2D pt = new Point2D.Float(m_left + roof_coor.m_x / m_factor, m_height - roof_coor.m_y / m_factor);
        p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
        pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));

        //umschliessendes Rechteck der Punkte
        Rectangle2D rect = jsGraphics2D.rect2D(pointsClip);
        return rect;
    }

    /**
     * Zeichne die Punkte mit den 3D Koordinaten im Faktor und Offset
     *
     * @param gr
     */
    public void paintCoordinate(Graphics gr) {


        LinkedList<JSPoint> pointsClip = new LinkedList<JSPoint>();
        Point2D p2d, pt;

        
        float Phi = m_jsolar3d.getDachDrehwinkel();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;
        float x_offset = m_left;
        float y_offset = m_height;

        pointsClip.clear();
        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor = m_roof_coordinate.get(j);
            pt = new Point2D.Float(x_offset + roof_coor.m_x / m_factor, y_offset - roof_coor.m_y / m_factor);
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_grundriss_bearbeiten) {
                jsGraphics2D.draw_arc(java.awt.Color.blue, (float) p2d.getX() - 6, (float) p2d.getY() - 6, 12d);
            }
        }

        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        pt = new Point2D.Float(x_offset + roof_coor.m_x / m_factor, y_offset - roof_coor.m_y / m_factor);
        p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
        pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
        if (!m_grundriss_bearbeiten)
                jsGraphics2D.draw_polygon_transparent(0f, new Color(0xffffffff), new Color(0xffffffff),
                        pointsClip, 1, cx, cy, x_offset, -m_top);

        //Text zur Ausrichtung des Daches
        String aText = m_jsolar3d.getDachAusrichtungText();
        pointsClip.clear();
        m_roof_GeneralPath = null;
        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor2 = m_roof_coordinate.get(j);
            pt = new Point2D.Float(x_offset + roof_coor2.m_x / m_factor, y_offset - roof_coor2.m_y / m_factor);
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_roof_GeneralPath == null) {
                m_roof_GeneralPath = new GeneralPath();
                m_roof_GeneralPath.moveTo((float) p2d.getX(), (float) p2d.getY());
            } else m_roof_GeneralPath.lineTo((float) p2d.getX(), (float) p2d.getY());
        }
        roof_coor = m_roof_coordinate.get(0);
        pt = new Point2D.Float(x_offset + roof_coor.m_x / m_factor, y_offset - roof_coor.m_y / m_factor);
        p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
        pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
       
        
        m_roof_GeneralPath.lineTo((float) p2d.getX(), (float) p2d.getY());
        jsGraphics2D.draw_polygonAlphaRect(0f, Color.black, pointsClip, 2, m_roof_image, false, false,
                cx, cy, x_offset, -m_top);
        float x1, y1;
        x1 = (float) ((jsGraphics2D.getRect2D().getMinX() + jsGraphics2D.getRect2D().getMaxX()) / 2);
        y1 = (float) ((jsGraphics2D.getRect2D().getMinY() + jsGraphics2D.getRect2D().getMaxY()) / 2);
        jsGraphics2D.draw_line(Color.black, x1, (float) jsGraphics2D.getRect2D().getMinY() - 30f, x1, (float) jsGraphics2D.getRect2D().getMaxY() + 30f, 0, null);
        jsGraphics2D.draw_line(Color.black, (float) jsGraphics2D.getRect2D().getMinX() - 30f, y1, (float) jsGraphics2D.getRect2D().getMaxX() + 30f, y1, 0, null);
        jsGraphics2D.draw_text(Color.black, x1 - aText.length() * 7 / 2, (float) jsGraphics2D.getRect2D().getMaxY() + 48f, aText, m_jsolar3d.getDachDrehwinkel());

        jsGraphics2D.draw_rectangle(0f, Color.black, (float) jsGraphics2D.getRect2D().getMinX(), (float) jsGraphics2D.getRect2D().getMinY(),
                (float) jsGraphics2D.getRect2D().getMaxX() - (float) jsGraphics2D.getRect2D().getMinX(),
                (float) jsGraphics2D.getRect2D().getMaxY() - (float) jsGraphics2D.getRect2D().getMinY(), null, null);
    }

    /**
     * Zeichne die HWindow mit den 3D Koordinaten im Faktor und Offset
     *
     * @param gr
     */
    public void paintFenster(Graphics gr) {
        // Nothing is drawn without obstacles. Only those filtered by index below are windows.
        if (m_hindernisse.size() == 0)
            return;
        HWindow w;

        LinkedList<JSPoint> pointsClip = new LinkedList<JSPoint>();
        Point2D p2d, pt;

        float x_offset, y_offset;
        float Phi = m_jsolar3d.getDachDrehwinkel();
        // The pivot is the panel centre, given in world units like the window points.
        float cx = ((m_length + m_left) / 2 - m_left) * m_factor;
        float cy = (m_height - (m_height + m_top) / 2) * m_factor;
        x_offset = m_left;
        y_offset = m_height;

        GeneralPath destination = new GeneralPath();
        pointsClip.clear();

        for (int i = 0; i < m_hindernisse.size(); i++) {
            if (m_hindernisse.get(i).getIndex() == 0 ||
                    m_hindernisse.get(i).getIndex() == 5) {
                w = (HWindow) m_hindernisse.get(i);
                pt = new Point2D.Float(w.m_x, w.m_y);
                // Windows are rotated in world units before scaling, where y points up, so +Phi
                // turns them as -Phi turns the roof points on screen.
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.moveTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x, w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x + w.m_length, w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));


                pt = new Point2D.Float(w.m_x + w.m_length, w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x, w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));
                jsGraphics2D.draw_polygon2Color(new Color(0xffffffff), Color.red, pointsClip, 2, 0f, 0f);
                pointsClip.clear();


                //Linie Mitte
                pt = new Point2D.Float(w.m_x + w.m_length / 2f, w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));


                pt = new Point2D.Float(w.m_x + w.m_length / 2f, w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                pointsClip.add(new JSPoint(x_offset + (float) p2d.getX() / m_factor, y_offset - (float) p2d.getY() / m_factor));

                jsGraphics2D.draw_polygon2Color(new Color(0xffffffff), Color.black, pointsClip, 2, 0f, 0f);
                pointsClip.clear();
            }
        }


    }


	//Bemassungen zeichnen
	public void paintBemassung(Graphics g) {

		LinkedList<JSPoint> coord = new LinkedList<JSPoint>();

		if(!m_mass_verschieben) {				
			if(m_mass_1.get_x() != -1.0f && m_mass_2.get_x() != -1.0f) {

				coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
				coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - m_mass_2.get_y()/m_factor ));

				jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
			}
		}

		//Alle gespeicherten Linien malen	
		float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

		float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
		float my = (this.m_height + this.m_top)/2;		//Mittelpunkt

		for(int i = 0; i < m_bemassungen.size(); i++) {

			coord.clear();

			JSBemassungen b = m_bemassungen.get(i);

			float x1 = b.get1().get_x();
			float y1 = b.get1().get_y();

			float x2 = b.get2().get_x();
			float y2 = b.get2().get_y();

			Point2D p = jsGraphics2D.rotate_point2d(x1, y1, mx, my, ausrichtung);
			x1 = (float)p.getX();
			y1 = (float)p.getY();

			p = jsGraphics2D.rotate_point2d(x2, y2, mx, my, ausrichtung);
			x2 = (float)p.getX();
			y2 = (float)p.getY();

			if(b.getType() == 2){
				coord.add(new JSPoint(m_left + x1/m_factor,m_height - y1/m_factor ));	
				coord.add(new JSPoint(m_left + x2/m_factor,m_height - y2/m_factor ));

			}
			else{

				coord.add(new JSPoint(m_left + x1/m_factor,m_height - y1/m_factor ));	
				coord.add(new JSPoint(m_left + x2/m_factor,m_height - y2/m_factor ));

			}

			if(!b.getSelected()){
				if(b.getType() == 1){
					jsGraphics2D.draw_polygon(Color.CYAN, coord, 1, m_roof_image, false, false);
				}
				else if(b.getType() == 0){
					//Nichts machen				
				}
				else {
					jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
				}
			}
			else{
				if(b.getType() == 0){
					//Nichts machen				
				}
				else{
					jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);
				}
			}

			//Jetzt Länge bestimmen
			if(b.getType() == 1){

				double jx = (y2 - y1);
				double jy = (x2 - x1);

				double leny = Math.abs(y1 - y2)/2; 
				double lenx = Math.abs(x1 - x2)/2;			


				double bemt = Math.sqrt(jx * jx + jy * jy);

				double alpha = Math.asin(jx/bemt) * 180.0 / Math.PI; 


				NumberFormat nf = NumberFormat.getInstance ();
				nf.setMaximumFractionDigits (2);
				String s = nf.format (Math.abs(bemt/1000.0));
				s = s.replace('.', ',');

				float t_x = x1;
				float t_y = y1;

				if(x1 > x2) t_x = x2;
				if(y1 < y2) t_y = y2;

				t_x = (float)( this.m_left + (t_x + lenx)/m_factor);
				t_y = (float)( this.m_height - (t_y - leny)/m_factor);


				jsGraphics2D.draw_text2(Color.black, t_x , t_y,s , alpha, null);			

			}						
		}

		//Punkte verschieben
		if(m_mass_verschieben){

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - m_mass_move_2.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	

			float dy = 0;


			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - (m_mass_2.get_y() - dy)/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - (m_mass_move_2.get_y() - dy)/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	
		}		

	}	
	public void paintBemassungNEU(Graphics g) {

		LinkedList<JSPoint> coord = new LinkedList<JSPoint>();

		if(!m_mass_verschieben) {				
			if(m_mass_1.get_x() != -1.0f && m_mass_2.get_x() != -1.0f) {

				coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
				coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - m_mass_2.get_y()/m_factor ));

				jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
			}
		}

		//Alle gespeicherten Linien malen	
		float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

		float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
		float my = (this.m_height + this.m_top)/2;		//Mittelpunkt

		for(int i = 0; i < m_bemassungen.size(); i++) {

			coord.clear();

			JSBemassungen b = m_bemassungen.get(i);

			float x1 = m_left   + b.get1().get_x()/m_factor;
			float y1 = m_height - b.get1().get_y()/m_factor;

			float x2 = m_left   + b.get2().get_x()/m_factor;
			float y2 = m_height - b.get2().get_y()/m_factor;

			Point2D p = jsGraphics2D.rotate_point2d(x1, y1, mx, my, -ausrichtung);
			x1 = (float)p.getX();
			y1 = (float)p.getY();

			p = jsGraphics2D.rotate_point2d(x2, y2, mx, my, -ausrichtung);
			x2 = (float)p.getX();
			y2 = (float)p.getY();

			if(b.getType() == 2){
				coord.add(new JSPoint(x1,y1));	
				coord.add(new JSPoint(x2,y2));
			}
			else{
				coord.add(new JSPoint(x1,y1));	
				coord.add(new JSPoint(x2,y2));
			}

			if(!b.getSelected()){
				if(b.getType() == 1){
					jsGraphics2D.draw_polygon(Color.CYAN, coord, 1, m_roof_image, false, false);
				}
				else if(b.getType() == 0){
					//Nichts machen				
				}
				else {
					jsGraphics2D.draw_polygon(Color.blue, coord, 0, m_roof_image, false, false);
				}
			}
			else{
				if(b.getType() == 0){
					//Nichts machen				
				}
				else{
					jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);
				}
			}

			//Jetzt Länge bestimmen
			if(b.getType() == 1){

				double jx = (y2 - y1);
				double jy = (x2 - x1);

				double leny = Math.abs(y1 - y2)/2; 
				double lenx = Math.abs(x1 - x2)/2;			


				double bemt = Math.sqrt(jx * jx + jy * jy);

				double alpha = Math.asin(jx/bemt) * 180.0 / Math.PI; 


				NumberFormat nf = NumberFormat.getInstance ();
				nf.setMaximumFractionDigits (2);
				// The points are on screen here, so the length is scaled back to mm.
				String s = nf.format (Math.abs(bemt * m_factor/1000.0));
				s = s.replace('.', ',');

				float t_x = x1;
				float t_y = y1;

				if(x1 > x2) t_x = x2;
				if(y1 < y2) t_y = y2;

				t_x = (float)(t_x + lenx);
				t_y = (float)(t_y - leny);


				jsGraphics2D.draw_text2(Color.black, t_x , t_y,s , alpha, null);			

			}						
		}

		//Punkte verschieben
		if(m_mass_verschieben){

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - m_mass_move_2.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.red, coord, 0, null, false, false);

			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_1.get_x()/m_factor,m_height - m_mass_1.get_y()/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_1.get_x()/m_factor,m_height - m_mass_move_1.get_y()/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	

			float dy = 0;


			coord.clear();

			coord.add(new JSPoint(m_left + m_mass_2.get_x()/m_factor,m_height - (m_mass_2.get_y() - dy)/m_factor ));	
			coord.add(new JSPoint(m_left + m_mass_move_2.get_x()/m_factor,m_height - (m_mass_move_2.get_y() - dy)/m_factor ));

			jsGraphics2D.draw_polygon(Color.black, coord, 0, null, false, false);	
		}		

	}	

	//Liefert Objekt Bemassungen wenn angeklickt
	public JSBemassungen selectBemassung(double xc,double yc){
		
		if(m_bemassungen.size() == 0) return null;				
		
		float dx = 10.0f * m_factor;  //Selektionsbereich(Pixel->Meter)
		
		GeneralPath gpath = new GeneralPath();
		
		for(int i = 0; i < m_bemassungen.size(); i++){
									
			JSBemassungen b = m_bemassungen.get(i);		
		
			gpath.reset();				
			gpath.moveTo(b.get1().get_x(), b.get1().get_y());
			gpath.lineTo(b.get2().get_x(), b.get2().get_y());
		
			Line2D line = new Line2D.Float(b.get1().get_x(), b.get1().get_y(), b.get2().get_x(), b.get2().get_y());
			
			Line2D select_line = new Line2D.Float((float)(xc - dx), (float)(yc), (float)(xc + dx),(float)(yc));
			
			if(line.intersectsLine(select_line)){
				return b;
			}  				
	
			select_line = new Line2D.Float((float)(xc), (float)(yc - dx), (float)(xc),(float)(yc + dx));
			
			if(line.intersectsLine(select_line)){
				return b;
			}  				
			
		}
		
		return null;
	}
	
	//Setzt die Selektion aller Bemassungen, deren Parent dem Index entspricht
	public void selectBemassungChilds(int chld,boolean select){
		
	    if(m_bemassungen.size() == 0) return;	    			    
	    
    	for(int j = 0; j < m_bemassungen.size(); j++) {

    		JSBemassungen b = m_bemassungen.get(j);
    		
    		if(b.getParent() == chld) b.setSelected(select);
    	
    	}
		
		
	}

			
	//Liefert für ein JSModul die gedrehten Rechteckpunkte zurück		
		public LinkedList<JSPoint> getModulRotateCoord(JSModul m) {
	
			//Rechtecke der Module ermitteln
			float ausrichtung = m_jsolar3d.getDachDrehwinkel();	//Dachausrichtung

			float mx = (this.m_length + this.m_left)/2;		//Mittelpunkt
			float my = (this.m_height + this.m_top)/2;		//Mittelpunkt
		
			float x0 = this.m_left;
			float y0 = this.m_height;
			
			LinkedList<JSPoint> l = new LinkedList<JSPoint>();   
					
			    float x = 0;
			    float y = 0;
			    float a = m_factor;	//Skalierungsfaktor
			    
			    x = m.m_x/a;
				y = m.m_y/a;
			
				//1-button
				Point2D ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				JSPoint jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//1-top
				x = m.m_x/a;
				y = m.m_y/a - m.m_height/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//2-top
				x = m.m_x/a + m.m_length/a;
				y = m.m_y/a - m.m_height/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
	
				//2-button
				x = m.m_x/a + m.m_length/a;
				y = m.m_y/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);	
	
				//1-button
				x = m.m_x/a;
				y = m.m_y/a;
				ptemp = jsGraphics2D.rotate_point2d(x0 + x, y0 - y, mx, my, -ausrichtung);		
				jstemp = new JSPoint((float)ptemp.getX(),(float)ptemp.getY()); 
				l.add(jstemp);
		
			return l;
		}


		//Liefert linke x-Position und y-Position der Höhe
		public Point2D.Float getxLeftyHeight() {

			Point2D.Float p_l_t = new Point2D.Float(this.m_left,this.m_height);

			if(jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {				 
				p_l_t = new Point2D.Float((float)jsGraphics2D.getRect2D().getMinX(),(float) jsGraphics2D.getRect2D().getMaxY());
			}
			
			return p_l_t;
		}

		
		//Modul paint
		
		public void paint_module(Graphics g) {

			if(m_jsModul != null) {
	
				//Modul
				LinkedList<JSPoint> rotatemod = getModulRotateCoord(m_jsModul);
	
				if(rotatemod != null)
					jsGraphics2D.draw_rectangle2(m_jsModul.m_aplfa, rotatemod, Color.orange, this.m_left	+ m_jsModul.m_x/m_factor , this.m_height - m_jsModul.m_y/m_factor ,
							m_jsModul.m_length/m_factor, m_jsModul.m_height/m_factor, null, null, true);
	
			}  //_jsModul		
			
			if(m_module == null) return;
			
			if(m_module.size() == 0) return;
			
			
			float a = m_factor;
			
			float offset_x = this.m_left;
			float offset_y = this.m_height;
			
			
			LinkedList<JSPoint> rotatemod = new LinkedList<JSPoint>();
			
			m_old_bilddatei_name = "";		//zurücksetzen
			
			for(int i = 0; i < m_module.size(); i++) {						
				
				JSModul m = m_module.get(i);
												
				rotatemod.clear();
				
				
				rotatemod = getModulRotateCoord(m);
								
				if(m.m_selected) {					
					jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.blue, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, null, m.m_strang,m.m_selected);					
				}
				else { 
					if(m_jsolar3d.getWithTextur()){
					   create_akt_modul_image(m);				
					   jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.black, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, m_modul_image, m.m_strang, m.m_selected);
					}
					else{
					   jsGraphics2D.draw_rectangle2(m.m_aplfa,rotatemod,Color.black, offset_x + m.m_x/a , offset_y - m.m_y/a ,m.m_length/a, m.m_height/a, null, m.m_strang,m.m_selected);					
					}
				}
						
				//Verbindungslinie
				if(m.m_ausgang_modul_index >= 0) {
				
					JSModul mnext = m_module.get(m.m_ausgang_modul_index);
					
					float modul_1_lu_x = 0; 
					float modul_1_ru_x = 0; 
					
					float modul_1_lu_y = 0; 
					float modul_1_ru_y = 0;
					
					
					if(m.m_linetyp == 1) {
												
						if(mnext.m_x > m.m_x) {
							modul_1_lu_x = offset_x + (m.m_x + m.m_length)/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height/2.0f)/a;

							modul_1_ru_x = offset_x + (mnext.m_x/a);
							modul_1_ru_y = offset_y -  (mnext.m_y - mnext.m_height/2.0f)/a;
												
						}
						else {
							modul_1_lu_x = offset_x + m.m_x/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height/2.0f)/a;
												
							modul_1_ru_x =  offset_x + (mnext.m_x + m.m_length)/a;
							modul_1_ru_y = offset_y -  (mnext.m_y - mnext.m_height/2.0f)/a;
						}
					}
					else if(m.m_linetyp == 2) {
	
						if(mnext.m_y < m.m_y) {
							modul_1_lu_x = offset_x + (m.m_x + m.m_length/2.0f)/a;
							modul_1_lu_y = offset_y - (m.m_y - m.m_height)/a;
												
							modul_1_ru_x = offset_x + (mnext.m_x + mnext.m_length/2.0f)/a;
							modul_1_ru_y = offset_y - mnext.m_y/a;						
						}
						else{
							modul_1_lu_x = offset_x + (m.m_x + m.m_length/2.0f)/a;
							modul_1_lu_y = offset_y - m.m_y/a;
												
							modul_1_ru_x =  offset_x + (mnext.m_x + mnext.m_length/2.0f)/a;
							modul_1_ru_y = offset_y -  (mnext.m_y - m.m_height)/a;
						}
					} 				
					
					//Linie
					jsGraphics2D.draw_line(Color.black, modul_1_lu_x, modul_1_lu_y, modul_1_ru_x, modul_1_ru_y, 0, null);
				}
			}
							
		}			
	
	
	//Verbindungen paint	
	public void paint_verbindungen(Graphics g) {
		
		if(m_module.size() == 0) return;
						
		float x0 = this.m_left;
		float y0 = this.m_height;
		
		if(jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			x0 = (float) jsGraphics2D.getRect2D().getMinX();
			y0 = (float) jsGraphics2D.getRect2D().getMaxY();
		}

		JSModul m1 = m_module.get(0);		//Startmodul
		
		//Linien zeichen
		for(int i = 1; i < m_module.size(); i++) {

			//Element i und i - 1 (-1 > 0)			
			JSModul m = m_module.get(i - 1);
			JSModul n = m_module.get(i);
			
			float rect1x = x0 + m1.m_x/m_factor;
			float rect1y = y0 - m1.m_y/m_factor;
			float rect1w = m1.m_length/m_factor;
			float rect1h = m1.m_height/m_factor;
				
			Rectangle2D rect1 = new Rectangle2D.Float(rect1x,rect1y,rect1w,rect1h);
						
			float rect2x = x0 + m.m_x/m_factor;
			float rect2y = y0 - m.m_y/m_factor;
			float rect2w = m.m_length/m_factor;
			float rect2h = m.m_height/m_factor;
			
			float rect3x = x0 + n.m_x/m_factor;
			float rect3y = y0 - n.m_y/m_factor;
			float rect3w = n.m_length/m_factor;
			float rect3h = n.m_height/m_factor;
			
			
			Rectangle2D rect2 = new Rectangle2D.Float(rect2x,rect2y,rect2w,rect2h);
			Rectangle2D rect3 = new Rectangle2D.Float(rect3x,rect3y,rect3w,rect3h);

			//Nur wenn das Vorgängermodul auf Höhe des Startmoduls liegt
			if( rect2.getY() >= rect1.getY() && rect2.getY() <= rect1.getY() + rect1.getHeight()) {
				jsGraphics2D.draw_line(Color.black, (float)(rect2.getX() + rect2.getWidth()), 
									     (float)rect2.getCenterY(),
									     (float)(rect3.getX()), (float)rect3.getCenterY(),
									     1,null);	
			}
		}

	}
	
	

	
	//paint Hindernisse
	public void paintHinderance(Graphics g) {
		
		g.setColor(Color.black);
		
		float my = this.m_height;
		float ax = (this.m_length + this.m_left)/2;
		float ay = (this.m_height + this.m_top)/2;
				
		for(int i = 0; i < m_hindernisse.size(); i++) {

			HindernaceData h = m_hindernisse.get(i);

			if(h.getIndex() == 0 || h.getIndex() == 5) {
		
				HWindow hw = (HWindow)h;
				hw.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, (int)my, m_factor, this.m_dragged, hw.getName());	
			}
			else if(h.getIndex() == 2) {
				
				Dachgaube dg = (Dachgaube)h;
				dg.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor, this.m_dragged);
			}
			else if(h.getIndex() == 1  || h.getIndex() == 4) {
								
				Schornstein sch = (Schornstein)h;
				sch.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor, this.m_dragged);				
			}
			else if(h.getIndex() == 3) {								
				Spitzgaube dg = (Spitzgaube)h;
				dg.draw(ax, ay, jsGraphics2D, this.m_jsolar3d, this, g, this.get_left(), this.get_top(), this.m_length, this.m_height, m_factor);				
				
			}					
		}		
	}
	public int get_left() {
		return m_left;
	}

	public int get_top() {
		return m_top;
	}
	public int modulBereitsEingefuegt(String m_name)
	{
		int result = 0;
		int anzahl = m_module.size();
		if (anzahl > 0 )
		{
		 for (int index = 0; index < anzahl; index++)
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
	 * at the change: for names A, A, B, the change at index 2 gives "2 x A" and 2 * module power
	 * / 1000 kWp. An empty list leaves the text empty.
	 */
	public void setInfo()
   {
      int anzahl = m_module.size();
      String old_mname = "";
      m_info = "\n";
		if (anzahl > 0 )
		{
			for (int index = 0; index < m_module.size(); index++)
			{
			   JSModul tmp = m_module.get(index);
			   if (index > 0 )
			   {
			      if (tmp.m_name.compareTo(old_mname) != 0)
			      {
			         double m_modulLtg = m_jsolar3d.getModulLtg();

			         m_info = m_info + NumberFormat.getInstance().format(index) 
			         + " x " + old_mname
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
   public void bestModul(BestModulThread thread, LinkedList<JSModulStruct> list)
   {
      thread.start();
      m_modify = true;
      repaint();
      setInfo();
   }
   public Point2D getRotatePoint2D(float x, float y)
   {
      // Mittelpunkt der Rotation
      float x_mitte = (m_length + m_left)/2;
      float y_mitte = (m_height + m_top)/2;
      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
      return jsGraphics2D.rotate_point2d(x, y, x_mitte, y_mitte, m_rot_winkel);
   }

   private LinkedList<JSRoofCoordinate> getRoofWRML()
   {
	   LinkedList<JSRoofCoordinate> m1_roof_coordinate = m_roof_coordinate;
	   // rotations winkel
	   float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
	   // Mittelpunkt der Rotation
	   float x_mitte = (m_length + m_left)/2;
	   float y_mitte = (m_height + m_top)/2;

	   // das ist bei show unten links
	   float left    = m_left; 
	   float top     = m_height; 

	   Point2D   alt, neu;
	   GeneralPath           m_roof_GeneralPath;
	   m_roof_GeneralPath = new GeneralPath();
	   JSRoofCoordinate firstGPSPoint   = m1_roof_coordinate.get(0);
	   alt = new Point2D.Float(left * m_factor + firstGPSPoint.m_x,
			               top * m_factor - firstGPSPoint.m_y);
	   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel);
	   m_roof_GeneralPath.moveTo((float)neu.getX(),(float)neu.getY());
	   for (int index = 1; index < m1_roof_coordinate.size(); index++)  
	   {
		   firstGPSPoint   = m1_roof_coordinate.get(index);
		   alt = new Point2D.Float(left * m_factor + firstGPSPoint.m_x,
	             top * m_factor - firstGPSPoint.m_y);
		   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel);
	   			   m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());
	   }
	   firstGPSPoint   = m1_roof_coordinate.get(0);
	   alt = new Point2D.Float(left * m_factor + firstGPSPoint.m_x,
             top * m_factor - firstGPSPoint.m_y);
	   neu = jsGraphics2D.rotate_point2d((float)alt.getX(), (float)alt.getY(), x_mitte, y_mitte, m_rot_winkel); 
			   m_roof_GeneralPath.lineTo((float)neu.getX(),(float)neu.getY());

		return m1_roof_coordinate;
   }
   private LinkedList<JSModul> getModulWRML()
   {
	   LinkedList<JSModul> m1_module = m_module;
		   if (m1_module.size() == 0) 
			   return m1_module;
		   LinkedList<JSModul> m_1module = new LinkedList<JSModul>();

		   // rotations winkel
		   float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
		   // Mittelpunkt der Rotation
		   float x_mitte = (m_length + m_left)/2;
		   float y_mitte = (m_height + m_top)/2;
		   float xx = 0;
		   float yy = 0;
		   if (jsGraphics2D != null)
		   {
		      if (jsGraphics2D.getRect2D() != null)
		      {
		    	  xx = Math.abs(m_left - (float)jsGraphics2D.getRect2D().getX());
		    	  yy = Math.abs(m_height - (float)jsGraphics2D.getRect2D().getMaxY());
		      }
		   }
		   JSModul aktModul = m1_module.get(0);
		   Point2D a_Pt = jsGraphics2D.translate_point2d(aktModul.m_x, aktModul.m_y, x_mitte, y_mitte, m_rot_winkel);
		   JSModul mNew = new JSModul(aktModul);
		   mNew.m_x = (float) a_Pt.getX();
		   mNew.m_y = (float) a_Pt.getY();
		   m_1module.clear();
		   for (int index =  0; index < m1_module.size(); index++)
		   {
			  aktModul = m1_module.get(index);
	          mNew = new JSModul(aktModul);
              mNew.m_x = -xx + (aktModul.m_x / m_factor);
              mNew.m_y = -yy + (aktModul.m_y / m_factor);

              mNew.m_x *= m_factor;
              mNew.m_y *= m_factor;
              m_1module.add(mNew); 
	      }
		   return m1_module;
	}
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
		   HindernaceData a_h = m1_hindernisse.get(0);
		   a_Pt = jsGraphics2D.rotate_point2d(a_h.m_x, a_h.m_y, x_mitte, y_mitte, m_rot_winkel);
		   HindernaceData h1 = new HindernaceData(a_h); // echtes kopieren
		   h1.m_x = (float) a_Pt.getX();
		   h1.m_y = (float) a_Pt.getY();
		   m_1hindernisse.add(h1);
		   for (int index = 1; index < m1_hindernisse.size(); index++)  
		   {
			   a_h = m1_hindernisse.get(index);
			   a_Pt = jsGraphics2D.rotate_point2d(a_h.m_x, a_h.m_y, x_mitte, y_mitte, m_rot_winkel);
			   HindernaceData h = new HindernaceData(a_h);
			   h.m_x = (float) a_Pt.getX();
			   h.m_y = (float) a_Pt.getY();
			   m_1hindernisse.add(h);
		   }
		   a_h =  m1_hindernisse.get(0);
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

   public String getVrmlFile()
   {
      String c_File_Name = "";
   	  if (m_roof_GeneralPath == null)
  	  {
  	      // rotations winkel
  	      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
  	      // Mittelpunkt der Rotation
  	      float x_mitte = (m_length + m_left)/2;
  	      float y_mitte = (m_height + m_top)/2;
  	      // das ist bei show unten links
  	      float left    = m_left; 
  	      float top     = m_height; 

  	      Point2D   alt, neu;
  	      JSRoofCoordinate firstGPSPoint   = m_roof_coordinate.get(0);
  	      LinkedList <JSPoint> m_1roof_coordinate = new LinkedList<JSPoint>();
  	      m_1roof_coordinate.clear();
  	      m_roof_GeneralPath = null; // keine Punkte
  	      for (int index = 0; index < m_roof_coordinate.size(); index++)  
  	      {
  	        firstGPSPoint   = m_roof_coordinate.get(index);
  	        alt = new Point2D.Float(left + firstGPSPoint.m_x / m_factor,
  	                                 top  - firstGPSPoint.m_y / m_factor);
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
  	       firstGPSPoint   = m_roof_coordinate.get(0);
  	       alt = new Point2D.Float(left + firstGPSPoint.m_x / m_factor,
  	               top - firstGPSPoint.m_y / m_factor);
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

          float x_mitte = (m_length + m_left)/2;
          float y_mitte = (m_height + m_top)/2;
          // das ist bei show unten links
          float left    = m_left; 
          float top     = m_height; 

          float m_1world_length      = m_world_length;
          float m_1world_height      = m_world_height;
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
      }
      catch (IOException e)
      {
          System.err.println("IOException starting process!");
      }
      return  c_File_Name;
   }
   public String dreiD(double dach_neigung)
   {
	   String c_File_Name = "";
   	  if (m_roof_GeneralPath == null)
  	  {
  	      // rotations winkel
  	      float m_rot_winkel = m_jsolar3d.getDachDrehwinkel();
  	      // Mittelpunkt der Rotation
  	      float x_mitte = (m_length + m_left)/2;
  	      float y_mitte = (m_height + m_top)/2;
  	      // das ist bei show unten links
  	      float left    = m_left; 
  	      float top     = m_height; 

  	      Point2D   alt, neu;
  	      JSRoofCoordinate firstGPSPoint   = m_roof_coordinate.get(0);
  	      LinkedList <JSPoint> m_1roof_coordinate = new LinkedList<JSPoint>();
  	      m_1roof_coordinate.clear();
  	      m_roof_GeneralPath = null; // keine Punkte
  	      for (int index = 0; index < m_roof_coordinate.size(); index++)  
  	      {
  	        firstGPSPoint   = m_roof_coordinate.get(index);
  	        alt = new Point2D.Float(left + firstGPSPoint.m_x / m_factor,
  	                                 top  - firstGPSPoint.m_y / m_factor);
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
  	       firstGPSPoint   = m_roof_coordinate.get(0);
  	       alt = new Point2D.Float(left + firstGPSPoint.m_x / m_factor,
  	               top - firstGPSPoint.m_y / m_factor);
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

          float x_mitte = (m_length + m_left)/2;
          float y_mitte = (m_height + m_top)/2;
          // das ist bei show unten links
          float left    = m_left; 
          float top     = m_height; 

          float m_1world_length      = m_world_length;
          float m_1world_height      = m_world_height;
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
          m_jsolar3d.init3D(temp.getPath(), dach_neigung);
      }
      catch (IOException e)
      {
          System.err.println("IOException starting process!");
      }
      return  c_File_Name;
   }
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
	/**
	 * A missing drawing rectangle, as after a layout that was not painted yet, forces one paint so
	 * that getRect2D() and the draw image are filled before an export reads them. It paints into an
	 * image of its own, as the designer need not be on screen.
	 */
	private void paintIfNotDrawn()
	{
		if (jsGraphics2D == null || jsGraphics2D.getRect2D() == null)
			paintComponent(new BufferedImage(jsGraphics2D.getDrawImage().getWidth(), jsGraphics2D.getDrawImage().getHeight(), m_bild_format).getGraphics());
	}
	public BufferedImage saveWindowTo(final String srcName,
			                      final BufferedImage srcPicture,
			                      final int       left,
			                      final int       top,
	                              final int       length,
			                      final int       height)
	{
        BufferedImage result_1 = null;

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
	 * Writes the visible roof plan around the drawn bounds as an RTF to the chosen file, then hands
	 * it to the Windows shell to open. It returns silently when the file dialog is cancelled.
	 */
	public void dpPrint() 
	{		
		  try
		  {
		      String url = druck_dateiname("RTF");
		      if (url == null || url == "") return;
		      String urlTmp = url.replace(".rtf", "");
		      url = urlTmp + ".rtf";
		        jsGraphics2D.bi_restore();
		        paintIfNotDrawn();
		        // das ist bei show unten links
		        int left           = m_left; 
		        int top            = m_top; 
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
		        left = jsGraphics2D.getRect2D().getBounds().x - 70;
		        top = jsGraphics2D.getRect2D().getBounds().y - 20;
		        length = jsGraphics2D.getRect2D().getBounds().width+100;
		        height = jsGraphics2D.getRect2D().getBounds().height+80;
		        repaint();
		        
		        String inTmp = create_tempfilename("");
		        inTmp = inTmp + ".png";

		        // As in the other exports, a padded origin outside the image writes it uncropped.
		        if (left >= 0 && top >= 0)
		    	  saveWindowTo(inTmp,jsGraphics2D.getDrawImage(), left, top, length, height);
		        else
		          ImageIO.write(jsGraphics2D.getDrawImage(), "png", new File(inTmp));
				new JSGenProposition(m_jsolar3d).getRTFBild(inTmp, m_length, m_height, m_bild_format, url);
				new File (inTmp).delete();
			    new ProcessBuilder("rundll32","url.dll,FileProtocolHandler", url).start();
		      	} catch (IOException e) {
		      		System.err.println("IOException starting process!" + e.getMessage());
		      	}
	}

  public void bild_speichern_rtf()
  {
    try
    {
      String name= druck_dateiname("RTF");
      if (name == null || name.isEmpty())
        return;
      String name_temp= name.replace(".rtf", "").replace(".RTF", "");

      paintIfNotDrawn();
      // Rand um die Zeichnung
      int x = jsGraphics2D.getRect2D().getBounds().x - 70;
      // The drawn area is padded by 70 px on the left, 20 px on top, and 30 px on the right and 60
      // px at the bottom. For example, bounds x=100, width=400 give x=30 and w=500.
      int y = jsGraphics2D.getRect2D().getBounds().y - 20;
      int w = jsGraphics2D.getRect2D().getBounds().width + 100;
      int h = jsGraphics2D.getRect2D().getBounds().height + 80;
      String temp= create_tempfilename("") + ".png";

      BufferedImage image= jsGraphics2D.getDrawImage();
            if (x >= 0 && y >= 0)
            {
              saveWindowTo(temp, image, x, y, w, h);
            }
            else
            {
                ImageIO.write(image, "png", new File(temp));
             }

      JSGenProposition prop= new JSGenProposition(m_jsolar3d);
      String fullname= prop.getRTFBild(temp, m_length, m_height, m_bild_format, name_temp + ".rtf");
      new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", fullname).start();

    } catch (IOException e)
    {
      System.err.println("IOException starting process!" + e.getMessage());
    }
  }

  public void saveGeneratorAreaAsPng(String baseName, int width, int height)
  {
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
    int newWidth  = (int)Math.round(src.getWidth() * scaleFactor);
    int newHeight = (int)Math.round(src.getHeight() * scaleFactor);

    BufferedImage out = new BufferedImage(newWidth, newHeight, src.getType());
    Graphics2D g = out.createGraphics();
    File f = new File(baseName + ".png");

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
    paintIfNotDrawn();
    String name_img= name + ".png";
    // Rand um die Zeichnung
    int x = jsGraphics2D.getRect2D().getBounds().x - 70;
    int y = jsGraphics2D.getRect2D().getBounds().y - 20;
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

    return true;
  }

  public void bild_speichern_pdf()
  {
    String img_tempname= create_tempfilename("");

    String name_img= img_tempname + ".png";
    String name= druck_dateiname("PDF");
    if (name == null || name.isEmpty())
      return;
    saveGeneratorAreaAsPng(img_tempname);
    name= name.replace(".pdf", "");
    name= name.replace(".PDF", "");

    JSGenProposition prop= new JSGenProposition(m_jsolar3d);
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
    if (m_IndexOnXY < 0 || m_IndexOnXY > m_module.size() - 1)
      return;
    JSModul modul= m_module.remove(m_IndexOnXY);
    repaint();
    deleteModulesFromGrid(modul);
  }

  public void deleteMarkedModules()
  {
    if (m_module.size() == 0)
      return;

    m_modify= true;
    Iterator<JSModul> iter= m_module.iterator();
    JSModul modul;
    while (iter.hasNext())
    {
      modul= iter.next();
      if (modul.m_selected == true)
      {
        m_module.remove(modul);
        iter= m_module.iterator();
      }
    }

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
    unmarkModule();
    repaint();
  }


  public void StartGrundrissBearbeiten()
  {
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
    double x= (point.getX() - m_left) * m_factor / 1.0;
    double y= (m_height - point.getY()) * m_factor / 1.0;

    int idx= getCoordRelativNew(m_popup_x, m_popup_y);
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
    float abstand= m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
    float abstand_y= 0f;
    if (m_jsolar3d.moduleSchraegAufstaendern() == true)
      abstand_y= m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
    if (abstand < abstand_y) abstand= abstand_y;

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
    m_akt_hinderniss= getHinderniss((int) m_last_x, (int) m_last_y);
    if (m_akt_hinderniss < 0 || m_akt_hinderniss >= m_hindernisse.size())
      return;

    m_hindernisse.remove(m_akt_hinderniss);
    repaint();
    m_modify= true;
  }

  public void deleteAllBarriers()
  {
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
