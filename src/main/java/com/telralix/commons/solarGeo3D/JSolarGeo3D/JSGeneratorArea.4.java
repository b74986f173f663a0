package com.telralix.commons.solarGeo3D.JSolarGeo3D;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener {


    private boolean m_modus_neue_koordinate = false;
    private boolean m_modus_entfernen_koordinate = false;
    private boolean m_modus_entfernen_bemassung = false;
    private boolean m_modus_hindernis_entfernen = false;
    private boolean m_modus_hindernis_hinzufuegen = false;
    private boolean m_module_markieren_demarkieren = false;
    private boolean mModusManualStrings = false;
    private int m_last_aktion = 0;
    private ISolarGeo3D.ModusGeneratorfeld m_bemassungstyp = ISolarGeo3D.ModusGeneratorfeld.NONE;
    private int m_linetyp = 0;
    private boolean m_modify = false;
    private JSModul m_jsModul = null;
    private boolean m_dragged = false;
    private JSGraphics2D  jsGraphics2D;
    private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>();
    private LinkedList<HindernaceData> m_hindernisse = new LinkedList<HindernaceData>();
    private LinkedList< JSModul > m_module = new LinkedList<JSModul>();
    private LinkedList< JSBemassungen > m_bemassungen = new LinkedList<JSBemassungen>();
   
    public boolean m_grundriss_bearbeiten = false;
    private boolean m_module_gedragged = false;
    private float m_last_x = 0.0f;
    private float m_last_y = 0.0f;
    private float m_sx = 1;
    private float m_sy = 1;
    private float m_factor = 1;
    private float m_world_length = 1;
    private float m_world_height = 1;
    private int m_height = 1;
    private int m_length = 1;
    private int m_left = 1;
    private int m_top = 1;
    private float m_x_act = 1;
    private float m_y_act = 1;
    private float division_scale = 1000;
    private String m_tracer = "";
    private JSolarGeo3D m_jsolar3d;
    private int m_coordinate_index = -1;
    private boolean m_modus_bemassen = false;
    private boolean m_module_verbinden = false;
    private JSPoint m_mass_1 = new JSPoint(-1,-1);
    private JSPoint m_mass_2 = new JSPoint(-1,-1);
    private JSPoint m_mass_move_1 = new JSPoint(-1,-1);
    private JSPoint m_mass_move_2 = new JSPoint(-1,-1);
    private JSPoint m_verbinden_1 = new JSPoint(-1,-1);
    private JSPoint m_verbinden_2 = new JSPoint(-1,-1);
    private boolean m_mass_verschieben = false;
    private int m_akt_hinderniss = -1; 
    private String m_modul_info = "";
    private HindernaceData mCurrentHinderniceData = null;

    /**
     * Picks a grid step for the longer world side so that side splits into roughly 2 to 8
     * divisions. Example: a length of 12000 with a step of 1000 gives 12 divisions, so the step
     * grows by 50 until 12000/1550 truncates to 7. The loops never end if the length is zero or
     * negative.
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
                // Halving shrinks the step fast when the side is short. Example: a length of 1500
                // with a step of 1000 gives 1 division; one halving to 500 gives 3.
                division_scale = division_scale - (division_scale/2.0f);                
                divide = (int)(m_world_length / division_scale);
            }
        }
        
        // When the height is the longer side, the step is recomputed from 1000 against the height,
        // and the result for the length is thrown away.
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

    public void clearmh () {
        m_hindernisse.clear();
        m_module.clear();
    }

    public void initWinkel(){
        m_jsolar3d.getDachDrehwinkel();
    }

    /**
     * Recomputes the screen layout from the current size of m_jsolar3d. The plot area starts at a
     * left offset of 40 and a top offset of 60, with insets on the right and bottom. This must run
     * before any mouse handler, because those handlers use jsGraphics2D and m_factor.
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
        // A world aspect ratio of 1.8 or more picks the wide layout. Example: 18000 by 10000 is
        // exactly 1.8, so it takes the wide layout.
        if((world_length / world_height) >= 1.8) {
            gen_coord_1(world_length, world_height, m_top, INSET_B, INSET_R);
        } else {
            gen_coord_2(world_length, world_height, m_top, INSET_B, INSET_R);
        }
        // The graphics helper is built after gen_coord_1 or gen_coord_2, so it receives the
        // m_length, m_height and m_factor they leave behind.
        jsGraphics2D = new JSGraphics2D( this, m_jsolar3d.getSize().width, m_jsolar3d.getSize().height, Math.round(m_left + m_length), Math.round(m_height + m_top), m_factor);

        // Roof coordinates are rebuilt only on request, so existing points survive a plain
        // relayout.
        if(modif)
            initRoofCoordinate(world_length, world_height);

        // The numerator and denominator are the same, so sx and sy are always 1 unless the size
        // makes them 0/0, which gives NaN.
        float sx = (float)(m_jsolar3d.getSize().width - INSET_R) / (m_jsolar3d.getSize().width - INSET_R);
        float sy = (float)(m_jsolar3d.getSize().height - INSET_B - 40) / (float)(m_jsolar3d.getSize().height - INSET_B - 40);
        m_sx = sx;
        m_sy = sy;
        jsGraphics2D.clearSaveTransform();     
    }

    public void initAusrichtungswinkel(float gedreht) { 
    }

    /**
     * Starting from the given screen point, steps one pixel at a time toward the edge named by
     * m_last_aktion (1 left, 2 right, 3 up, 4 down). At the first module hit, it returns the
     * position next to that module, one spacing away. Returns null if no module is hit or
     * m_last_aktion is not 1 to 4.
     */
    public Point2D autoPoint(float x, float y, boolean spiegeln) {
        Point2D ret = null;
        
        float x_ = x;
        float y_ = y;
        float rand_abstand = 0.0f;
        
        switch(m_last_aktion) {
            case 1: {
                while(x_ > m_left) { 
                    x_ = x_ - 1.0f;
                    int index = getModul(x_, y_);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                        float y__ = modul.m_y;
                        // With mirroring on a module that is not quer, y is shifted by the
                        // difference between height and length so the rotated module lines up at
                        // the bottom.
                        if(spiegeln && (modul.m_is_quer == false)) {
                            y__ = modul.m_y - modul.m_height + modul.m_length;
                        }
                        return new Point2D.Float(modul.m_x + modul.m_length + rand_abstand, y__);
                    }
                }
            }break;
            case 2: {
                x_ = x;
                y_ = y;

                while(x_ < m_length) { 
                    x_ = x_ + 1.0f;
                    int index = getModul(x_, y_);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                        float l__ = modul.m_length;
                        float y__ = modul.m_y;

                        if(modul.m_is_quer == true) {
                            l__ = modul.m_height;
                        }

                        if(spiegeln) {
                            if(modul.m_is_quer == false) {
                                y__ = modul.m_y - modul.m_height + modul.m_length;
                                l__ = modul.m_height;
                            } else {
                                l__ = modul.m_length;
                            }
                        }

                        // The left neighbour is placed its own width plus the spacing before the
                        // hit module. That width is the height for quer modules, and it flips
                        // again when mirroring.
                        return new Point2D.Float(modul.m_x - l__ - rand_abstand, y__);
                    }
                }
            }break;
            case 3: {
                x_ = x;
                y_ = y;

                while(y_ > m_top) {
                    y_ = y_ - 1.0f;
                    int index = getModul(x_, y_);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        // Vertical neighbours use the group spacing, while horizontal ones use the
                        // module spacing.
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                        float y__ = modul.m_height;

                        if(spiegeln) {
                            if(modul.m_is_quer == true) {
                                y__ = modul.m_height;
                            }
                        }

                        return new Point2D.Float(modul.m_x, modul.m_y - rand_abstand - y__);
                    }
                }
            }break;
            case 4: {
                x_ = x;
                y_ = y;

                while(y_ < m_height) {
                    y_ = y_ + 1.0f;
                    int index = getModul(x_, y_);
                    if(index >= 0) {
                        JSModul modul = m_module.get(index);
                        rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                        float y__ = modul.m_height;                        

                        if(spiegeln) {
                            y__ = modul.m_length;
                        }

                        if(modul.m_is_quer == true) {
                            if(spiegeln == false) {
                                y__ = modul.m_length;
                            } else {
                                y__ = modul.m_height;
                            }
                        }

                        return new Point2D.Float(modul.m_x, modul.m_y + rand_abstand + y__);
                    }
                }
            }break;
        }
        
        return ret;
    }

    /**
     * Same placement rules as autoPoint, but taken directly from the given module with no search.
     * x and y are not used.
     */
    public Point2D nextmodulPoint(float x, float y, JSModul modul, boolean spiegeln) {
        Point2D.Float ret = null;

        float rand_abstand = 0.0f;

        switch(m_last_aktion) {
            case 1: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                float y__ = modul.m_y;
                if(spiegeln && (modul.m_is_quer == false)) {
                    y__ = modul.m_y - modul.m_height + modul.m_length;
                }
                return new Point2D.Float(modul.m_x + modul.m_length + rand_abstand, y__);
            }
            case 2: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
                float l__ = modul.m_length;
                float y__ = modul.m_y;

                if(modul.m_is_quer == true) {
                    l__ = modul.m_height;
                }

                if(spiegeln) {
                    if(modul.m_is_quer == false) {
                        y__ = modul.m_y - modul.m_height + modul.m_length;
                        l__ = modul.m_height;
                    } else {
                        l__ = modul.m_length;
                    }
                }

                return new Point2D.Float(modul.m_x - l__ - rand_abstand, y__);
            }
            case 3: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                float y__ = modul.m_height;

                if(spiegeln) {
                    if(modul.m_is_quer == true) {
                        y__ = modul.m_height;
                    }
                }

                return new Point2D.Float(modul.m_x, modul.m_y - rand_abstand - y__);
            }
            case 4: {
                rand_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
                float y__ = modul.m_height;

                if(spiegeln) {
                    y__ = modul.m_length;
                }

                if(modul.m_is_quer == true) {
                    if(spiegeln == false) {
                        y__ = modul.m_length;
                    } else {
                        y__ = modul.m_height;
                    }
                }

                return new Point2D.Float(modul.m_x, modul.m_y + rand_abstand + y__);
            }
        }
        return ret;
    }
    
    /**
     * Allows a roof point to move only if some other point still sits at x == 0 and some point
     * still sits at y == 0, so the outline keeps touching both axes. cantransformCoord has the
     * same logic.
     */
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
        // Only an exact left-button press counts; any extra modifier held falls through to the
        // module and obstacle drags.
        if(e.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK) {
            int x = e.getX();
            int y = e.getY();

            if(m_grundriss_bearbeiten && !m_modus_bemassen) {
                // Clicks outside the plot rectangle are ignored, but the event still counts as
                // consumed so nothing else is dragged.
                if(x >= m_left && x <= m_length && y >= m_top && y <= m_height) {
                    if(m_coordinate_index >= 0) {
                        Point2D.Double p = jsGraphics2D.transformPoint( e.getX(), e.getY());
                        JSRoofCoordinate coord = m_roof_coordinate.get(m_coordinate_index);
                        
                        // A refused move still repaints and consumes the event, so the point stays
                        // where it was.
                        if(!can_transform_coord()){
                            repaint();
                            return true;
                        }
                        
                        // Screen y grows downward and world y grows upward, which is why the
                        // height minus y is used.
                        coord.m_x = (float)(((p.getX()-m_left) * m_factor) / 1);
                        coord.m_y = (float)(((m_height-p.getY()) * m_factor) / 1);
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
        // Moves every selected module only while Ctrl and the left button are held. The shift is
        // the screen delta since the last event, times m_factor.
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
                            modul.m_x = modul.m_x + ((float)fx * m_factor);
                            // y is subtracted because screen y and world y point in opposite
                            // directions.
                            modul.m_y = modul.m_y - ((float)fy * m_factor);
                            m_modify = true;
                            m_module_gedragged = true;
                        }
                    }
                    repaint();

                    m_x_act = e.getX();
                    m_y_act = e.getY();
                    // The last position is updated after each step, so deltas do not add up across
                    // events.
                    m_last_x = m_x_act;
                    m_last_y = m_y_act;
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Obstacles can be dragged only when no modules exist. The obstacle hit first stays active
     * until m_akt_hinderniss is reset. This always returns false, so mouseDragged goes on past it.
     */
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

        // In dimensioning mode, a drag is treated as a release.
        if(m_modus_bemassen) {
            mouseReleased(e);
            return;
        }
        
        if(!m_dragged)
            m_dragged = true;
        
        if(m_jsolar3d.getDachDrehwinkel() != 0.0f)
            return;
    }

    /**
     * Shows the cursor position in world units divided by 1000, with two decimals. When the
     * graphics rectangle is known, the position is measured from that rectangle instead of the
     * plot offsets.
     */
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

    /**
     * Active only while dimensioning, once the first point is set (-1 marks unset). Before a move
     * it tracks the second point, locked to a horizontal or vertical axis. During a move it shifts
     * both points, keeping their distance the same.
     */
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

    /**
     * Rubber-band line from the first connection point. Line type 1 keeps y fixed and type 2 keeps
     * x fixed. -1 marks an unset start point.
     */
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

        // With a nonzero roof rotation, only the info and tooltip update; editing interactions are
        // skipped.
        if(m_jsolar3d.getDachDrehwinkel() != 0.0f) {
            return;
        }

        if(bemassungVerschieben(p)) {
            return;
        }

        if(moduleVerbinden(p)) {
            return;
        }

        // A module waiting to be placed follows the cursor in world coordinates.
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
    
    /**
     * The cast fails at runtime unless the list is a LinkedList. The list is stored as given, so
     * later changes made by the caller show up here.
     */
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
    
    /**
     * Turning on manual strings clears the removal modes and the new-point mode, so only one click
     * mode acts at a time.
     */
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

    /**
     * Obstacle removal clears the other point and dimension edit modes, so only one click mode
     * acts at a time.
     */
    public void modus_hindernis_entfernen(boolean m_modus_hindernis_entfernen) {
        this.m_modus_hindernis_entfernen = m_modus_hindernis_entfernen;
        m_modus_neue_koordinate = false;
        m_modus_entfernen_koordinate = false;
        m_modus_entfernen_bemassung = false;
    }
}
