/*
 * Provides a Swing panel that serves as the single front for a roof-plan designer. It forwards
 * editing, module-placement, obstacle, dimensioning and export calls to the generator area held by
 * a JSGenArrea, and forwards view moves to a JSDreiDAnsicht 3D view. Roof, module and obstacle
 * data come from the IExternApplication host. The constructor only stores the host and the
 * configuration and optionally mounts the panel into a host panel. init must run next, because it
 * creates the generator and 3D view that almost every other method uses without a null check.
 * set_modus is the central switch for which editing mode the generator area is in.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.telralix.commons.solarGeo3D.Impl.JSConfiguration;
import com.telralix.commons.solarGeo3D.Interface.IExternApplication;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;
import com.telralix.commons.solarGeo3D.util.ScreenSizeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Hauptklasse für den 2D-Designer
 */

public class JSolarGeo3D extends JPanel {
	/**
	 * Fixed at 0 so serialized instances are tied to no derived class hash.
	 */
	static final long serialVersionUID = 0L;

	/**
	 * Arbeitsverzeichnis
	 */
	private String m_path = "";

	/**
	 * Werkzeugkiste
	 */
	private JSTools m_jstools = null;
	/**
	 * Generatorbereich
	 */
	private JSGenArrea m_js_generator = null;

	/**
	 * Applikations basierendes Panel
	 */
	private JPanel m_api_panel = null;
	/**
	 * Zeichnungsfenster
	 */
	private JPanel m_center = null;
	/**
	 * Index des aktuell gewählten Module in der Auswahldatenbank
	 */
	private int m_modul_selected_index = -1;
	
	
	/**
	 * Configuration given to the constructor, kept for getsConfig.
	 */
	private JSConfiguration m_sConfig = null;

	/**
	 * Schnittstelle der umgebenden Applikation
	 */
	private IExternApplication m_externApplication = null;

	/**
	 * Fenster für 3D-Ansicht
	 */
	private JSDreiDAnsicht m_dreiDAnsicht = null;

	
	
	/**
	 * Gesamtzahl der im aktuellen Dialog zu setzenden Module
	 */
	private int mNumberOfModulesToSet = -1;
	
	/**
	 * Höhe des Panels
	 */
	private int mPanelHeight = 1000;
	/**
	 * Breite des Panels
	 */
	private int mPanelWidth = 1000;
	
	/**
	 * Richtung, in der die Module eingesetzt werden
	 */
	private ISolarGeo3D.ModusGeneratorfeld mInsertDirection = ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS;
		
	/**
	 * Speichere den Bereich des Generatorfeldes als png
	 */
	public void saveGeneratorAreaAsPng(String fName, int w, int h)
	{
		// Writes the image at the given pixel width and height; the overloads below take a scale
		// factor or no size, and only the last one reports success.
		m_js_generator.getGeneratorArea().saveGeneratorAreaAsPng(fName, w, h);
	}
	
	public void saveGeneratorAreaAsPng(String fName, double scale)
	{
		m_js_generator.getGeneratorArea().saveGeneratorAreaAsPng(fName, scale);
	}

	public boolean saveGeneratorAreaAsPng(String fName)
	{
		return m_js_generator.getGeneratorArea().saveGeneratorAreaAsPng(fName);
	}
	
	/**
	 * Liefert das Raster der gesetzten Module
	 */
	public List<List<JSModul>> getModuleGrid()
	{
		// Returns whatever the generator area holds, so changes made through the returned lists
		// are made to the area's own grid.
		return m_js_generator.getGeneratorArea().getModuleGrid();
	}

	public ModusGeneratorfeld getInsertDirection()
	{
		return mInsertDirection;
	}
	
	public void setPanelWidth(int width)
	{
		mPanelWidth = width;
	}

	public int getPanelWidth()
	{
		return mPanelWidth;
	}
	
	public void setPanelHeight(int height)
	{
		mPanelHeight = height;
	}

	public int getPanelHeight()
	{
		return mPanelHeight;
	}
	
	/**
	 * Auslesen wie viele Module bis dato eingefügt wurden
	 */
	public int getNumberOfPlacedModules()
	{
		// Counts the modules in the area's module list, not in the grid, so the two can differ if
		// set separately through setModuleList and setModuleGrid.
		JSGeneratorArea gen =  m_js_generator.getGeneratorArea();
		return gen.getModulListSize();
	}
	
	/**
	 * Auslesen wie viele Module eingesetzt werden sollen
	 */
	public int getNumberOfModulesToBePlaced()
	{
		return mNumberOfModulesToSet;
	}

	/**
	 * Setzen wie viele Module benötigt werden
	 */
	public void setNumberOfModulesToBePlaced(int numOfModules)
	{
		mNumberOfModulesToSet = numOfModules;
	}

	/**
	 * (Nur) die vorgegebene Anzahl von Modulen in der angegebenen Richtung einsetzen
	 * @param anz Anzahl der zu setzenden Module
	 */
	public void insertCertainAmountOfModules(ModusGeneratorfeld auslegeRichtung, int anz)
	{
		// The count is in effect only for the duration of the set_modus call. Code that reads
		// getNumberOfModulesToBePlaced during placement sees anz, and -1 afterwards. set_modus
		// only routes the six MODULE_EINSETZEN values to placement; other modes still run but
		// ignore the count.
		setNumberOfModulesToBePlaced(anz);
		set_modus(auslegeRichtung);
		setNumberOfModulesToBePlaced(-1);
	}
	public void handleGeneratorFieldZoom(boolean zoomIn, boolean zoomOut, float posXrel, float posYrel)
	{
		m_js_generator.getGeneratorArea().handleGeneratorFieldZoom(zoomIn, zoomOut, posXrel, posYrel);
	}
	

	
	/**
	 * Erzeugt den Designer mit der Konfiguration und der Schnittstelle der umgebenden Applikation
	 */
	public JSolarGeo3D(JSConfiguration sConfig, 
												IExternApplication externApplication)
	{
		// The host must be stored before initSolarGeo3D runs; m_js_generator and m_dreiDAnsicht
		// stay null until init is called.
		m_externApplication = externApplication;
		initSolarGeo3D(sConfig);
	}

	public void zoomIn() {
		// These view methods forward to the 3D view created in init, so calling them earlier
		// throws a NullPointerException.
		m_dreiDAnsicht.zoomIn();						
	}
	
	public void zoomOut() {
		m_dreiDAnsicht.zoomOut();			
	}

	public void linksVerschieben() {
		m_dreiDAnsicht.linksVerschieben();			
	}
	
	public void rechtsVerschieben() {
		m_dreiDAnsicht.rechtsVerschieben();			
	}
	
	public void nachObenVerschieben() {
		m_dreiDAnsicht.nachObenVerschieben();				
	}

	public void nachUntenVerschieben() {
		m_dreiDAnsicht.nachUntenVerschieben();				
	}
	
	public void linksDrehen() {
		m_dreiDAnsicht.linksDrehen();			
	}
	
	public void rechtsDrehen() {
		m_dreiDAnsicht.rechtsDrehen();			
	}
	
	public LinkedList<JSModul> getModulList()
	{
		return m_js_generator.getGeneratorArea().getModulList();		
	}
	
	public void zoomReset(double p_fhoehe) {
		// Stores the new facade height in the 3D view, then rebuilds the generator area's 3D data
		// with the same height so both stay in step.
		m_dreiDAnsicht.setFassadenhoehe(p_fhoehe);
		m_js_generator.getGeneratorArea().dreiD(p_fhoehe);
	}

	public double getFassadenhoehe() {
		return m_dreiDAnsicht.getFassadenhoehe();			
	}
	

	
	public float getXLeft() {
		return m_externApplication.getXLeft();
	}

	public float getXRight() {
		return m_externApplication.getXRight();			
	}

	public float getYRight() {
		return m_externApplication.getYRight();				
	}
	
	public void best_modul(LinkedList<JSModulStruct> plist)
	{		
		// The task object is built against the same generator area and list that are then passed
		// to bestModul, which decides how the task is used.
		BestModulThread t = new BestModulThread(m_js_generator.getGeneratorArea(),plist);
		m_js_generator.getGeneratorArea().bestModul(t,plist);			
	}
	
	public void initRoofCoordinate()
	{
		// Takes the roof length and height straight from the host, not through get_roof_length and
		// get_roof_height, which return the same host values.
		m_js_generator.getGeneratorArea().initRoofCoordinate(m_externApplication.get_roof_length(),m_externApplication.get_roof_height());

	}
	
	public void dachdatenAktualisieren() {
		// Rebuilds the coordinate system from the current host roof size and then restores the
		// area's buffered drawing, so a changed roof is redrawn at once.
		m_js_generator.getGeneratorArea().make_coordinate(
				 get_roof_length(), get_roof_height(), true);
		
		m_js_generator.getGeneratorArea().getJSGraphics2D().bi_restore();			
	}
	
	public JSDreiDAnsicht getPanel3D(){
		// Rebuilds the 3D data from the view's current facade height on every call before handing
		// out the view.
		m_js_generator.getGeneratorArea().dreiD(m_dreiDAnsicht.getFassadenhoehe());
		return m_dreiDAnsicht;			
	}



	public String getFenstername() {
		return this.m_externApplication.getHindernisFensterBezeichnung();

	}
	
	/**
	 * Each mode except NONE and MANUAL_STRING_MANIPULATION first turns off select mode and then
	 * enables only its own mode; the other modes are not turned off here. Enum values without a
	 * case do nothing.
	 */
	public void set_modus( ModusGeneratorfeld modus )
	{
		switch( modus )
		{
			case NONE:
			{
				// NONE switches off every editing mode this class knows of, ends roof and
				// dimension editing, clears manual and normal module marks, and returns the area
				// to select mode.
				modus_hindernis_bearbeiten(false);
				modus_hindernis_entfernen(false);
				m_js_generator.getGeneratorArea().modusModuleMarkierenDemarkieren(false);
				m_js_generator.getGeneratorArea().modusInsertHindernis(false);
				// Both insert-obstacle overloads are reset, so any obstacle preloaded through the
				// two-argument set_modus is dropped too.
				m_js_generator.getGeneratorArea().modusInsertHindernis(false, null);
				m_js_generator.getGeneratorArea().modusManualStrings(false);
				m_js_generator.getGeneratorArea().setDeleteSingleModules(false);
				this.EndGrundrissBearbeiten();
				modus_entfernen_grundris_koordinate(false);
				modus_neue_grundris_koordinate(false);
				m_js_generator.getGeneratorArea().EndBemassen();
				m_js_generator.getGeneratorArea().resetMarkedManualModule();	
				m_js_generator.getGeneratorArea().unmarkModule();
				m_js_generator.getGeneratorArea().setIsSelectMode(true);
				break;
			}
			case BEGIN_EDIT_ROOF_LAYOUT:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().StartGrundrissBearbeiten();
				break;
			}
			case END_EDIT_ROOF_LAYOUT:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().EndGrundrissBearbeiten();
				break;
			}
			case BEGIN_DIMENSIONING:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().StartBemassen();
				break;
			}
			case END_DIMENSIONING:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().EndBemassen();
				break;
			}
			case DELETE_DIMENSIONING:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				this.modus_entfernen_bemassung(true);
				break;
			}
			case DELETE_ALL_DIMENSIONING:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				this.BemassungAlleLoeschen();
				break;
			}
			// The three dimension-line kinds share one branch; the mode value itself is passed on
			// as the dimension type.
			case FREE_DIMENSIONING:
			case VERTICAL_DIMENSIONING:
			case HORIZONTAL_DIMENSIONING:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().setBemassungTyp( modus );
				break;
			}
			case MODULE_EINSETZEN_OBEN_LINKS:
			case MODULE_EINSETZEN_OBEN_RECHTS:
			case MODULE_EINSETZEN_UNTEN_LINKS:
			case MODULE_EINSETZEN_UNTEN_RECHTS:
			case MODULE_EINSETZEN_MITTE_OBEN:
			case MODULE_EINSETZEN_MITTE_UNTEN:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				module_einsetzen( modus );
				break;
			}
			case NEW_ROOF_COORDINATE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				modus_neue_grundris_koordinate(true);
				break;
			}
			case EDIT_ROOF_COORDINATE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				modus_edit_grundris_koordinate();
				break;
			}
			case DELETE_ROOF_COORDINATE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				modus_entfernen_grundris_koordinate(true);
				break;
			}
			case INSERT_HINDERNICE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().modusInsertHindernis(true);
				break;
			}
			case EDIT_HINDERNICE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				this.modus_hindernis_bearbeiten(true);
				break;
			}
			case DELETE_HINDERNICE:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				this.modus_hindernis_entfernen(true);
				break;
			}
			case DELETE_ALL_BARRIERS:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				this.deleteAllBarriers(true);
				break;
			}
			case MODUL_MARK_REMARK:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().modusModuleMarkierenDemarkieren(true);
				break;
			}
			case DELETE_SINGLE_MODULES:
			{
				m_js_generator.getGeneratorArea().setIsSelectMode(false);
				m_js_generator.getGeneratorArea().setDeleteSingleModules(true);
				break;
			}
			case MANUAL_STRING_MANIPULATION:
			{
				// This is the only mode that leaves the select-mode flag as it was.
				m_js_generator.getGeneratorArea().setIsManualStringManipulation(true);
				break;
			}
			
		}
	}

	/**
	 * Only INSERT_HINDERNICE uses the preloaded obstacle; unlike the one-argument path, it leaves
	 * select mode unchanged. Every other mode falls through to set_modus(modus) and ignores the
	 * data.
	 */
	public void set_modus( ModusGeneratorfeld modus, HindernaceData loadedHindernice )
	{
		switch( modus )
		{
			case INSERT_HINDERNICE:
			{
				m_js_generator.getGeneratorArea().modusInsertHindernis(true, loadedHindernice);
				break;
			}
			default:
				set_modus( modus );
		}

	}


	
	public HindernisTyp getHinderniceTyp(String hindernice) 
	{
		// Matching is case-insensitive against the enum constant names, and any unmatched text
		// yields SPERRE2D; for example "kamin" gives KAMIN and "garage" gives SPERRE2D. A null
		// argument throws a NullPointerException at toUpperCase.
		HindernisTyp ht = HindernisTyp.SPERRE2D;

		if ( hindernice.toUpperCase().equals(HindernisTyp.FENSTER.name()) )
			ht = HindernisTyp.FENSTER;
		else if ( hindernice.toUpperCase().equals(HindernisTyp.SPERRE2D.name()) )
			ht = HindernisTyp.SPERRE2D;
		else if ( hindernice.toUpperCase().equals(HindernisTyp.SPERRE3D.name()) )
			ht = HindernisTyp.SPERRE3D;
		else if ( hindernice.toUpperCase().equals(HindernisTyp.DACHGAUBE.name()) )
			ht = HindernisTyp.DACHGAUBE;
		else if ( hindernice.toUpperCase().equals(HindernisTyp.KAMIN.name()) )
			ht = HindernisTyp.KAMIN;
		else if ( hindernice.toUpperCase().equals(HindernisTyp.SPITZGAUBE.name()) )
			ht = HindernisTyp.SPITZGAUBE;
			
		return ht;	
	}

	public void editHindernice(HindernaceData view, int index)
	{
		// The type comes from the obstacle's name, and the host's edit dialog receives it along
		// with the current data. The host's result then replaces the obstacle at index. If the
		// host returns null, updateHindernice leaves the plan unchanged.
		HindernisTyp ht = getHinderniceTyp(view.m_name);
		HindernaceData hindernice = m_externApplication.editHindernice(view, ht);
		
		updateHindernice( hindernice, index );
	}

	public BufferedImage getBImage(String hindernice) 
	{
		HindernisTyp ht = getHinderniceTyp(hindernice);
		return m_externApplication.getImageHindernice(ht);
	}
	
	public IExternApplication getExternApplication ()
	{
		return m_externApplication;
	}

	

	/**
	 * Builds a drawable obstacle from the data's type index (0 to 5), records index as the
	 * generator area's target obstacle, then passes the object to set_hinderance. A null argument
	 * or any other type index does nothing. For example, type 5 becomes an HWindow labelled
	 * "Sperre2D" with type index 5.
	 */
	public void  updateHindernice(HindernaceData hindernice, int index )
	{
		if (hindernice != null)
		{
			switch(hindernice.getIndex())
			{
			// Fenster
			case 0 : 
			{
					HWindow hwp = new HWindow(this, hindernice.m_x, 
							hindernice.m_y, 
							hindernice.m_height, 
							hindernice.m_length, 
							hindernice.m_depth, 
							"Fenster", 
							m_externApplication.getImageHindernice(HindernisTyp.FENSTER), 
							0);
					
					// The index must be set before set_hinderance so the area knows which obstacle
					// the new data applies to; fensterHinzufuegen passes -1.
					m_js_generator.getGeneratorArea().setHindernisIndex(index);
					set_hinderance_data( hwp );
				break;
			}

			// Schornstein
			case 1 : 
			{
				Schornstein sp = new Schornstein(this, hindernice.m_x, 
						hindernice.m_y, 
						hindernice.m_height, 
						hindernice.m_length, 
						hindernice.m_depth, 
						"Kamin", 
						m_externApplication.getImageHindernice(HindernisTyp.SPERRE3D),
						1);

				m_js_generator.getGeneratorArea().setHindernisIndex(index);
				set_hinderance_data( sp );

				break;
			}

			// Dachgaube
			case 2 : 
			{
				Dachgaube dgp = new Dachgaube(this, hindernice.m_x, 
						hindernice.m_y, 
						hindernice.m_height, 
						hindernice.m_length, 
						hindernice.m_depth,
						"Dachgaube",
						m_externApplication.getImageHindernice(HindernisTyp.DACHGAUBE)); 
				
				m_js_generator.getGeneratorArea().setHindernisIndex(index);
				set_hinderance_data( dgp );
				
				break;
			}
			// Spitzgaube
			case 3 :
			{	
				Spitzgaube sgp = new Spitzgaube(this, hindernice.m_x, 
						hindernice.m_y, 
						hindernice.m_height, 
						hindernice.m_length, 
						hindernice.m_depth, 
						"Spitzgaube",
						m_externApplication.getImageHindernice(HindernisTyp.SPITZGAUBE));
								
				m_js_generator.getGeneratorArea().setHindernisIndex(index);
				set_hinderance_data( sgp );

				break;
			}
			
			// Sperre
			case 4:
			{
				Schornstein	sperre3d = new Schornstein(this, hindernice.m_x, 
						hindernice.m_y, 
						hindernice.m_height, 
						hindernice.m_length, 
						hindernice.m_depth, 
						"Sperre3D", 
						m_externApplication.getImageHindernice(HindernisTyp.KAMIN), 
						4);
				
				m_js_generator.getGeneratorArea().setHindernisIndex(index);				
				set_hinderance_data( sperre3d);
				break;
			}
			
		
			// Sperre2D
			case 5: 
			{
					HWindow sperre2d = new HWindow(this, hindernice.m_x, 
							hindernice.m_y, 
							hindernice.m_height, 
							hindernice.m_length, 
							hindernice.m_depth, 
							"Sperre2D", 
							m_externApplication.getImageHindernice(HindernisTyp.SPERRE2D),
							5);					
					
					m_js_generator.getGeneratorArea().setHindernisIndex(index);
					set_hinderance_data( sperre2d );
				break;
			}
			}
		}
	}
	

	
	public void handleRemainingModulesNotInString() {
		m_js_generator.getGeneratorArea().handleRemainingModulesNotInString();		
	}
	public void handleManualStrings(MouseEvent event) {
		m_js_generator.getGeneratorArea().handleManualStrings();		
	}
	
	public void deleteModule(MouseEvent event) {
		m_js_generator.getGeneratorArea().deleteSingleModules();
	}

	public void insertModule(MouseEvent event) {
		m_js_generator.getGeneratorArea().insertModule(event);
	}

	public int modul_manuel_ausrichtung()
	{					
		return m_externApplication.modul_manuel_ausrichtung();
	}

	
	
	public int getEinfuegeArt() {
		return m_externApplication.getEinfuegeArt();
	}


	public int modul_manuel_anzahl() {
		return m_externApplication.modul_manuel_anzahl();
	}

	
	public String getGenInfo() {
		return m_js_generator.getGeneratorArea().getGenInfo();
	}
	
	
	public String getDachMase()
	{
		// Both roof values are divided by 1000 and suffixed with "m". For example, 12500 and 8000
		// give "12.5m x8.0m", with no space after the x.
		double length = new Double(get_roof_length())/1000d;
		double height = new Double(get_roof_height())/1000d;
		
		return new Double(length).toString()+"m x"+new Double(height).toString()+"m";			
	}
	
	
	public void open(String data)
	{
		// Null or empty input returns at once and keeps the current plan.
		if ((data == null) || (data.length() == 0))
			return;
		
		// The coordinate system is rebuilt from the host's roof size before the XML is applied, so
		// the loaded data is placed on the current roof.
		m_js_generator.getGeneratorArea().make_coordinate(get_roof_length(), get_roof_height(), true);
		
		m_js_generator.getGeneratorArea().setDataFromXML(data);
	}
	


	public LinkedList<JSBemassungen> getBemassungen()
	{
		return m_js_generator.getGeneratorArea().getBemassungen();
	}
	
	public LinkedList<JSModul> getModule()
	{
		return m_js_generator.getGeneratorArea().getModule();
	}
	
	public LinkedList<HindernaceData> getHindernisse()
	{
		return m_js_generator.getGeneratorArea().getHindernisse();
	}
	
	public StringBuffer toXML()
	{
		// Wraps the area's XML text in a new buffer, so appending to the result does not change
		// the area.
		StringBuffer data = new StringBuffer();
		data.append(m_js_generator.getGeneratorArea().toXML());

		return data;
	}
	
	public void addHinderniss(HindernaceData hdata)
	{
		m_js_generator.getGeneratorArea().addHinderniss(hdata);		
	}
	
	public void modul_manuel_quer()
	{
		m_js_generator.getGeneratorArea().modul_manuel_quer();
		m_js_generator.getGeneratorArea().repaint();
	}

	
	public void modul_manuel_laengs()
	{
		m_js_generator.getGeneratorArea().modul_manuel_laengs();
		m_js_generator.getGeneratorArea().repaint();
	}

	
	public void markierte_module_gruppieren(String tag)
	{
		m_js_generator.getGeneratorArea().markierte_module_gruppieren(tag);
		m_js_generator.getGeneratorArea().repaint();
	}

	
	public void markierte_module_entfernen()
	{
		m_js_generator.getGeneratorArea().deleteMarkedModules();
		m_js_generator.getGeneratorArea().repaint();
	}

	
	public void mark_module()
	{
		m_js_generator.getGeneratorArea().mark_module();
		m_js_generator.getGeneratorArea().repaint();
	}

	public void remark_module()
	{
		m_js_generator.getGeneratorArea().unmarkModule();
		m_js_generator.getGeneratorArea().repaint();
	}
	
	/**
	 * Module in der angegebenen Richtung einsetzen
	 */
	public void module_einsetzen(ModusGeneratorfeld modus) 
	{
		// The direction is recorded before the switch, so even a mode without a placement case
		// here replaces mInsertDirection.
		mInsertDirection = modus;
		switch( modus )
		{
			case MODULE_EINSETZEN_OBEN_LINKS:
			{
				// The value passed to setAuslegeRichting differs by start point: 0 for both top
				// corners, 1 for bottom-right, and 2 for bottom-left and both middle positions.
				m_js_generator.getGeneratorArea().setAuslegeRichting(0);
				m_js_generator.getGeneratorArea().einsetzen_links_oben();
				break;
			}
			case MODULE_EINSETZEN_OBEN_RECHTS:
			{
				m_js_generator.getGeneratorArea().setAuslegeRichting(0);
				m_js_generator.getGeneratorArea().einsetzen_rechts_oben();
				break;
			}
			case MODULE_EINSETZEN_UNTEN_LINKS:
			{
				m_js_generator.getGeneratorArea().setAuslegeRichting(2);
				m_js_generator.getGeneratorArea().einsetzen_links_unten();
				break;
			}
			case MODULE_EINSETZEN_UNTEN_RECHTS:
			{
				m_js_generator.getGeneratorArea().setAuslegeRichting(1);
				m_js_generator.getGeneratorArea().einsetzen_rechts_unten();
				break;
			}
			case MODULE_EINSETZEN_MITTE_OBEN:
			{
				m_js_generator.getGeneratorArea().setAuslegeRichting(2);
				m_js_generator.getGeneratorArea().einsetzen_mitte_oben();
				break;
			}
			case MODULE_EINSETZEN_MITTE_UNTEN:
			{
				m_js_generator.getGeneratorArea().setAuslegeRichting(2);
				m_js_generator.getGeneratorArea().einsetzen_mitte_unten();
				break;
			}
		}
	}
	
	public void EndGrundrissBearbeiten()
	{
		m_js_generator.getGeneratorArea().EndGrundrissBearbeiten();
	}
	
	public void StartGrundrissBearbeiten()
	{
		m_js_generator.getGeneratorArea().StartGrundrissBearbeiten();
	}
	
	/**
	 * Lösche alle Module
	 */
	public void del_module() 
	{		 
		// Like BemassungAlleLoeschen, BemassungReset, setBemassungTyp and deactivate, this checks
		// for a null generator, so it may be called before init without failing.
		if (m_js_generator == null)
			return;
		else 
			m_js_generator.getGeneratorArea().clearModule();
	}
	
	
	public void setSelectedModul(int index)
	{
		m_modul_selected_index = index;
	}


	public void activate(int platform_w, float x, float y, float z, String cmd) 
	{
		// The last argument is always null from this entry point.
		m_js_generator.activate(platform_w, x, y, z, cmd,null);				
	}	

	public void deactivate(String cmd) 
	{				
		if (m_js_generator != null)
			m_js_generator.deactivate(null,cmd);
		
	}

	public void init3D(String v_path, double p_fhoehe)
	{
		m_dreiDAnsicht.init_it(v_path,p_fhoehe);
	}	
	
	public void setScale(int scale)
	{
		if(m_dreiDAnsicht != null){
			m_dreiDAnsicht.setScale(scale);
		}
	}
	
	public double getFactor()
	{
		return m_js_generator.getGeneratorArea().getFactor();
	}

	public void setLookAndFeel(String lf)
	{
		try
		{
			// Any exception from an unknown or unsupported look and feel is ignored, which leaves
			// the current one in place. On success the whole component tree under this panel is
			// restyled.
			UIManager.setLookAndFeel( lf );
			SwingUtilities.updateComponentTreeUI( this );
		}
		catch( Exception e ){}
	}

	
	/**
	 * Initialisiert den JSolargeo Designer
	 */
	public void init(String l_path)
	{	
		// Maximum-size minimum dimensions make the contained panels claim as much room as the
		// layout allows.
		Dimension mx = new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
		
		m_jstools = new JSTools(this);
		JPanel main_panel = new JPanel();
					
		main_panel.setLayout(new BorderLayout());
		this.add(main_panel);
		
		JPanel p = new JPanel();
		p.setMinimumSize(mx);
		p.setVisible(true);
		p.setBackground(Color.getHSBColor(231f,3f,94f)); 
		
		// The generator starts with this panel's current size. initSolarGeo3D set that size to the
		// minimum screen size when a host panel was given; otherwise an unlaid-out Swing panel
		// reports 0 by 0.
		m_js_generator = new JSGenArrea(this, this.getWidth(), this.getHeight());
		m_js_generator.setMinimumSize(mx);
		m_js_generator.setVisible(true);
		
		m_center = new JPanel();
		m_center.setBackground(Color.white);
		m_center.setLayout(new BorderLayout());
		main_panel.add(m_center,BorderLayout.CENTER);
				
		m_center.add(m_js_generator);
		
		// The 3D view is created after the generator and before make_coordinate, so both exist
		// before the first coordinate build.
		m_dreiDAnsicht = new JSDreiDAnsicht(this);
		
		// The initial coordinate system uses the host's roof length and height, so the host must
		// be able to answer these calls at init time.
		m_js_generator.getGeneratorArea().make_coordinate( get_roof_length(), get_roof_height(), true);
		 
	}

	private void initSolarGeo3D(JSConfiguration sConfig)
	{
	
		m_sConfig = sConfig;
		// The host panel and path are read before the layout is set; a null host panel leaves this
		// panel unmounted and unsized.
		m_api_panel = sConfig.get_solargeo3d_panel();
		m_path = sConfig.getApplicationPath();
		
		this.setLayout(new BorderLayout());
								
		if (m_api_panel != null)
		{
			Dimension sc = ScreenSizeUtil.getMinScreenDimensions();
			
			// wir packen uns auf die übergebene Komponente
			this.setPreferredSize(sc);
			this.setSize(sc);
			
			// The host panel's previous contents are removed, so this designer becomes its only
			// child.
			m_api_panel.removeAll();
			m_api_panel.add(this);
		}
	}

	
	
	public int getPapierFormat() {
		// Always 4, regardless of configuration or host.
		return 4;
	}

	

	public void initAusrichtungswinkel(float angle) {
		m_js_generator.getGeneratorArea().initAusrichtungswinkel(angle);
	}


	public void gfRestore() {
		m_js_generator.getGeneratorArea().gfRestore();
	}


	public void dachplan_speichern(String path) {
		m_js_generator.getGeneratorArea().dachplan_speichern(path);
	}


	public void modus_hindernis_entfernen(boolean b) {
		m_js_generator.getGeneratorArea().modus_hindernis_entfernen(b);
	}

	public void deleteAllBarriers(boolean b) {
		// The delete-all flag is set on the area before the deletion runs, so deleteAllBarriers
		// there runs in that mode.
		m_js_generator.getGeneratorArea().setModusDeleteAllBarriers(b);
		m_js_generator.getGeneratorArea().deleteAllBarriers();
	}

	public void modus_hindernis_bearbeiten(boolean b) {
		m_js_generator.getGeneratorArea().modus_hindernis_bearbeiten(b);	
	}	
		
	public void hindernis_hinzufuegen() {
		m_js_generator.getGeneratorArea().hindernis_hinzufuegen();

	}

	public void modus_entfernen_bemassung(boolean b) {
		m_js_generator.getGeneratorArea().modus_entfernen_bemassung(b);	
	}

	public void modus_entfernen_grundris_koordinate(boolean b) {
		m_js_generator.getGeneratorArea().modus_entfernen_grundris_koordinate(b);
	}

	public void modus_neue_grundris_koordinate(boolean b) {
		m_js_generator.getGeneratorArea().modus_neue_grundris_koordinate(b);
	}
	
	public void modus_edit_grundris_koordinate() {
		m_js_generator.getGeneratorArea().modus_edit_grundris_koordinate();
	}
	
	public void GrundrissNeueKoordinate()
	{
		this.m_js_generator.getGeneratorArea().GrundrissNeueKoordinate();
	}
		
	public void StartBemassen()
	{
		this.m_js_generator.getGeneratorArea().StartBemassen();
	}
	
	public void EndBemassen()
	{
		m_js_generator.getGeneratorArea().EndBemassen();
	}
	
	public void BemassungAlleLoeschen()
	{
		if (m_js_generator == null)
		{
			return;
		}
		
		m_js_generator.getGeneratorArea().BemassungAlleLoeschen();
	}
	
	public float get_roof_length() {
		return m_externApplication.get_roof_length();
	}


	public float get_roof_height() {
		return m_externApplication.get_roof_height();
	}


	public JSGeneratorArea getJSGeneratorArea() {
		return m_js_generator.getGeneratorArea();
	}



	public void BemassungReset() 
	{
		if (m_js_generator == null)
				return;
		
		m_js_generator.getGeneratorArea().BemassungReset();
	}

	public void setBemassungTyp(ModusGeneratorfeld typ) 
	{
		if ( m_js_generator == null )
		{
			return;
		}

		m_js_generator.getGeneratorArea().setBemassungTyp( typ );				
	}
	
	public LinkedList<JSRoofCoordinate> getRoofCoord(){
		return m_js_generator.getGeneratorArea().getRoofCoord();
	}

	public int getRichtung()
	{
		return getJSGeneratorArea().getRichtung();
	}

	public float getModulOrgHeight() {
		return m_externApplication.getModulOrgHeight();
	}

	public float getModulOrgWidth() {		
		return m_externApplication.getModulOrgWidth();
	}

	
	public String getActPath()
	{
		return m_path;
	}
	

	public String getAusrichtung()
	{
		return m_externApplication.getDachAusrichtung().toString();	
	}
	

	public String getDachAusrichtungText() {
		return m_externApplication.getDachAusrichtungText();	
	}
	
	public void markModulesOfCertainString(String strangName)
	{
		m_js_generator.getGeneratorArea().markModulesOfCertainString(strangName);
		m_js_generator.getGeneratorArea().repaint();
	}
	
	
	public void setStraenge(List<JSStrang> straenge) {
		m_js_generator.getGeneratorArea().setStraenge(straenge);
		m_js_generator.getGeneratorArea().repaint();
	}
	
	public JSTools get_tools()
	{
		return m_jstools;		
	}
	
	
	
	public void refresh() {
		m_js_generator.getGeneratorArea().gfRestore();
		
	}

	public boolean getHindWithTextur() {
		return false;
	}
	
	
	public Double getDachneigung() {
		return new Double(m_externApplication.getDachneigung());
	}

	public void setHindernissStatus(boolean b) {
		this.m_js_generator.getGeneratorArea().setHindernissStatus(b);		
	}

	
	public void fensterHinzufuegen()
	{
		// A new window with position 0,0, height 0 and length and depth 1, with type index 0.
		// It is added as an HWindow through updateHindernice, since the plan draws index 0 as one.
		HindernaceData hd = new HindernaceData(0,0,0,1,1,"Fenster",0,m_externApplication.getImageHindernice(HindernisTyp.FENSTER));
		updateHindernice( hd, -1 );
	}
	
	public void set_hinderance_data(HindernaceData data)
	{
		m_js_generator.getGeneratorArea().set_hinderance( data );
	}


	public float get_rand_abstand(ABSTAENDE_TYP at) {
		return m_externApplication.get_rand_abstand(at);
	}


	public boolean moduleSchraegAufstaendern() {
		return m_externApplication.moduleSchraegAufstaendern();
	}


	public DACHTYPE getDachtyp() {
		return m_externApplication.getDachtyp();
	}
	
	public JSConfiguration getsConfig()
	{		
		return m_sConfig;
	}
	
	public void paintGenArea()
	{	
		m_js_generator.repaint();
	}

	public String getModulName() {
		return m_externApplication.getModulName();
	}
	
	public JPanel getPanel(){
		return m_api_panel;
	}

	public boolean getIsQuer() {
		return m_externApplication.nodulQuerPlatzieren();
	}

	public String getBildDateiname() {
		return m_externApplication.getModulBilddateiName();
	}
	
	public int getSelectedModulIndex()
	{
		return m_modul_selected_index;
	}

	public boolean displayBemassung() {
		return m_externApplication.displayBemassung();
	}

	public String getSelectedModul() {
		return m_externApplication.getModulName();
	}

	public DACHAUSRICHTUNG getDachausrichtung() {		
		return m_externApplication.getDachAusrichtung();
	}

	public boolean getWithTextur() {
		return m_externApplication.getModuldWithTextur();
	}

	public double getLtg(){
		return 0d;
	}

	public String getModulLtgText() {
		// Per-module value from the host times the area's module count, divided by 1000. For
		// example, 250 times 20 modules gives "5.0".
		double ltg = m_externApplication.getModulLtg() * m_js_generator.getGeneratorArea().getMAnzahl() / 1000.0;
		return new Double(ltg).toString();
	}

	public double getModulLtg() {
		return m_externApplication.getModulLtg();
	}

	public String getDachDeckung() {
		return  m_externApplication.getDachDeckung();
	}

	public float getDachDrehwinkel() {
		return 0f;
	}

	public String getHindernaceImageString(int index) {	
		return "";
	}

	public void set_coord_info(String text) {
		
		// Writes the given text to the generator's coordinate info label.
		if (text != "")
			m_js_generator.get_info_coord_label().setText(text);
		else
			m_js_generator.get_info_coord_label().setText("");
		
	}

	public float getModulNeigung() {
		return m_externApplication.getModulNeigung();
	}


	public String getVrmlFile() {
		return m_js_generator.getGeneratorArea().getVrmlFile();
	}
	
	public void setModuleList(List<JSModul> mList)
	{
		// Replaces the area's module list only; the grid is set separately through setModuleGrid.
		m_js_generator.getGeneratorArea().setModuleList(mList);
	}
	
	public void setModuleGrid(List<List<JSModul>> modGrid)
	{
		m_js_generator.getGeneratorArea().setModuleGrid(modGrid);
	}
}
