package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.telralix.commons.solarGeo3D.Interface.IExternApplication;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;

// Handles mouse input on the roof drawing area: clicks, presses, module
// selection, moving modules, string assignment and dimension (Bemassung) editing.
public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener
{

    private boolean m_modus_neue_koordinate = false;
    private boolean m_modus_entfernen_koordinate = false;
    private boolean m_modus_entfernen_bemassung = false;
    private boolean m_modus_hindernis_entfernen = false;
    private boolean m_modus_hindernis_hinzufuegen = false;
    private boolean m_module_markieren_demarkieren = false;
    private boolean m_modus_entfernen_module = false;
    private boolean mModusManualStrings = false;
 
    private boolean m_modul_selected = false;
    private List<JSModul> mReferenceModuleInString;
    private ISolarGeo3D.ModusGeneratorfeld m_bemassungstyp = ISolarGeo3D.ModusGeneratorfeld.NONE;
    private int  m_linetyp = 0;
    private boolean m_modify = false;

    //für Dlinien
    private JSGraphics2D jsGraphics2D;

    //die koordinaten des Grundriss
    private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<>();
    private LinkedList<HindernaceData> m_hindernisse = new LinkedList<>();
    private LinkedList<JSModul> m_help = new LinkedList<>();
    private LinkedList<JSModul> m_module = new LinkedList<>();
    private List<JSModul> mModulNotInStringList = new ArrayList<>();
    private LinkedList<JSBemassungen> m_bemassungen = new LinkedList<>();
    // ist true wenn grundrissbearbeitung möglich ist
    public boolean m_grundriss_bearbeiten = false;

    //koordinaten für rubberband
    private float m_last_x = 0;
    private float m_last_y = 0;
    private int m_popup_x = 0;
    private int m_popup_y = 0;
    private float m_factor = 1;

    private int m_height = 1;
    private int m_length = 1;
    private int m_left = 1;
    private int m_top = 1;

    private float m_x_act = 1;
    private float m_y_act = 1;
    
    private JSolarGeo3D m_jsolar3d;
    private int m_coordinate_index = -1;
    private String m_manuell_einfuegen_modul = "";
    private boolean m_modus_bemassen = false;
    private boolean m_module_verbinden = false;
    private JSPoint m_mass_1 = new JSPoint(-1, -1);
    private JSPoint m_mass_2 = new JSPoint(-1, -1);
    private JSPoint m_mass_move_1 = new JSPoint(-1, -1);
    private JSPoint m_mass_move_2 = new JSPoint(-1, -1);

    private boolean m_mass_verschieben = false;

    private int  m_akt_hinderniss = -1;
    //wenn true wurde über  die Bemmassung ein messages geholt
    private boolean m_from_mouse_releasd = false;
    private int m_IndexOnXY = -1;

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

    /**
     * Only acts in delete-dimension mode; the click is consumed (returns true) even when no
     * dimension lies under the point, so mouseClicked stops there. Selection toggles the whole
     * group sharing the hit dimension's parent, then BemassungLoeschen runs; the mode switches
     * itself off once no dimensions remain.
     */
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

    /**
     * Toggles selection of the module under the last press (m_IndexOnXY, set in mousePressed) when
     * Shift alone is held or mark mode is on, but never while connecting modules. The panel is
     * activated only when exactly one module ends up selected, otherwise deactivated.
     */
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
                // Positions are kept in thousandths of the panel unit, so dividing by 1000 gives
                // the values passed to activate; y uses the module's lower edge (m_y minus
                // m_height). Example: m_y 5000, m_height 1700 gives y_azi 3.3.
                z_parallel = modul.m_x / 1000;
                y_azi = (modul.m_y - modul.m_height) / 1000;
                modul.m_selected = true;
            }
            else{
                modul.m_selected = false;
            }
            m_modul_selected = true;

            // When the click deselected the module, z_parallel and y_azi stay 0, but with one
            // module still selected they are passed as 0 anyway.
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


     /**
      * Order matters: a double click on a barrier opens its editor and ends handling; the
      * one-click modes run next (new-coordinate mode returns at once); then dimension removal,
      * then the rotation guard, then module selection. Everything after the rotation guard is
      * skipped whenever the roof is rotated.
      */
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

        // Converts the transformed click into model units: x is offset by m_left, y is flipped
        // against m_height, and both are scaled by m_factor.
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
        // A click that hit no module only records the barrier under the cursor; visualization
        // state is saved only when a module was hit.
        if (m_IndexOnXY < 0) {
            m_akt_hinderniss = getHinderniss(x, y);
            return;
        }
        saveVisualizationState();
    }

    /**
     * Fills each string from the map in iteration order until it reports full, taking modules from
     * the unassigned list and reporting each new count. String names are parsed as integers, so a
     * non-numeric name throws NumberFormatException. Modules left over when every string is full
     * are dropped from the list without being assigned.
     */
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

    /**
     * Toggles the module under the last press: a module already in a string is removed from it and
     * queued in mModulNotInStringList; a free module joins a string and the count moves by one.
     * Nothing changes when the string number has no entry in the map.
     */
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
            // Scans the reference list for the first module with a non-empty string name. If none
            // has one, the index runs past the list end and get throws IndexOutOfBoundsException;
            // a null reference list throws NullPointerException.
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

    /**
     * Leaving the panel saves the visualization state just as a press does.
     */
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
     * The module index is taken from the press position before any early return, because
     * clickedModul and handleManualStrings read m_IndexOnXY later. In dimensioning mode, or right
     * after a module selection, nothing else is updated.
     */
    @Override
   public void mousePressed(MouseEvent event) {

        m_popup_x = event.getX();
        m_popup_y = event.getY();
        m_IndexOnXY = getModul(m_popup_x, m_popup_y);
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

        // Unlike mouseClicked, these are raw screen coordinates with no offset or flip.
        m_last_x = event.getX();
        m_last_y = event.getY();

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

    /**
     * Counts selected modules, whereas modulSelected only reports whether at least one is
     * selected.
     */
    public int moduleSelected() {
        int count=0;
           for (JSModul modul:m_module) {
            if (modul.m_selected)
                count++;
        }
        return count;
    }

    /**
     * Input x and y are in model units and are multiplied by 1000 before storing. In outline-edit
     * mode with a coordinate picked, only that roof coordinate moves, and only if
     * can_transform_coord allows it. Otherwise every selected module is placed at the point and
     * checked against the roof outline, overlap with other modules, and each barrier. Any failure
     * restores m_org_x and m_org_y. The first roof coordinate is read unconditionally, so an empty
     * outline throws.
     */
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
        // Rotation centre is the middle of the drawing box. Example: m_left 10, m_length 210 gives
        // cx 110. The sum is integer-divided before the float conversion, so odd sums lose the
        // half.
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
        // The rotated path built here is replaced by the next new GeneralPath, so only the second
        // path reaches the area test.
        double toRadians = Math.toRadians(winkel);
        AffineTransform skewer = new AffineTransform();
        skewer.rotate(toRadians);
        clipPath.transform(skewer);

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
        // Closes the outline back to the first corner so the Area covers the whole roof polygon.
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
                // Module y is stored at its top edge, so the new lower-edge y is raised by the
                // module height.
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
                            // A barrier conflict returns straight away: modules already moved
                            // earlier in the loop keep their new x and y, but no m_org value is
                            // committed and nothing is repainted.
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

        // Only after every selected module passes are the new positions made the restore point,
        // with m_aplfa reset to 0 for each moved module.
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


    /**
     * The anzahl argument is ignored. The method returns -1 when no module name is set; otherwise
     * it returns the panel's manual count.
     */
    public int getEifuegeArt(int anzahl) {
        m_manuell_einfuegen_modul = m_jsolar3d.getModulName();
        if (m_manuell_einfuegen_modul == null)
            return -1;
        int anzahl2 = m_jsolar3d.modul_manuel_anzahl();
        return anzahl2;

    }

    /**
     * A module may be created only if it overlaps no other module and modul_in_hindernace accepts
     * it.
     */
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

    /**
     * Two left clicks define a dimension: the first stores m_mass_1, and the second stores
     * m_mass_2 and arms moving mode. Horizontal type copies the first point's y, and vertical type
     * copies its x, so the line stays axis-aligned. The value -1 in m_mass_1's x marks "no first
     * point".
     */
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

    /**
     * Runs only with no roof rotation, so winkel is always 0 here and the rotations leave the
     * points unchanged. It adds four linked entries under one index: type 0 is the measured line,
     * type 1 is the offset line, and the two type 2 entries are extension lines joining each end
     * to its offset. Type 0 and type 1 lines are stored with the larger x first.
     */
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
                    // The current list size becomes the shared group index for all four entries,
                    // which the delete code uses as the parent.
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

}
