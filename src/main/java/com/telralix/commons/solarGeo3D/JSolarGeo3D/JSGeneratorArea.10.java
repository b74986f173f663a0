package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import javax.swing.JPanel;

/**
 * Swing panel that draws a roof outline, its tiles, edge margins and window obstacles. Roof
 * coordinates are world units, divided by m_factor to get pixels and offset by m_left horizontally
 * and m_height vertically, with y flipped so world y grows upward on screen.
 */
public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener {

    private GeneralPath m_roof_GeneralPath = null;
    private GeneralPath m_cpZiegel = null;
    /**
     * Tile width and height in world units, the same units as the roof coordinates; createZiegel
     * steps the tile grid by these values.
     */
    private float ZiegelBereite = 184f;
    private float ZiegelHoehe = 275f;
    private BufferedImage m_ziegel_image = null;
    private JSGraphics2D jsGraphics2D;
    LinkedList<JSZiegel> m_pointsZiegel = new LinkedList<JSZiegel>();
    private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>();
    private LinkedList<HindernaceData> m_hindernisse = new LinkedList<HindernaceData>();
    public boolean m_grundriss_bearbeiten = false;
    private float m_sx = 1.0f;
    private float m_sy = 1.0f;
    private float m_factor = 1.0f;
    private float m_world_length = 1.0f;
    private float m_world_height = 1.0f;
    private int m_height = 1;
    private int m_length = 1;
    private int m_left = 1;
    private int m_top = 1;
    private JSolarGeo3D m_jsolar3d;
    private BufferedImage m_roof_image = null;


    /**
     * Zeichne die horizontale und die vertikale Achse mit Pfeilspitzen
     */
    public void draw_arrows() {
        LinkedList<JSPoint> points = new LinkedList<JSPoint>();
        Color clr = Color.black;

        // Horizontal axis at the vertical midpoint, running 40 pixels past m_left and m_length.
        // With m_top 1 and m_height 401 the axis sits at y 201; the integer division drops any
        // half pixel.
        jsGraphics2D.draw_line(clr, m_left - 40, (m_top + m_height) / 2, m_length + 40, (m_top + m_height) / 2, 1, null);
        points.clear();
        points.add(new JSPoint(m_left - 40, (m_top + m_height) / 2));
        points.add(new JSPoint(m_left - 30, (m_top + m_height) / 2 - 5));
        points.add(new JSPoint(m_left - 30, (m_top + m_height) / 2 + 5));
        points.add(new JSPoint(m_left - 40, (m_top + m_height) / 2));

        // Each arrow head is a closed triangle: the tip, two base corners 10 pixels back and 5 to
        // either side, then the tip again.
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
        // Only this last arrow head is drawn with a stroke width of 2.
        jsGraphics2D.draw_polygon(clr, points, 2, null, false, false);


    }

    /**
     * Übermale die ganze Fläche weiss, gedreht um den Dachdrehwinkel
     *
     * @param gr
     */
    public void clear_image(Graphics gr) {
        LinkedList<JSPoint> points = new LinkedList<JSPoint>();
        // The sum is divided as an int before it is widened to float, so an odd sum loses its half
        // pixel. The same rounding holds wherever cx and cy are computed below.
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;

            points.add(new JSPoint(0f, 0f));
            points.add(new JSPoint(getWidth(), 0f));
            points.add(new JSPoint(getWidth(), getHeight()));
            points.add(new JSPoint(0f, getHeight()));
            // The white fill is skipped while the floor plan is being edited.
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

        // Unlike paintCoordinate, this outline is not rotated and is not closed back to its first
        // point.
        GeneralPath rooftiles = new GeneralPath();

        // Throws on an empty coordinate list; callers must ensure at least one roof coordinate.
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

        // Does nothing until createZiegel has built the clip path, and nothing while the floor
        // plan is being edited.
        if (m_grundriss_bearbeiten || m_cpZiegel == null)
            return;

        // Tiles run past the roof edge in full rows and columns, and this clip to the roof outline
        // trims them. The clip is cleared afterwards so later drawing is not cut to the roof
        // shape.
        jsGraphics2D.getJSGraphics2D().setClip(m_cpZiegel);
        for (JSZiegel ziegel : m_pointsZiegel) {
            jsGraphics2D.draw_rectangle(0f, Color.black, (float) m_left + ziegel.m_x / m_factor, (float) m_height - ziegel.m_y / m_factor,
                        ziegel.m_length / m_factor, ziegel.m_height / m_factor,
                        m_ziegel_image, null);

        }
        jsGraphics2D.getJSGraphics2D().setClip(null);
    }

    /**
     * Erzeuge die Ziegel im Faktor und Offset
     */
    public void createZiegel() {
        // With no roof coordinates m_cpZiegel and m_pointsZiegel keep their previous contents.
        if (m_roof_coordinate == null || m_roof_coordinate.size() == 0)
            return;

        m_cpZiegel = new GeneralPath();
        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        m_cpZiegel.moveTo((float) m_left + roof_coor.m_x / m_factor, (float) m_height - roof_coor.m_y / m_factor);
        for (int i = 1; i < m_roof_coordinate.size(); i++) {
            roof_coor = m_roof_coordinate.get(i);
            m_cpZiegel.lineTo((float) m_left + roof_coor.m_x / m_factor, (float) m_height - roof_coor.m_y / m_factor);
        }
        // Tiles are rebuilt from scratch on each call, so repeated calls do not pile up.
        m_pointsZiegel.clear();
        float col = 0f;
        float rol = 0f;
        // Fills the grid row by row from the origin. A row ends once col reaches m_world_length,
        // and the loop stops once rol passes m_world_height. With a world length of 400 and tile
        // width 184, each row holds tiles at 0, 184 and 368, so the last tile reaches past the
        // roof edge.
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
        // Margins are drawn only when the roof rotation angle is exactly 0.
        if (m_jsolar3d.getDachDrehwinkel() == 0f) {
            Color clr = Color.black;

            if (!m_grundriss_bearbeiten) {
                // Margin distances are world units, divided by m_factor to get pixels.
                float abstand_left = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links) / (float) m_factor;
                float abstand_right = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts) / (float) m_factor;
                float abstand_top = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben) / (float) m_factor;
                float abstand_bottom = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten) / (float) m_factor;

                float cx = (m_length + m_left) / 2;
                float cy = (m_height + m_top) / 2;
                float x1 = m_left;
                float y1 = m_top;
                float x2 = m_left + abstand_left;
                float y2 = m_height;
                // When there is no roof bounding rectangle, the margins hug the panel frame from
                // m_left to m_length and m_top to m_height. Otherwise they hug the bounding
                // rectangle of the roof as last drawn.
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
        // Returns null for an empty roof, so callers must check the result.
        if (m_roof_coordinate.size() == 0)
            return null;
        LinkedList<JSPoint> pointsClip = new LinkedList<JSPoint>();
        Point2D p2d;


        float Phi = m_jsolar3d.getDachDrehwinkel();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;

        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor = m_roof_coordinate.get(j);
            Point2D pt = new Point2D.Float(m_left + roof_coor.m_x / m_factor, (float) m_height - roof_coor.m_y / m_factor);
            // Every point is rotated by the negative roof angle about the midpoint, matching the
            // outline drawn in paintCoordinate.
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_grundriss_bearbeiten) {
            }
        }
        // The first point is added again to close the polygon before the bounding rectangle is
        // taken.
        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        Point2D pt = new Point2D.Float((float) m_left + roof_coor.m_x / m_factor, (float) m_height - roof_coor.m_y / m_factor);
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

        
        // Like getGeneralPath, this assumes at least one roof coordinate; get(0) below throws on
        // an empty list.
        float Phi = m_jsolar3d.getDachDrehwinkel();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;
        float x_offset = m_left;
        float y_offset = m_height;

        pointsClip.clear();
        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor = m_roof_coordinate.get(j);
            pt = new Point2D.Float(x_offset + roof_coor.m_x / m_factor, (float) y_offset - roof_coor.m_y / m_factor);
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_grundriss_bearbeiten) {
                // In floor plan editing mode, each corner gets a 12-pixel blue handle centred on
                // the rotated point.
                jsGraphics2D.draw_arc(java.awt.Color.blue, (float) p2d.getX() - 6, (float) p2d.getY() - 6, 12d);
            }
        }

        JSRoofCoordinate roof_coor = m_roof_coordinate.get(0);
        pt = new Point2D.Float((float) x_offset + roof_coor.m_x / m_factor, (float) y_offset - roof_coor.m_y / m_factor);
        p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
        pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
        // The white underlay is drawn only outside editing mode. It uses angle 0 because the
        // points are already rotated.
        if (!m_grundriss_bearbeiten)
                jsGraphics2D.draw_polygon_transparent(0f, new Color(0xffffffff), new Color(0xffffffff),
                        pointsClip, 1, cx, cy, x_offset, -m_top);

        //Text zur Ausrichtung des Daches
        String aText = m_jsolar3d.getDachAusrichtungText();
        pointsClip.clear();
        // The roof path is rebuilt here on each paint: the first point starts it and the others
        // extend it.
        m_roof_GeneralPath = null;
        for (int j = 0; j < m_roof_coordinate.size(); j++) {
            JSRoofCoordinate roof_coor2 = m_roof_coordinate.get(j);
            pt = new Point2D.Float(x_offset + roof_coor2.m_x / m_factor, (float) y_offset - roof_coor2.m_y / m_factor);
            p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
            pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
            if (m_roof_GeneralPath == null) {
                m_roof_GeneralPath = new GeneralPath();
                m_roof_GeneralPath.moveTo((float) p2d.getX(), (float) p2d.getY());
            } else m_roof_GeneralPath.lineTo((float) p2d.getX(), (float) p2d.getY());
        }
        roof_coor = m_roof_coordinate.get(0);
        pt = new Point2D.Float((float) x_offset + roof_coor.m_x / m_factor, (float) y_offset - roof_coor.m_y / m_factor);
        p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, -Phi);
        pointsClip.add(new JSPoint((float) p2d.getX(), (float) p2d.getY()));
       
        
        // This lineTo back to the first point closes m_roof_GeneralPath.
        m_roof_GeneralPath.lineTo((float) p2d.getX(), (float) p2d.getY());
        jsGraphics2D.draw_polygonAlphaRect(0f, Color.black, pointsClip, 2, m_roof_image, false, false,
                cx, cy, x_offset, -m_top);
        // The centre lines, heading text and frame below use getRect2D, which must not be null at
        // this point; the polygon drawn just above comes first.
        float x1, x2, y1, y2;
        x1 = (float) ((jsGraphics2D.getRect2D().getMinX() + jsGraphics2D.getRect2D().getMaxX()) / 2);
        y1 = (float) ((jsGraphics2D.getRect2D().getMinY() + jsGraphics2D.getRect2D().getMaxY()) / 2);
        jsGraphics2D.draw_line(Color.black, x1, (float) jsGraphics2D.getRect2D().getMinY() - 30f, x1, (float) jsGraphics2D.getRect2D().getMaxY() + 30f, 0, null);
        jsGraphics2D.draw_line(Color.black, (float) jsGraphics2D.getRect2D().getMinX() - 30f, y1, (float) jsGraphics2D.getRect2D().getMaxX() + 30f, y1, 0, null);
        // The text is roughly centred by taking about 7 pixels per character. It sits 48 pixels
        // below the bottom of the rectangle and is rotated by the roof angle.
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
        int Index = 0;
        // Nothing is drawn without obstacles. The first obstacle is cast to HWindow, so it must be
        // one, even when later obstacles are filtered by index.
        if (m_hindernisse.size() == 0)
            return;
        HWindow w = (HWindow) m_hindernisse.get(Index);

        LinkedList<JSPoint> pointsClip = new LinkedList<JSPoint>();
        Point2D p2d, pt;

        float x_offset, y_offset;
        float Phi = m_jsolar3d.getDachDrehwinkel();
        float cx = (m_length + m_left) / 2;
        float cy = (m_height + m_top) / 2;
        x_offset = m_left;
        y_offset = m_height;

        GeneralPath destination = new GeneralPath();
        pointsClip.clear();

        for (int i = 0; i < m_hindernisse.size(); i++) {
            // Only obstacles with index 0 or 5 are drawn, and each of them is cast to HWindow.
            if (((HindernaceData) m_hindernisse.get(i)).getIndex() == 0 ||
                    ((HindernaceData) m_hindernisse.get(i)).getIndex() == 5) {
                w = (HWindow) m_hindernisse.get(i);
                pt = new Point2D.Float(w.m_x, w.m_y);
                // Unlike the roof points, windows are rotated by +Phi, and in world units before
                // scaling. The pivot cx and cy, however, is in pixels.
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.moveTo((float) p2d.getX(), (float) p2d.getY());
                // The rectangle corners run in order: origin, depth edge, far corner, length edge,
                // then back to the origin, giving a closed outline.
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x, w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x + w.m_length, w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));


                pt = new Point2D.Float(w.m_x + w.m_length, w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));

                pt = new Point2D.Float(w.m_x, w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                destination.lineTo((float) p2d.getX(), (float) p2d.getY());
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));
                // The window is drawn with a white fill and a red outline, after which the list is
                // emptied for the centre line.
                jsGraphics2D.draw_polygon2Color(new Color(0xffffffff), Color.red, pointsClip, 2, 0f, 0f);
                pointsClip.clear();


                //Linie Mitte
                pt = new Point2D.Float((float) (w.m_x + w.m_length / 2f), w.m_y);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));


                pt = new Point2D.Float((float) (w.m_x + w.m_length / 2f), w.m_y + w.m_depth);
                p2d = jsGraphics2D.rotate_point2d((float) pt.getX(), (float) pt.getY(), cx, cy, Phi);
                pointsClip.add(new JSPoint((float) x_offset + (float) p2d.getX() / m_factor, (float) y_offset - (float) p2d.getY() / m_factor));

                jsGraphics2D.draw_polygon2Color(new Color(0xffffffff), Color.black, pointsClip, 2, 0f, 0f);
                pointsClip.clear();
            }
        }


    }

}
