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

public class JSGeneratorArea extends JPanel 
implements 
			MouseListener,
			MouseMotionListener,
			KeyListener  {
    static final long serialVersionUID = 0L;
    public static final float EPSILON = 0.01F;
   
    private static Logger sLog = Logger.getLogger(JSGeneratorArea.class.getCanonicalName());
    private GeneralPath m_roof_GeneralPath = null;
    
    private boolean m_modus_neue_koordinate = false;
    private boolean m_modus_entfernen_koordinate = false;
    private boolean m_modus_entfernen_bemassung = false;
    private boolean m_modus_hindernis_entfernen = false;
    private boolean m_modus_hindernis_hinzufuegen = false;
    private boolean m_module_markieren_demarkieren = false;
    private boolean m_modus_entfernen_module = false;
    private boolean mIsSelectMode = false;    
    private boolean mModusManualStrings = false;    
    private int m_last_aktion = 0;
    private int m_richtung = 0;
    private boolean m_modul_selected = false;    
    private boolean m_new_feature_not_aktive = false;  
    private boolean mIsAlreadyInversed = false;  
    private boolean mHasManualModules = false;  
    
    private List<JSModul> mReferenceModuleInString;    
    String m_info = "";
    int m_modul_verbinden_lastindex=-1;
    private ISolarGeo3D.ModusGeneratorfeld m_bemassungstyp = ISolarGeo3D.ModusGeneratorfeld.NONE;
    private int m_linetyp = 0;
    private boolean m_modify = false;
    private boolean m_create_image = false;
    
    private GeneralPath m_cpZiegel = null;
    private float ZiegelBereite = 184.0f;
    private float ZiegelHoehe = 275.0f;  
    private JSModul m_jsModul = null;
    private boolean m_dragged = false;
    private BufferedImage m_modul_image = null;
    private String m_old_bilddatei_name = "";
    private int m_bild_format = BufferedImage.TYPE_INT_RGB; 
    private BufferedImage m_ziegel_image = null;  
    private JSGraphics2D jsGraphics2D;
    
    LinkedList<JSZiegel> m_pointsZiegel = new LinkedList<JSZiegel>();
    private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>(); 
    private LinkedList<HindernaceData> m_hindernisse = new LinkedList<HindernaceData> ();
    private LinkedList<JSModul> m_help = new LinkedList<JSModul>(); // es wird verwendet zur zwischen lagerung von selektierte Moulen
    private LinkedList<JSModul> m_module = new LinkedList<JSModul>();
    private List<List<JSModul>> mModuleGrid = new ArrayList<List<JSModul>>();
    private List<JSModul> mModulNotInStringList = new ArrayList<JSModul>();
    private LinkedList<JSBemassungen> m_bemassungen = new LinkedList<JSBemassungen> ();
    public boolean m_grundriss_bearbeiten = false;

    private int currentSquareIndex = -1;
    private boolean m_module_gedragged = false;

    
    public double getFactor(){
    	return this.m_factor;    	
    }
   private float m_last_x = 0.0f;
   private float m_last_y = 0.0f;
   private int m_popup_x=0;
   private int m_popup_y=0;
   private float m_sx = 1.0f;
   private float m_sy = 1.0f;

   private float m_factor = 1.0f;
   private float m_world_length = 1.0f;
   private float m_world_height = 1.0f;
   private int m_height = 1;
   private int m_length = 1;
   private int m_left = 1;
   private int m_top = 1;
   private float m_x_act  = 1.0f;
   private float m_y_act = 1.0f;
   private float division_scale  = 1000.0f;
   private String m_tracer = "";
   private JSolarGeo3D m_jsolar3d;
   private int m_coordinate_index = -1;
   private String m_manuell_einfuegen_modul = "";
   boolean m_gruppieren = false;
   private boolean m_modus_bemassen = false;
   private boolean m_module_verbinden = false;
   private JSPoint m_mass_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_2 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_move_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_mass_move_2 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_verbinden_1 = new JSPoint(-1.0f, -1.0f);
   private JSPoint m_verbinden_2 = new JSPoint(-1.0f, -1.0f);
   private boolean m_mass_verschieben = false;
   private int m_akt_hinderniss = -1;
   private boolean m_from_mouse_releasd = false;
   private BufferedImage m_roof_image = null;
   private int m_IndexOnXY = -1;
   private String m_modul_info = "";
   private HindernaceData mCurrentHinderniceData = null;

    private String getElementByName(String name, Properties el){
        String result = el.getProperty(name);
        return result;
    }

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

	private void addSperre2D( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		HWindow sperre = new HWindow(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPERRE2D),type);

		m_jsolar3d.addHinderniss(sperre);
	}

	private void addSperre3D( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		Schornstein schornstein = new Schornstein(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPERRE3D),type);

		m_jsolar3d.addHinderniss(schornstein);
	}     								

	private void addSpitzgaube( Float x, Float y, Float height, Float length, Float depth, int type, String name ) {

		Spitzgaube spitzgaube = new Spitzgaube(this.m_jsolar3d,
				x, y,height,length,depth, name,
				m_jsolar3d.getExternApplication().getImageHindernice(HindernisTyp.SPITZGAUBE));

		m_jsolar3d.addHinderniss(spitzgaube);
	}     								

	/**
	 * Rebuilds obstacles from keys HTyp0, HName0, XHindernis0 and so on, up to "AnzahlHindernisse"
	 * minus 1. Without the count key nothing is added, but the list is still cleared. A missing or
	 * non-numeric key for any index throws NumberFormatException and stops loading the remaining
	 * entries.
	 */
	private void XML2Hindernisse(Properties xml_daten){
		m_hindernisse.clear();
		String gefunden = "";
		int anz_hindernisse = 0;

		// 1. Zuerst Anzahl Hindernisse ermitteln
		gefunden = getElementByName("AnzahlHindernisse", xml_daten);
		if (gefunden == null){
			return;
		}
		// The count must parse as an integer; 0 adds nothing.
		anz_hindernisse = new Integer(gefunden).intValue();
		for (int i = 0; i < anz_hindernisse; i++){
			
			// 1. Hindernis Typ
			Integer i_num = new Integer(i);
			int type = 0;
			Float x_pos, y_pos, height, length, depth;
			String gauben_name = "";

			String label = "HTyp" + i_num.toString();
			gefunden = getElementByName(label, xml_daten);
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
			// Type codes map to obstacle classes: 0 and 5 window, 1 and 4 chimney, 2 dormer, 3
			// pointed dormer. Any other code is read but not added, so it is lost on the next
			// save.
			if (type == 0 || type == 5) {
				// Each added obstacle goes to m_jsolar3d, not to m_hindernisse directly.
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
	 * Rebuilds modules from ModulName0, ModulX0 and so on. An empty count string leaves the count
	 * at 0, while a missing count key returns early; either way the list is cleared first.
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
	    	// IsQuer is stored as 1 or 0; any value other than 1 counts as not quer.
	    	int iquer = new Integer(gefunden).intValue();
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
	    	// "NONE" is the placeholder genModule writes for an empty or null string, so it turns
	    	// back into an empty string here. A missing Strang key gives null and fails on
	    	// compareTo.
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

	    	modul.m_bilddatei = m_jsolar3d.getBildDateiname();
	    	modul.m_strang = strang;
	    	modul.m_strang_info = strang_info;
	    	// The open-circuit voltage must be a parseable number; new Double throws
	    	// NumberFormatException otherwise.
	    	modul.m_leerlauf_spannung = new Double(leerlauf_spannung);
	    	
	    	// The second Float construction produces the same value, so the point gets exactly the
	    	// parsed coordinates.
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
	    	addModul(modul);
	    	
	    }
	}

	/**
	 * World length and height default to 15 and 10 when their keys are missing or empty, and are
	 * set before the count is checked, so they apply even when there are no coordinates.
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
			// The texture may be the empty string, because genDachKoordinaten writes "" for a null
			// filename.
			String image_file_name = gefunden;
			
			JSRoofCoordinate coord = new JSRoofCoordinate(x_value, y_value);
			coord.setImageFilename(image_file_name);
			addCoord(coord);
		}
	}
	
	/**
	 * Rebuilds dimension lines from the BEMASS* keys; parent is kept as the stored integer.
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

	public void setModuleGrid(List<List<JSModul>> pModuleGrid){
		this.mModuleGrid = pModuleGrid;
	}

	public List<List<JSModul>> getModuleGrid(){
		return this.mModuleGrid;
	}

	/**
	 * Round-trips the generator field through a temporary file, then restores it in a fixed order:
	 * roof coordinates (which also set the world size), dimensions, obstacles, modules. An
	 * IOException only prints its message; sections already restored stay restored and the rest
	 * keep whatever the earlier clear left.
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
			// loadFromXML expects the Java properties XML format that toXML writes with
			// storeToXML; other XML fails with an IOException here.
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
	 * Writes the same keys that setDataFromXML reads back: a count key per section plus
	 * index-suffixed keys from 0 to count minus 1. A failure while storing is printed and an empty
	 * or partial buffer is returned.
	 */
	public StringBuffer toXML() {
			
			Properties properties = new Properties();
			StringBuffer sb = new StringBuffer();
			properties = genDachKoordinaten(properties);
			properties = genHindernisse(properties);
			properties = genBemassungen(properties);
			// genModule writes nothing when there are no modules, so XML2Module then finds no
			// "AnzahlModule" and leaves the module list empty.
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
			
	private Properties genHindernisse(Properties properties){
		
			properties.setProperty("Hindernisse", "Hindernisse");

			// Obstacles and the other sections are read from m_jsolar3d, not from this panel's own
			// lists, so the output matches what the loaders add to m_jsolar3d.
			List hindernisse = m_jsolar3d.getHindernisse();
			
			properties.setProperty("AnzahlHindernisse", new Integer(hindernisse.size()).toString());
    	
			for (int i=0; i< hindernisse.size(); i++){
        Integer i_num = new Integer(i);
        HindernaceData hinderniceData = (HindernaceData)(hindernisse.get(i)); 

        // 1. Hindernis Typ
        int hinderniceIndex = hinderniceData.getIndex();
        // getIndex is written as the type code that XML2Hindernisse uses to pick the obstacle
        // class.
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

	
	private Properties genDachKoordinaten(Properties properties){
			
			properties.setProperty("DachKoordinaten", "DachKoordinaten");
			// World size is written even when there are no roof coordinates, matching the loader,
			// which reads it before the count.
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
			    // A null texture becomes "" because Properties.setProperty rejects null values.
			    if (koord.m_image_filename != null){
			    	properties.setProperty("TEXTUR" + i_num.toString(), koord.m_image_filename);
			    }
			    else{
			    	properties.setProperty("TEXTUR" + i_num.toString(), "");
			    }
			}
			return properties;
	}
	
	private Properties genModule(Properties properties){
			if (m_jsolar3d.getModule().size() > 0){
				properties.setProperty("Module", "Module");
				List module = m_jsolar3d.getModule();
				Integer anzModule = new Integer(module.size());
				properties.setProperty("AnzahlModule", new Integer(module.size()).toString());
	      for (int i=0; i< module.size(); i++){
	    	  Integer i_num = new Integer(i);
	    	  JSModul mdl = (JSModul)(module.get(i)); 
	        Float x = new Float( (float) mdl.m_x);
	        Float y = new Float( (float) mdl.m_y);
	        // ModulZ is always 0 and is never read back by XML2Module.
	        Float z = new Float(0.0f);
	        Float length =new Float((float)mdl.m_length);
	        Float height =new Float((float)mdl.m_height);
	        Float depth =new Float((float)mdl.m_depth);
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
	        
	        
		// Input and output points are written only when both are set; otherwise all four default
		// to 0.0, so a module loaded from this data always has both points.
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
	    // Empty or null strings become "NONE" so the key always has a value; XML2Module maps it
	    // back to an empty string.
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

	public void setHindernisIndex(int pIndex) {
		this.m_akt_hinderniss = pIndex;
	}

	public String getInfo(){
		return this.m_info;
	}

}
